/*
 * Holds the parsed order list reply: err and msg, and a list of orders. Each order has an id,
 * name, price, the names of the person who ordered and of the admin, bill number, pay type, pay
 * time, and four lists of the people it covers for classes, certificates, sign-ups and schooling.
 * NewOrderListAdapter reads the name, bill number and price.
 */
package io.dcloud.yuandong.bean;

import java.util.List;

/**
 * The orders of person/my_order. Prices are in fen; order_pay_at is in Unix seconds. The class,
 * certificate, sign and schooling lists hold the people the order was made for.
 */
public class NewOrderListBean {
    private int err;
    private String msg;
    private List<DataBean> data;

    public int getErr() {
        return err;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String order_name;
        /**
         * A string of fen, not yuan: "12345" becomes ¥123.45 once NewOrderListAdapter divides it
         * by 100, and it must parse as a number there or the row fails to bind.
         */
        private String real_price;
        private String order_uname;
        private String order_admin_name;
        private String bill_no;
        private int order_pay_type;
        /**
         * Unix seconds kept as a string, so it must be parsed before any date formatting.
         */
        private String order_pay_at;
        /**
         * None of the four lists has a default, so any of them can come back null when the reply
         * leaves it out; check before iterating.
         */
        private List<OrderClassListBean> order_classList;
        private List<OrderCertiListBean> order_certiList;
        private List<OrderSignListBean> order_signList;
        private List<OrderSchoolingListBean> order_schoolingList;

        public int getId() {
            return id;
        }

        public String getOrder_name() {
            return order_name;
        }

        public String getReal_price() {
            return real_price;
        }

        public String getOrder_uname() {
            return order_uname;
        }

        public String getOrder_admin_name() {
            return order_admin_name;
        }

        public String getBill_no() {
            return bill_no;
        }

        public int getOrder_pay_type() {
            return order_pay_type;
        }

        public String getOrder_pay_at() {
            return order_pay_at;
        }

        public List<OrderClassListBean> getOrder_classList() {
            return order_classList;
        }

        public List<OrderCertiListBean> getOrder_certiList() {
            return order_certiList;
        }

        public List<OrderSignListBean> getOrder_signList() {
            return order_signList;
        }

        public List<OrderSchoolingListBean> getOrder_schoolingList() {
            return order_schoolingList;
        }

        public static class OrderClassListBean {
            /**
             * The identity and number fields in these lists are strings, so leading zeros and
             * letters are kept as given.
             */
            private String cla_id_card;
            private String cla_post_name;
            private String cla_customer_name;

            public String getCla_id_card() {
                return cla_id_card;
            }

            public String getCla_post_name() {
                return cla_post_name;
            }

            public String getCla_customer_name() {
                return cla_customer_name;
            }
        }

        public static class OrderCertiListBean {
            private String cer_number_id;
            private String cer_uname;

            public String getCer_number_id() {
                return cer_number_id;
            }

            public String getCer_uname() {
                return cer_uname;
            }
        }

        public static class OrderSignListBean {
            private String sig_unmber_id;
            private String sig_uname;

            public String getSig_unmber_id() {
                return sig_unmber_id;
            }

            public String getSig_uname() {
                return sig_uname;
            }
        }

        public static class OrderSchoolingListBean {
            private String sch_number_id;
            private String sch_uname;

            public String getSch_number_id() {
                return sch_number_id;
            }

            public String getSch_uname() {
                return sch_uname;
            }
        }
    }
}
