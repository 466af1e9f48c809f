/*
 * Mutable holder that pairs a file size with an optional calculated image size, passed to
 * listeners once the size is computed.
 */
package com.alibaba.selrovel.photokit.browser2.utils;

import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;

import android.annotation.Nullable;

final class EncryptImageSize {
    public long fileSize;

    /**
     * Null until a size is set, so readers must check before use.
     */
    @Nullable
    public ChatMsgImageCalculator.Size size;

    public EncryptImageSize() {
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    @Nullable
    public final ChatMsgImageCalculator.Size getSize() {
        return this.size;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setSize(@Nullable ChatMsgImageCalculator.Size size) {
        this.size = size;
    }
}
