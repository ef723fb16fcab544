/*
 * Keeps the activities that registered themselves, so a flow (login, password reset, logout) can
 * finish them all after starting its next screen. Holds them weakly, as nothing unregisters them.
 */
package ry.com.hxf_core.commonUtils.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityManagerUtils {
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static void add(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                activities.remove(i);
            } else if (a == activity) {
                return;
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Activities of the account flow; they are tracked with the others.
     */
    public static void addOneActivity(Activity activity) {
        add(activity);
    }

    /**
     * Finishes every tracked activity; the one just started has not registered yet.
     */
    public static void clear() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public static void stopAll() {
        clear();
    }
}
