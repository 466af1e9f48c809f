/*
 * Audio chooser on the shared chooser base, in its present form inert: startChoosing returns false
 * without launching anything, and handleResult and onAudioReady do nothing. So nothing here calls
 * AudioListener.onAudioChosen, and only the inherited onError path can reach the listener.
 */
package com.alibaba.android.dingtalkbase.widgets.richedit.media.chooser;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTAudio;
import com.alibaba.android.dingtalkbase.widgets.richedit.media.MediaAction;

import unnamed.AudioUploader;
import unnamed.MediaChooserManager;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class AudioChooser extends BaseMediaChooser implements AudioUploader.Callback {

    public AudioChooser(@NonNull MediaChooserManager host, @NonNull MediaAction action, @Nullable AudioListener listener) {
        super(host, action, listener);
    }

    @Override
    public boolean startChoosing() throws IllegalArgumentException {
      return false;
    }

    @Override
    public void handleResult(@Nullable MediaAction action, @Nullable Intent data) {
    }

    @Override
    public void onAudioReady(@NonNull RTAudio audio) {
    }

    /**
     * Listener for chosen audio; onError comes from ChooserListener and is invoked by the base
     * class.
     */
    public interface AudioListener extends ChooserListener {

        void onAudioChosen(@NonNull RTAudio audio);
    }
}
