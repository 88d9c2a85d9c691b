/*
 * Holds the parsed version reply: one info object with the highest version string and the address
 * to download it from.
 */
package io.dcloud.yuandong.bean;

/**
 * The version info of ver/android.
 */
public class UpdateBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String highVer;
        private String highVerUrl;

        public String getHighVer() {
            return highVer;
        }

        public String getHighVerUrl() {
            return highVerUrl;
        }
    }
}
