/*
 * Shows the plain layout titled 修改密码 with the common title bar; back closes it, and initData adds
 * nothing, so no password form appears.
 */
package io.dcloud.yuandong.activity.newmy;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;

/**
 * 修改密码: the common title bar and back.
 */
public class NewUpdatePwsActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitleBar("修改密码");
    }

    @Override
    protected void initData() {
    }
}
