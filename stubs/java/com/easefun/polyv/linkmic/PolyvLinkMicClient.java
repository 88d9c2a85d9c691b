/*
 * Stand-in for the live-video SDK's co-streaming client (the SDK is not served by Maven Central):
 * keeps the account's app id and secret it is configured with.
 */
package com.easefun.polyv.linkmic;

public final class PolyvLinkMicClient {
    private static final PolyvLinkMicClient INSTANCE = new PolyvLinkMicClient();
    private String appId;
    private String appSecret;

    public static PolyvLinkMicClient getInstance() {
        return INSTANCE;
    }

    public void setAppIdSecret(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
