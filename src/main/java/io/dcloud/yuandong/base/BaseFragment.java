/*
 * Base for fragments: it inflates the layout id the subclass gives, binds the views with
 * ButterKnife, then calls initView with the root view and then initData before returning the view.
 * It also holds one loading dialog, made on first use, that subclasses show and hide; when the
 * view is torn down it hides that dialog and unbinds.
 */
package io.dcloud.yuandong.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragments set their layout by id; the views are bound before initView(view) and initData run.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private ProgressDialog loading;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    public abstract int getFragmentLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public void showLoading() {
        // The dialog is made once, and only while the fragment has a context; after that the same
        // dialog is reused.
        if (loading == null && getContext() != null) {
            loading = new ProgressDialog(getContext());
            loading.setMessage("加载中...");
        }
        // Checking isShowing makes repeated calls harmless instead of stacking show calls.
        if (loading != null && !loading.isShowing()) {
            loading.show();
        }
    }

    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view is destroyed, so a showing dialog is not left over a screen
        // that is gone.
        dismissLoading();
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
