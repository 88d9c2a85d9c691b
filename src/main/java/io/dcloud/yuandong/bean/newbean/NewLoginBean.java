/*
 * Holds the parsed student info reply: err, error_code and msg, and under data the is_stu,
 * is_select and is_help flags, a like_pid string, the session token, an order count, fagliv, the
 * user's phone and id, and the ids in p_list. NewLoginActivity reads only err, msg and the token.
 */
package io.dcloud.yuandong.bean.newbean;

import java.util.List;

/**
 * The student info (and the log-in reply, which has the same form).
 */
public class NewLoginBean {
    private int err;
    private int error_code;
    private String msg;
    private DataBean data;

    public int getErr() {
        return err;
    }

    public int getError_code() {
        return error_code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int is_stu;
        private int is_select;
        private int is_help;
        private String like_pid;
        /**
         * The token that NewLoginActivity stores under "token", and that NewPayActivity later
         * sends as the Authorization header.
         */
        private String token;
        private int count_order;
        private int fagliv;
        private UserBean user;
        /**
         * No default is set, so this is null when a reply leaves p_list out.
         */
        private List<PListBean> p_list;

        public int getIs_stu() {
            return is_stu;
        }

        public int getIs_select() {
            return is_select;
        }

        public int getIs_help() {
            return is_help;
        }

        public String getLike_pid() {
            return like_pid;
        }

        public String getToken() {
            return token;
        }

        public int getCount_order() {
            return count_order;
        }

        public int getFagliv() {
            return fagliv;
        }

        public UserBean getUser() {
            return user;
        }

        public List<PListBean> getP_list() {
            return p_list;
        }

        public static class UserBean {
            private String stu_phone;
            private int stu_id;

            public String getStu_phone() {
                return stu_phone;
            }

            public int getStu_id() {
                return stu_id;
            }
        }

        public static class PListBean {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
