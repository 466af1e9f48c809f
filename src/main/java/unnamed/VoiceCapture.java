/*
 * Capture contract: startCapture takes a byte-array handler that returns Boolean and a failure
 * handler, and may return a ChatVoiceCaptureFailure. stop takes no arguments.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import cn.dalrinia.mobile.android.base.capabilities.audio.ChatVoiceCaptureFailure;

import kotlin.jvm.functions.Function1;

public interface VoiceCapture {
    @Nullable
    ChatVoiceCaptureFailure startCapture(@NonNull
    Function1<? super byte[], Boolean> function1, @NonNull
    Function1<? super ChatVoiceCaptureFailure, Unit> function12);

    void stop();
}
