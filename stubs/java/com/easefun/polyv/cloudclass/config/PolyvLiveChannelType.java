/*
 * Stand-in for the live-video SDK's channel types (the SDK is not served by Maven Central): the
 * type names the SDK server gives a channel; any other name is an unknown type.
 */
package com.easefun.polyv.cloudclass.config;

public enum PolyvLiveChannelType {
    CLOUD_CLASS("cloudclass"),
    NORMAL("normal"),
    SEMINAR("seminar");

    private final String serverName;

    PolyvLiveChannelType(String serverName) {
        this.serverName = serverName;
    }

    public static PolyvLiveChannelType mapFromServerString(String name) throws UnknownChannelTypeException {
        for (PolyvLiveChannelType type : values()) {
            if (type.serverName.equals(name)) {
                return type;
            }
        }
        throw new UnknownChannelTypeException(name);
    }

    public static class UnknownChannelTypeException extends Exception {
        public UnknownChannelTypeException(String name) {
            super("unknown channel type: " + name);
        }
    }
}
