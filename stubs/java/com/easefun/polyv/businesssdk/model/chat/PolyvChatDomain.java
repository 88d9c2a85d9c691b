/*
 * Stand-in for the live-video SDK's chat domain (the SDK is not served by Maven Central): the
 * chat server a checked log-in is given.
 */
package com.easefun.polyv.businesssdk.model.chat;

public class PolyvChatDomain {
    private String chatDomain;
}
