/*
 * Checks stored login credentials and opens the login screen.
 */
package com.brirevo.automobile.util;

import android.content.Context;
import android.content.Intent;

import com.brirevo.automobile.ui.main.activity.LoginActivity;

import ry.com.hxf_core.commonUtils.utils.StringUtils;

public class LoginCheckUtils {

    /**
     * 校验用户是否登录
     */
    public static boolean checkUserIsLogin(Context mContext){
        String uid = (String) SPUtils.get(mContext, "uid","");
        String loginKey = (String) SPUtils.get(mContext, "loginkey","");

        // Both uid and loginkey, read from the config preferences through SPUtils, must be
        // non-empty. A key that was never stored reads as the empty default.
        return !StringUtils.isEmpty(uid) && !StringUtils.isEmpty(loginKey);
    }
    public static void openLogin( Context mContext) {
        // Starts LoginActivity with a plain explicit intent.
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }
}
