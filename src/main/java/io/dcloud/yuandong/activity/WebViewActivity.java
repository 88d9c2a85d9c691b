/*
 * Shows the plain layout titled 隐私政策 with the common title bar; back closes the screen, and
 * initData loads nothing, so no page content appears.
 */
package io.dcloud.yuandong.activity;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;

/**
 * 隐私政策: the common title bar and back.
 */
public class WebViewActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitleBar("隐私政策");
    }

    @Override
    protected void initData() {
    }
}
