/*
 * Stand-in for the live-video SDK's class detail (the SDK is not served by Maven Central): the
 * channel's real-time transport type.
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveClassDetailVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String rtcType;

        public String getRtcType() {
            return rtcType;
        }
    }
}
