/*
 * Shows the plain layout titled 用户协议 with the common title bar; back closes it, and initData adds
 * nothing, so no other content appears.
 */
package io.dcloud.yuandong.activity;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;

/**
 * 用户协议: the common title bar and back.
 */
public class UserAgreementActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitleBar("用户协议");
    }

    @Override
    protected void initData() {
    }
}
