package io.dcloud.yuandong.bean;

/**
 * The billing answer of order/appwxpay_order, the same fields as {@link PayBean}'s: pay_state is 1 once the order is
 * paid, 0 while it is not.
 */
public class WXPayBean extends PayBean {
}
