/*
 * Application base of the app; HxfApplication extends it and does its own set-up.
 */
package ry.com.hxf_core.baseapp;

import android.app.Application;

public class BaseApplication extends Application {
}
