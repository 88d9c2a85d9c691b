/*
 * Stand-in for RxPermissions (not served by Maven Central): made for a fragment, whose host
 * activity is the one permissions would be asked from; the app makes it and asks nothing yet.
 */
package com.tbruyelle.rxpermissions2;

import androidx.fragment.app.Fragment;

public class RxPermissions {
    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }
}
