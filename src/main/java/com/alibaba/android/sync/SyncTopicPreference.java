/*
 * Names an RPC topic together with a protocol type, which is RELIABLE by default.
 */
package com.alibaba.android.sync;

/**
 * <p>
 * 设置rpc主题配置
 */
public final class SyncTopicPreference {

    public String topic;

    public SyncProtocolType protocolType = SyncProtocolType.RELIABLE;

    public SyncTopicPreference(String topic, SyncProtocolType protocolType) {
        this.topic = topic;
        // A null protocol type keeps RELIABLE, while a null topic is stored as null.
        if (protocolType != null) {
            this.protocolType = protocolType;
        }
    }

    public SyncProtocolType getProtocolType() {
        return protocolType;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "SyncTopicPreference{" +
                "topic=" + topic +
                ",protocolType=" + protocolType + "}";
    }

    /**
     * Leaves topic null and protocolType at RELIABLE.
     */
    public SyncTopicPreference() {
    }
}
