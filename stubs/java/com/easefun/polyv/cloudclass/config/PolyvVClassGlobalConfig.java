/*
 * Stand-in for the live-video SDK's viewer settings (the SDK is not served by Maven Central): the
 * name and viewer id the player reports for the watching student.
 */
package com.easefun.polyv.cloudclass.config;

public final class PolyvVClassGlobalConfig {
    public static String username;
    public static String viewerId;

    private PolyvVClassGlobalConfig() {
    }
}
