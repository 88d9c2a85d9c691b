package io.dcloud.yuandong.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.dcloud.yuandong.R;

/**
 * Screens set their layout by id; the views are bound by ButterKnife (the X_ViewBinding class of
 * the screen, when it has one) before initView and initData run.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    public abstract int getActivityLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void goTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * The common title bar: its title, and back closes the screen.
     */
    protected void initTitleBar(String title) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
