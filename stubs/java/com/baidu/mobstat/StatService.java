// Stand-in for Baidu's StatService analytics: no statistics are collected, every call does nothing.
package com.baidu.mobstat;

import android.content.Context;

import java.util.Map;

public class StatService {

    public static void setDebugOn(boolean debugOn) {
    }

    public static void start(Context context) {
    }

    public static void setOn(Context context, int flags) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }
}
