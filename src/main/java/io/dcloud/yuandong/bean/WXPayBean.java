package io.dcloud.yuandong.bean;

/**
 * The billing answer of order/appwxpay_order: pay_state is 1 once the order is paid, 0 while it is not.
 */
public class WXPayBean {
    private int err;
    private String msg;
    private int pay_state;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public int getPay_state() {
        return pay_state;
    }
}
