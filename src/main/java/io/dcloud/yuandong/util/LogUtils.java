/*
 * Logs at error level under one tag; a null message is logged as "null".
 */
package io.dcloud.yuandong.util;

import android.util.Log;

/**
 * The app's log helper.
 */
public class LogUtils {
    private static final String TAG = "yuandong";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
