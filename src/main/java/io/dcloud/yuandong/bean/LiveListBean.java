/*
 * Holds the parsed live class list reply: err, error_code and msg at the top, and under data a
 * list of entries, each wrapping one li_class with its view url, instructor, and start and end
 * times. LiveListAdapter reads the instructor and times to draw each row and its state.
 */
package io.dcloud.yuandong.bean;

import java.util.List;

/**
 * The live classes list (class/live): one page of the student's live classes.
 */
public class LiveListBean {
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
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private LiClassBean li_class;

            public LiClassBean getLi_class() {
                return li_class;
            }

            public static class LiClassBean {
                private String live_viewurl;
                private String live_instructor;
                /** start and end of the class, Unix seconds */
                private int live_lat;
                /**
                 * The end time, in the same Unix seconds as live_lat; LiveListAdapter counts the
                 * class as ended from this second on.
                 */
                private int live_eat;

                public String getLive_viewurl() {
                    return live_viewurl;
                }

                public String getLive_instructor() {
                    return live_instructor;
                }

                public int getLive_lat() {
                    return live_lat;
                }

                public int getLive_eat() {
                    return live_eat;
                }
            }
        }
    }
}
