/*
 * Feeds audio in as a whole buffer, as one LEFT or RIGHT channel, or as bytes; AudioControllerImpl
 * creates its pull and push forms.
 */
package com.alibaba.android.mozisdk.mozi.client.audiocontrol;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public interface AudioInputChannel {
    void feedBuffer(@NonNull ByteBuffer bytes);

    void feedChannelBuffer(@NonNull ByteBuffer data, @NonNull AudioChannelType channel);

    void writeBytes(@NonNull byte[] bytes);

    void release();

    enum AudioChannelType {
        LEFT, RIGHT
    }
}
