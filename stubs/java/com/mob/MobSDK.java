// Stand-in for the Mob SDK entry point: there is no share service to set up, so init does nothing.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
