/*
 * Hands out the one greenDAO session that HxfApplication opened at start-up.
 */
package com.brirevo.automobile.util;

import android.content.Context;

import com.brirevo.automobile.app.HxfApplication;
import com.brirevo.automobile.db.DaoSession;

public class GreenDaoUtils {
    private static final GreenDaoUtils INSTANCE = new GreenDaoUtils();

    public static GreenDaoUtils getSingleTon(Context context) {
        return INSTANCE;
    }

    public DaoSession getDaoSession(Context context) {
        return HxfApplication.getInstance().getDaoSession();
    }
}
