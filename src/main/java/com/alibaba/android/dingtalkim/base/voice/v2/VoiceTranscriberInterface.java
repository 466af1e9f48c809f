/*
 * Declares a transcription contract whose methods set an OnFunctionListener, start with a language
 * and an end-point flag, take audio through pushAudio or setAudioSource, stop, and return text via
 * getResult. The listener receives start, end, possibly null result text, errors with an int code,
 * and progress bounded from 0 to 100.
 */
package com.alibaba.android.dingtalkim.base.voice.v2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.ExperimentalApi2;
import androidx.annotation.IntRange;
import android.annotation.Nullable;
import unnamed.TimeoutTimer;

public interface VoiceTranscriberInterface {

    class ErrorCode {
        public static final int ERROR_INIT      = 1001;
        public static final int ERROR_NETWORK   = 1002;
        public static final int ERROR_SERVER    = 1003;
        public static final int ERROR_TIMEOUT   = 1004;
        public static final int ERROR_OTHER     = 1099;
    }

    @ExperimentalApi2
    abstract class OnFunctionListener {
        public abstract void onStart();

        public abstract void onEnd();

        public abstract void onResult(@Nullable String text);

        public abstract void onError(@ErrorCodeDef int code, String message);

        public abstract void onProgress(@IntRange(from = 0, to = 100) int progress);
    }

    /**
     * CLASS retention keeps this marker in class files but not at run time, so reflection cannot
     * see it on onError's code parameter.
     */
    @Retention(RetentionPolicy.CLASS)
    @interface ErrorCodeDef {}


    void start(TimeoutTimer timeoutTimer,String lang, boolean enableEndPoint);

    void pushAudio(TimeoutTimer timeoutTimer, String data);

    void setAudioSource(TimeoutTimer timeoutTimer);

    void stop();

    String getResult();

    void setListener(@Nullable OnFunctionListener listener);
}
