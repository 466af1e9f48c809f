/*
 * Listener base for speech results; onResult does nothing by default, and its Source tells whether
 * the push or the sync handler delivered the result.
 */
package com.alibaba.android.dingtalkbase.translate.listener;

import com.alibaba.android.dingtalkbase.translate.obj.RealTimeSpeechResultObject;

import android.annotation.NonNull;
import android.annotation.Nullable;

public abstract class IVoiceTranslateListener {

    public enum Source {
        Push,
        Para
    }

    public void onResult(@Nullable RealTimeSpeechResultObject result, @NonNull Source source) {
    }
}
