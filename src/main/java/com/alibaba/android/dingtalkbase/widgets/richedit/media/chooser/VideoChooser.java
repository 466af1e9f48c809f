package com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTVideo;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction;

import unnamed.MediaChooserManager;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Video variant of the media chooser, beside AudioChooser; its listener adds onVideoChosen to the
 * shared onError callback. Videos reach the editor through MediaProcessor's callback.
 */
public final class VideoChooser extends BaseMediaChooser {

    public VideoChooser(@NonNull MediaChooserManager host, @NonNull MediaAction action, @Nullable VideoListener listener) {
        super(host, action, listener);
    }

    @Override
    public boolean startChoosing() throws IllegalArgumentException {
        return false;
    }

    @Override
    public void handleResult(@Nullable MediaAction action, @Nullable Intent data) {
    }

    public interface VideoListener extends ChooserListener {

        void onVideoChosen(@NonNull RTVideo video);
    }
}
