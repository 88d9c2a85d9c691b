package io.dcloud.yuandong.bean.newlive;

import java.util.List;

/**
 * The signed agreements of one order (agreement/agree_sign_list): each with its name and the url
 * of its document ("" or "0" when there is none).
 */
public class LookOrderBean {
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
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
