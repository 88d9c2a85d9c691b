/*
 * Connects DirectFragment's six annotated view fields to views found by id in the inflated layout,
 * and unbind sets them back to null. The constructor fills every field in one pass, and unbind may
 * run once per binding.
 */
package io.dcloud.yuandong.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import io.dcloud.yuandong.R;

public class DirectFragment_ViewBinding implements Unbinder {
  private DirectFragment target;

  public DirectFragment_ViewBinding(DirectFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, and the message names the
    // field given here.
    target.feiji = Utils.findRequiredViewAsType(source, R.id.feiji, "field 'feiji'", ImageView.class);
    target.recy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'recy'", SwipeRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.reLayout = Utils.findRequiredViewAsType(source, R.id.re_layout, "field 'reLayout'", RelativeLayout.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    DirectFragment target = this.target;
    // target is nulled after the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feiji = null;
    target.recy = null;
    target.refreshLayout = null;
    target.reLayout = null;
    target.imBack = null;
    target.toolbarTitle = null;
  }
}
