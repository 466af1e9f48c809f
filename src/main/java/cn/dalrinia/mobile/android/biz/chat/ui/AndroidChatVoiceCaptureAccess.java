/*
 * Adapts ChatVoiceAudioCapture to the VoiceCapture interface: each instance builds one capture
 * from the context and forwards start and stop to it unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui;

import android.content.Context;

import cn.dalrinia.mobile.android.base.capabilities.audio.ChatVoiceAudioCapture;
import cn.dalrinia.mobile.android.base.capabilities.audio.ChatVoiceCaptureFailure;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
import unnamed.VoiceCapture;

/**
 * Android 语音采集能力适配器。
 */
final class AndroidChatVoiceCaptureAccess implements VoiceCapture {
    public final @NonNull ChatVoiceAudioCapture capture;

    public AndroidChatVoiceCaptureAccess(@NonNull Context context) {
        capture = new ChatVoiceAudioCapture(context);
    }

    @Override
    public @Nullable ChatVoiceCaptureFailure startCapture(
            @NonNull Function1<? super byte[], Boolean> onFrame,
            @NonNull Function1<? super ChatVoiceCaptureFailure, Unit> onStop
    ) {
        // The failure from start is returned unchanged. onFrame gets each audio frame and onStop
        // gets the stop result.
        return capture.start(onFrame, onStop);
    }

    @Override
    public void stop() {
        capture.stop();
    }
}
