/*
 * Stand-in for the live-video SDK's bundled toast helper (not served by Maven Central): toasts on
 * the application handed to Utils.init, which the app does once consent is given.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.widget.Toast;

public final class ToastUtils {
    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        if (Utils.getApp() != null) {
            Toast.makeText(Utils.getApp(), text, duration).show();
        }
    }
}
