package com.obtaren.qwnote.paas.engine;

import kotlin.jvm.functions.Function1;

import unnamed.NonNull3;
import kotlin.Unit;
public interface TranscribeEngine {
    /**
     * Results for identifyBizId arrive through the listener, not as a return value.
     */
    void transcribe(@NonNull3 String identifyBizId, @NonNull3 TranscribeListener listener);

    // 翻译
    void translate(@NonNull3 String sentenceId, @NonNull3 String targetLanguage,
                   @NonNull3 Function1<? super String, Unit> onResult);
}
