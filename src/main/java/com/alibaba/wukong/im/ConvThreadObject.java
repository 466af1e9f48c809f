package com.alibaba.wukong.im;

/**
 * A conversation thread (topic) as the IM SDK hands it out: built from a ConvThreadInfoModel by
 * the installed MessageConverter delegate.
 */
public class ConvThreadObject {

    /** The conversation the thread was opened in. */
    private final String parentCid;

    public ConvThreadObject(String parentCid) {
        this.parentCid = parentCid;
    }

    public String getParentCid() {
        return parentCid;
    }

    /**
     * How a user follows a thread (ConvThreadApi's subscribe calls). No value is named by the callers.
     */
    public enum SubscribeType {
    }
}
