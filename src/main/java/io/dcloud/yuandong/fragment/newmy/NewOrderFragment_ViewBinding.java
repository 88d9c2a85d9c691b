/*
 * Attaches the order-list screen's views to NewOrderFragment's fields, sends clicks on two of them
 * to the fragment, and later detaches all of it. The constructor must run once the layout is
 * inflated. unbind undoes exactly what the constructor set, so the fragment holds no views after
 * its own view is gone.
 */
package io.dcloud.yuandong.fragment.newmy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import io.dcloud.yuandong.R;

/**
 * Binds the order-list layout to NewOrderFragment; clicks on retry and net_lin both go to
 * onViewClicked, which tells them apart by id.
 */
public class NewOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind; a null here is how a second unbind is detected.
   */
  private NewOrderFragment target;

  /**
   * Kept only so unbind can remove the click listener it added, since by then the fragment's own
   * field is cleared.
   */
  private View retryView;

  private View netLinView;

  public NewOrderFragment_ViewBinding(final NewOrderFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the inflated layout or the view has another
    // type, and the message names the field, so a layout change fails at bind time rather than
    // later.
    target.imgNet = Utils.findRequiredViewAsType(source, R.id.img_net, "field 'imgNet'", ImageView.class);
    target.textOne = Utils.findRequiredViewAsType(source, R.id.text_one, "field 'textOne'", TextView.class);
    target.textTwo = Utils.findRequiredViewAsType(source, R.id.text_two, "field 'textTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.retry, "field 'retry' and method 'onViewClicked'");
    target.retry = Utils.castView(view, R.id.retry, "field 'retry'", TextView.class);
    retryView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap on
    // retry calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.net_lin, "field 'netLin' and method 'onViewClicked'");
    target.netLin = Utils.castView(view, R.id.net_lin, "field 'netLin'", LinearLayout.class);
    netLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.foot = Utils.findRequiredViewAsType(source, R.id.foot, "field 'foot'", ClassicsFooter.class);
    target.dataQuestionBank = Utils.findRequiredViewAsType(source, R.id.data_question_bank, "field 'dataQuestionBank'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNet = null;
    target.textOne = null;
    target.textTwo = null;
    target.retry = null;
    target.netLin = null;
    target.refreshLayout = null;
    target.foot = null;
    target.dataQuestionBank = null;

    // Listeners are removed through the saved views, because the target's references were already
    // set to null above.
    retryView.setOnClickListener(null);
    retryView = null;
    netLinView.setOnClickListener(null);
    netLinView = null;
  }
}
