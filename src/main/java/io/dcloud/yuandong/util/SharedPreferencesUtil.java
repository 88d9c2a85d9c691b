package io.dcloud.yuandong.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. Text reads give "" and number reads 0 for a key never set.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("yuandong", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    /** Whole numbers are stored as numbers, anything else as its text. */
    public void putSP(String key, Object value) {
        if (value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).apply();
        } else {
            sp.edit().putString(key, String.valueOf(value)).apply();
        }
    }

    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public int getIntSP(String key) {
        return sp.getInt(key, 0);
    }

    public void clear() {
        sp.edit().clear().apply();
    }
}
