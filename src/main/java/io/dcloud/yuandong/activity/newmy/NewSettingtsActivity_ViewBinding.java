/*
 * Binds NewSettingtsActivity's toolbar and settings rows from the layout into the activity's
 * fields. Clicks on six views go to its single onViewClicked: back, change password, cancel
 * account, clear cache, about and logout. The activity tells them apart by view id. Binding runs
 * in the constructor, so the layout must already be set. unbind nulls all fields and removes each
 * listener, and a second call throws.
 */
package io.dcloud.yuandong.activity.newmy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.yuandong.R;

public class NewSettingtsActivity_ViewBinding implements Unbinder {
  private NewSettingtsActivity target;

  /**
   * Each of these six fields holds one clickable view, kept only so unbind can remove its
   * listener. A new clickable row needs a field here and a matching clear in unbind.
   */
  private View imBackView;

  private View updatePwsReView;

  private View rlLogofView;

  private View clearCacheReView;

  private View aboutReView;

  private View exitLoginView;

  public NewSettingtsActivity_ViewBinding(NewSettingtsActivity target) {
    // Searches from the decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The activity is final so the anonymous click listeners can capture it. Each one forwards the
   * clicked view unchanged.
   */
  public NewSettingtsActivity_ViewBinding(final NewSettingtsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException naming this field and
    // method, so layout mismatches fail here rather than at click time.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched. This keeps a double tap from, for example, opening two dialogs or sending two
    // cancellation requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbarRightTest = Utils.findRequiredViewAsType(source, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    // The updatePws text itself is not clickable. Taps are caught by its enclosing row bound next.
    target.updatePws = Utils.findRequiredViewAsType(source, R.id.update_pws, "field 'updatePws'", TextView.class);
    view = Utils.findRequiredView(source, R.id.update_pws_re, "field 'updatePwsRe' and method 'onViewClicked'");
    target.updatePwsRe = Utils.castView(view, R.id.update_pws_re, "field 'updatePwsRe'", RelativeLayout.class);
    updatePwsReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The account-cancel row is bound like the others, and its click starts the network request in
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_logof, "field 'rlLogof' and method 'onViewClicked'");
    target.rlLogof = Utils.castView(view, R.id.rl_logof, "field 'rlLogof'", RelativeLayout.class);
    rlLogofView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The cache size label and the version label below are bound only for the activity to set
    // their text.
    target.cacheTest = Utils.findRequiredViewAsType(source, R.id.cache_test, "field 'cacheTest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clear_cache_re, "field 'clearCacheRe' and method 'onViewClicked'");
    target.clearCacheRe = Utils.castView(view, R.id.clear_cache_re, "field 'clearCacheRe'", RelativeLayout.class);
    clearCacheReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_re, "field 'aboutRe' and method 'onViewClicked'");
    target.aboutRe = Utils.castView(view, R.id.about_re, "field 'aboutRe'", RelativeLayout.class);
    aboutReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Logout is bound on a TextView rather than a row layout, and the cast checks that type.
    view = Utils.findRequiredView(source, R.id.exit_login, "field 'exitLogin' and method 'onViewClicked'");
    target.exitLogin = Utils.castView(view, R.id.exit_login, "field 'exitLogin'", TextView.class);
    exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewSettingtsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what makes a second unbind throw instead of touching cleared views.
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.updatePws = null;
    target.updatePwsRe = null;
    target.rlLogof = null;
    target.cacheTest = null;
    target.clearCacheRe = null;
    target.version = null;
    target.aboutRe = null;
    target.exitLogin = null;

    // Listeners are removed view by view, since each one holds a reference to the activity through
    // target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    updatePwsReView.setOnClickListener(null);
    updatePwsReView = null;
    rlLogofView.setOnClickListener(null);
    rlLogofView = null;
    clearCacheReView.setOnClickListener(null);
    clearCacheReView = null;
    aboutReView.setOnClickListener(null);
    aboutReView = null;
    exitLoginView.setOnClickListener(null);
    exitLoginView = null;
  }
}
