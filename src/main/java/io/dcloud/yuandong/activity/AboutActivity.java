/*
 * Shows the 关于我们 screen on the plain layout: the common title bar, whose back closes the screen,
 * and one text line giving the version name that UpdateUtil reads for this context.
 */
package io.dcloud.yuandong.activity;

import android.widget.TextView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.util.UpdateUtil;

/**
 * 关于我们: the common title bar, back, and the app's version.
 */
public class AboutActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitleBar("关于我们");
    }

    @Override
    protected void initData() {
        TextView text = findViewById(R.id.plain_text);
        // The text is set in initData, which BaseActivity runs after initView, so the title bar is
        // already set by then.
        text.setText("当前版本：v" + UpdateUtil.getInstance().getVersionName(this));
    }
}
