/*
 * Stand-in for the live-video SDK's server reply (the SDK is not served by Maven Central): its code
 * (200 = success) and message, as a failed reply is handed to the callback.
 */
package com.easefun.polyv.foundationsdk.net;

public class PolyvResponseBean<T> {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
