package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

public interface AudioInputChannel {
    void feedBuffer(@NonNull3 ByteBuffer bytes);

    void feedChannelBuffer(@NonNull3 ByteBuffer data, @NonNull3 AudioChannelType channel);

    void writeBytes(@NonNull3 byte[] bytes);

    void release();

    /**
     * Channel written by feedChannelBuffer. Only left and right exist.
     */
    enum AudioChannelType {
        LEFT, RIGHT
    }
}
