/*
 * Sets the status bar color of an activity's window.
 */
package com.zallalio.fbagame.util;

import android.app.Activity;

public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
