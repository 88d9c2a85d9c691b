/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (not served by Maven Central): a plain footer
 * view that lays out its children in a row. The app binds it but calls none of its members.
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ClassicsFooter extends LinearLayout {
    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
