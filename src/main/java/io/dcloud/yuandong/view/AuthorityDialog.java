/*
 * Shows a confirm dialog about permissions and asks the system for them on behalf of the given
 * activity, but only if the user confirms.
 */
package io.dcloud.yuandong.view;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.core.app.ActivityCompat;

/**
 * Tells the user that a feature (the title) needs permissions, and asks for them on confirm.
 */
public class AuthorityDialog {
    private final String title;
    private final Activity activity;
    private final String[] permissions;

    public AuthorityDialog(String title, Activity activity, String... permissions) {
        this.title = title;
        this.activity = activity;
        this.permissions = permissions;
    }

    /**
     * The request uses code 1, so the activity's onRequestPermissionsResult receives that code.
     * The cancel button just closes the dialog.
     */
    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage("“" + title + "”需要存储权限，请允许后再试")
                .setPositiveButton("去授权", (dialog, which) -> ActivityCompat.requestPermissions(activity, permissions, 1))
                .setNegativeButton("取消", null)
                .show();
    }
}
