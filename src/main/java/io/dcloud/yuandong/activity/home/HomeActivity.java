package io.dcloud.yuandong.activity.home;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.fragment.DirectFragment;

/**
 * The home page a student is routed to.
 */
public class HomeActivity extends BaseActivity {
    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // the live list is the home page; a recreated screen keeps the fragment it restored
        if (getSupportFragmentManager().findFragmentById(R.id.home_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_content, new DirectFragment()).commit();
        }
    }

    @Override
    protected void initData() {
    }
}
