/*
 * Stand-in for the live-video SDK's on-demand player client (the SDK is not served by Maven
 * Central): keeps the account's app id and secret it is configured with.
 */
package com.easefun.polyv.businesssdk.vodplayer;

public final class PolyvVodSDKClient {
    private static final PolyvVodSDKClient INSTANCE = new PolyvVodSDKClient();
    private String appId;
    private String appSecret;

    public static PolyvVodSDKClient getInstance() {
        return INSTANCE;
    }

    public void initConfig(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
