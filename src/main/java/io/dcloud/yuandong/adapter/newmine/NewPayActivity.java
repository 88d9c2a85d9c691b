/*
 * Shows the order's price and pays it through OrderDetailPresenter: the Alipay button calls pay
 * and the WeChat button calls WXpay. Both send the stored token as the Authorization header and
 * the order id as order_id. The answer comes back to onScuess: err other than 0 shows its msg,
 * pay_state 1 sets result 100 and closes, anything else shows 支付未完成, and a failed call shows a
 * retry message.
 */
package io.dcloud.yuandong.adapter.newmine;

import android.view.View;
import android.widget.TextView;

import io.dcloud.yuandong.R;
import io.dcloud.yuandong.base.BaseActivity;
import io.dcloud.yuandong.bean.PayBean;
import io.dcloud.yuandong.presenter.Contract;
import io.dcloud.yuandong.presenter.MyPresenter.OrderDetailPresenter;
import io.dcloud.yuandong.util.Arith;
import io.dcloud.yuandong.util.SharedPreferencesUtil;
import io.dcloud.yuandong.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单: shows the price (extra "price", in fen) of the order (extra "orderid") and pays it by
 * Alipay or WeChat. Once the billing answer says paid, the screen returns result 100.
 */
public class NewPayActivity extends BaseActivity implements Contract.BaseView {
    private String orderid;

    @Override
    public int getActivityLayoutId() {
        return R.layout.activity_new_pay;
    }

    @Override
    protected void initView() {
        initTitleBar("支付订单");
        orderid = getIntent().getStringExtra("orderid");
        // The price extra is a string of fen, so "990" becomes 9.90; a missing or non-numeric
        // extra makes Double.valueOf throw while the screen is being built.
        double price = Arith.div(Double.valueOf(getIntent().getStringExtra("price")), 100, 2);
        ((TextView) findViewById(R.id.pay_price)).setText("¥" + new DecimalFormat("0.00").format(price));
        findViewById(R.id.pay_ali).setOnClickListener(this::pay);
        findViewById(R.id.pay_wx).setOnClickListener(this::pay);
    }

    @Override
    protected void initData() {
    }

    /**
     * Builds the headers and params again on each tap, so the token in use is always the one
     * currently stored.
     */
    private void pay(View view) {
        Map<String, Object> headers = new HashMap<>();
        headers.put("Authorization", SharedPreferencesUtil.getInstance(this).getSP("token"));
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderid);
        OrderDetailPresenter presenter = new OrderDetailPresenter(this);
        // Both buttons share this handler; any view other than pay_ali goes to WeChat.
        if (view.getId() == R.id.pay_ali) {
            presenter.pay(headers, params);
        } else {
            presenter.WXpay(headers, params);
        }
    }

    @Override
    public void onScuess(Object o) {
        // WXPayBean is a PayBean too: both payments answer the same way.
        if (o instanceof PayBean) {
            PayBean bean = (PayBean) o;
            if (bean.getErr() != 0) {
                ToastUtil.showText(this, bean.getMsg());
            } else if (bean.getPay_state() == 1) {
                // The caller gets 100 only for a paid order; leaving by back keeps the default
                // canceled result.
                setResult(100);
                finish();
            } else {
                ToastUtil.showText(this, "支付未完成");
            }
        }
    }

    @Override
    public void onFaile(String str) {
        ToastUtil.showText(this, "支付失败，请稍后再试");
    }
}
