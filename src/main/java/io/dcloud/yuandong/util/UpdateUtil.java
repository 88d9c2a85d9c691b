/*
 * Reads the installed app's version name through one eagerly created instance that holds no state.
 */
package io.dcloud.yuandong.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class UpdateUtil {
    private static final UpdateUtil INSTANCE = new UpdateUtil();

    public static UpdateUtil getInstance() {
        return INSTANCE;
    }

    /** The installed version name, "" when the package cannot be read. */
    public String getVersionName(Context context) {
        try {
            // Looks up this app's own package with no extra flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
