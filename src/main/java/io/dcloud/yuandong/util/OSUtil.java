package io.dcloud.yuandong.util;

import android.content.Context;
import android.content.res.Configuration;

public class OSUtil {
    /** A large or extra-large screen counts as a tablet. */
    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
