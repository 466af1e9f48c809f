/*
 * Declares transcription keyed by an identification id, which reports through a
 * TranscribeListener, and translation of one sentence into a target language, whose text is
 * delivered to a callback.
 */
package com.obtaren.qwnote.paas.engine;

import kotlin.jvm.functions.Function1;

import android.annotation.NonNull;
import kotlin.Unit;
public interface TranscribeEngine {
    void transcribe(@NonNull String identifyBizId, @NonNull TranscribeListener listener);

    // 翻译
    void translate(@NonNull String sentenceId, @NonNull String targetLanguage,
                   @NonNull Function1<? super String, Unit> onResult);
}
