/*
 * Guards against double taps.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.os.SystemClock;

public class OnClickEventUtils {
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than half a second ago.
     */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        if (lastClickTime > 0 && delta >= 0 && delta < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
