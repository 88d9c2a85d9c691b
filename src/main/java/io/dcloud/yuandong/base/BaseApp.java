package io.dcloud.yuandong.base;

import android.app.Application;

import com.easefun.polyv.thirdpart.blankj.utilcode.util.Utils;

import io.dcloud.yuandong.util.SharedPreferencesUtil;

/**
 * The Application. The third-party start-up in initAbs runs only once the privacy consent
 * ("yinsi" = 1) is given: right after it on the first run, here on later starts.
 */
public class BaseApp extends Application {
    private static BaseApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        if (SharedPreferencesUtil.getInstance(this).getIntSP("yinsi") == 1) {
            initAbs();
        }
    }

    /**
     * Hands the application to the live SDK, whose toasts and requests need it.
     */
    public static void initAbs() {
        Utils.init(instance);
    }
}
