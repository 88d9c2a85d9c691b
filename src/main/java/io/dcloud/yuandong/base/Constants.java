package io.dcloud.yuandong.base;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

public class Constants {
    /** preference keys */
    public static final String UPDATEANDROID = "update_android";
    public static final String SHOWdirect = "show_direct";
    public static final String trialPid = "trial_pid";
    /** the live SDK account (the stand-in's) */
    public static final String USETid = "school-user";
    public static final String APPid = "school-app";
    public static final String APPSCREACT = "school-secret";
    /** the pager of the orders screen, so a paid order can move it to 已付款 */
    public static ViewPager ORDERPAGER;
    /** a screen that log-out closes too */
    public static Activity Activity;
}
