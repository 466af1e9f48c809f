/*
 * Carries a channel type and a timeout for a URL task as a plain value.
 */
package com.dingtalk.aladdin.jni;

public final class UrlTaskContextOpen {
    public MultiChannelTypeOpen channelType = MultiChannelTypeOpen.KMULTICHANNELDEFAULT;

    public long timeout = 30000;

    /**
     * A null channel type keeps KMULTICHANNELDEFAULT, but timeout is always taken from the
     * argument, so the 30000 default survives only with the no-argument constructor.
     */
    public UrlTaskContextOpen(MultiChannelTypeOpen channelType, long timeout) {
        if(channelType != null) this.channelType = channelType;
        this.timeout = timeout;
    }

    public MultiChannelTypeOpen getChannelType() {
        return channelType;
    }

    public long getTimeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "UrlTaskContextOpen{" +
                "channelType=" + channelType + "," +
                "timeout=" + timeout +
        "}";
    }

    public UrlTaskContextOpen() {}
}
