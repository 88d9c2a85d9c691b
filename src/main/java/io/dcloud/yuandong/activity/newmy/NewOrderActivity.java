/*
 * Shows the user's orders in two swipeable pages, one built by NewOrderFragment for type "0" and
 * one for type "1". A header with two tabs sits above the pager. A tab click and a swipe both end
 * with the same tab highlighted and the same page shown: clicks call the select method and move
 * the pager, and swipes reach the same methods through the page listener. The pager is also
 * published through Constants.ORDERPAGER while this activity lives, and onDestroy withdraws it.
 */
package io.dcloud.yuandong.activity.newmy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.adapter.PagerAdapter;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.base.Constants;
import io.dcloud.yuandong.fragment.newmy.NewOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class NewOrderActivity extends BaseActivity {
    @BindView(R.id.im_back)
    RelativeLayout imBack;
    @BindView(R.id.index)
    TextView index;
    @BindView(R.id.toolbar_titles)
    TextView toolbarTitles;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_right_test)
    TextView toolbarRightTest;
    @BindView(R.id.question_pager)
    ViewPager questionPager;
    @BindView(R.id.no_pay)
    TextView noPay;
    @BindView(R.id.no_pay_view)
    View noPayView;
    @BindView(R.id.re_no)
    RelativeLayout reNo;
    @BindView(R.id.pay)
    TextView pay;
    @BindView(R.id.pay_view)
    View payView;
    @BindView(R.id.lin_pay)
    LinearLayout linPay;

    /**
     * Tab titles and types are matched by index, so both arrays must keep the same length and
     * order. The loop below reads types[i] for each title.
     */
    public static String[] tablist = {
            "待付款",
            "已付款",
    };
    String[] types = {"0","1"};

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_order;
    }
    private TextView tv_tab_title;
    @Override
    protected void initView() {

        toolbarTitle.setText("我的订单");
        // Builds one fragment per tab: position 0 gets type "0" and position 1 gets type "1", each
        // with an empty second argument.
        List<Fragment> list = new ArrayList<Fragment>();
        for (int i = 0; i < tablist.length; i++) {
            list.add(NewOrderFragment.newInstance(types[i], ""));
        }
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), list, tablist);
        questionPager.setAdapter(adapter);
        // The page listener is attached only after this call, so no onPageSelected fires here. The
        // header's first look comes from the layout.
        questionPager.setCurrentItem(0);
        questionPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
              // A swipe to page 0 or page 1 updates the header highlight. Any other position would
              // leave the header unchanged.
              if (position==0){
                  selectNoPay();
              }else if (position==1){
                  selectPay();
              }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Stored in a static field so code outside this activity can reach the pager; onDestroy
        // drops the reference.
        Constants.ORDERPAGER = questionPager;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared only if it still holds this activity's pager, so a newer instance
        // that has already stored its own pager keeps it.
        if (Constants.ORDERPAGER == questionPager) {
            Constants.ORDERPAGER = null;
        }
    }
    /**
     * Marks the unpaid tab: its text takes the selected color and its underline shows, while the
     * paid tab goes gray and hides its underline (INVISIBLE, so the layout does not shift).
     */
    private void selectNoPay(){
        noPay.setTextColor(getResources().getColor(R.color.dataSelect));
        pay.setTextColor(getResources().getColor(R.color.use_gray));
        payView.setVisibility(View.INVISIBLE);
        noPayView.setVisibility(View.VISIBLE);
    }
    private void selectPay(){
        pay.setTextColor(getResources().getColor(R.color.dataSelect));
        noPay.setTextColor(getResources().getColor(R.color.use_gray));
        payView.setVisibility(View.VISIBLE);
        noPayView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.im_back, R.id.lin_pay, R.id.re_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.im_back:
                finish();
                break;
            // The highlight is set before the page moves. If the page changes, onPageSelected
            // calls selectPay again, which sets the same state, so the repeat is harmless.
            case R.id.lin_pay:
                selectPay();
                questionPager.setCurrentItem(1);
                break;
            // The re_no row drives the unpaid tab at page 0 in the same way.
            case  R.id.re_no:
                selectNoPay();
                questionPager.setCurrentItem(0);
                break;
        }
    }
}
