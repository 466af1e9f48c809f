package com.alibaba.android.mozisdk.conf;

/**
 * The kind of a conference: a multi-party video conference or a two-party video talk.
 */
public enum ConfType {
    VideoConf,
    VideoTalk;

    /**
     * The type a server model names; an unknown or missing name is a video conference.
     */
    public static ConfType parse(String name) {
        for (ConfType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return VideoConf;
    }
}
