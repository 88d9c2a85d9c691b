/*
 * Stand-in for the live-video SDK's channel status (the SDK is not served by Maven Central): the
 * channel's type name as the SDK server gives it.
 */
package com.easefun.polyv.cloudclass.model;

public class PolyvLiveStatusVO {
    private String channelType;

    public String getChannelType() {
        return channelType;
    }
}
