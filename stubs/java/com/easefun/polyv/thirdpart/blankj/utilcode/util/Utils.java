/*
 * Stand-in for the live-video SDK's bundled utility library (not served by Maven Central): it
 * keeps the application that the SDK's toasts are shown with.
 */
package com.easefun.polyv.thirdpart.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
