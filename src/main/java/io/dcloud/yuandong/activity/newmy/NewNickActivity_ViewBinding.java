/*
 * Binds the nickname screen's views from the layout into NewNickActivity's fields and sends clicks
 * on the back button, the right toolbar text and the close icon to the activity's onViewClicked.
 * The lookups run in the constructor, so the activity must already have its content view. unbind
 * clears every field and detaches those three listeners. It may run only once; a second call
 * throws.
 */
package io.dcloud.yuandong.activity.newmy;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.dcloud.yuandong.R;

public class NewNickActivity_ViewBinding implements Unbinder {
  private NewNickActivity target;

  /**
   * Only the three clickable views keep a reference here, because unbind needs them to remove
   * their listeners.
   */
  private View imBackView;

  private View toolbarRightTestView;

  private View closeView;

  /**
   * Uses the window's decor view as the search root, so any id anywhere in the activity's content
   * can be found.
   */
  public NewNickActivity_ViewBinding(NewNickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewNickActivity_ViewBinding(final NewNickActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // a layout missing the back button fails at bind time.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", RelativeLayout.class);
    imBackView = view;
    // ButterKnife's debouncing listener drops a second click that lands before the first one has
    // finished dispatching, which stops a double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These text views are bound only as fields and get no click handling.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.toolbarTitles = Utils.findRequiredViewAsType(source, R.id.toolbar_titles, "field 'toolbarTitles'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_test, "field 'toolbarRightTest' and method 'onViewClicked'");
    target.toolbarRightTest = Utils.castView(view, R.id.toolbar_right_test, "field 'toolbarRightTest'", TextView.class);
    toolbarRightTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name field is a required EditText, so the cast check rejects any other widget type under
    // this id.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is set to null before the fields are cleared, so a repeated unbind is caught by the
    // check above.
    NewNickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.index = null;
    target.toolbarTitles = null;
    target.toolbarTitle = null;
    target.toolbarRightTest = null;
    target.name = null;
    target.close = null;

    // Removing the listeners matters because each anonymous listener holds the activity as target.
    imBackView.setOnClickListener(null);
    imBackView = null;
    toolbarRightTestView.setOnClickListener(null);
    toolbarRightTestView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
