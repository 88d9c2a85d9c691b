/*
 * Stand-in for the live-video SDK's live client (the SDK is not served by Maven Central): keeps the
 * account's app id and secret it is configured with.
 */
package com.easefun.polyv.cloudclass.config;

public final class PolyvLiveSDKClient {
    private static final PolyvLiveSDKClient INSTANCE = new PolyvLiveSDKClient();
    private String appId;
    private String appSecret;

    public static PolyvLiveSDKClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
