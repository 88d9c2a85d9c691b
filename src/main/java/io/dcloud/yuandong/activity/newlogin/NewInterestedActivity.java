/*
 * Shows the plain layout titled 选择感兴趣的专业 with the common title bar; back closes it, and initData
 * adds nothing, so no list of majors appears.
 */
package io.dcloud.yuandong.activity.newlogin;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;

/**
 * 选择感兴趣的专业: the common title bar and back.
 */
public class NewInterestedActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initView() {
        initTitleBar("选择感兴趣的专业");
    }

    @Override
    protected void initData() {
    }
}
