/*
 * Holds the parsed reply for the student's own record: err plus a list of entries, each giving a
 * photo file and a phone string.
 */
package io.dcloud.yuandong.bean;

import java.util.List;

/**
 * The student's own record (blem/u_list): photo and phone.
 */
public class MyPersonalBean {
    private int err;
    private List<ListBean> list;

    public int getErr() {
        return err;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String stu_file;
        private String stu_phone;

        public String getStu_file() {
            return stu_file;
        }

        public String getStu_phone() {
            return stu_phone;
        }
    }
}
