/*
 * Stand-in for SmartRefreshLayout (not served by Maven Central): a plain container that lays its
 * children out one below the other, the content first and the footer under it. The app binds it
 * but calls no refresh members.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SmartRefreshLayout extends LinearLayout {
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
