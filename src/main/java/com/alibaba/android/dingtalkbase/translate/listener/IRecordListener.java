/*
 * Callback base in which every method has an empty body, so a subclass overrides only the events
 * it needs; text results and sequence lists are each keyed by a long translate ID.
 */
package com.alibaba.android.dingtalkbase.translate.listener;

import com.alibaba.android.dingtalkbase.translate.record.RecordError;

import java.util.List;

import android.annotation.Nullable;

public abstract class IRecordListener {
    public void onAudioData(int length, @Nullable byte[] data) {
    }

    public void onDuration(long duration) {
    }

    public void onEnd() {
    }

    public void onError(@Nullable RecordError error) {
    }

    public void onSequences(long translateID, @Nullable List<Integer> sequences) {
    }

    public void onStatus(int status) {
    }

    public void onText(@Nullable String text) {
    }

    public void onTextResult(@Nullable String text, long translateID) {
    }
}
