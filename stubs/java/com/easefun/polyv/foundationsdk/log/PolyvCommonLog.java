/*
 * Stand-in for the live-video SDK's log helper (the SDK is not served by Maven Central).
 */
package com.easefun.polyv.foundationsdk.log;

import android.util.Log;

public final class PolyvCommonLog {
    private PolyvCommonLog() {
    }

    public static void exception(Throwable e) {
        Log.e("PolyvCommonLog", String.valueOf(e.getMessage()), e);
    }
}
