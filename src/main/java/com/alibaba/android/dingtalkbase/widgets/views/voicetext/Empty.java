package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import kotlinx.coroutines.Job;
import android.annotation.Nullable;
import unnamed.ValueWriter;

/**
 * No-op ValueWriter: every write ignores its arguments and returns null, so callers must accept a
 * null Job. GrayVoiceInputProxy uses it when the voice transcribe UI option is off.
 */
final class Empty implements ValueWriter {

    public Empty() {
    }

    @Nullable
    @Override
    public Job writeBytes(int dimenStart, @Nullable byte[] bytes) {
        return null;
    }

    @Nullable
    @Override
    public Job writeString(@Nullable String value) {
        return null;
    }

    @Nullable
    @Override
    public Job writeNull() {
        return null;
    }

    @Nullable
    @Override
    public Job writeInt(int dimenStart) {
        return null;
    }

    @Nullable
    @Override
    public Job writeKey(@Nullable String value) {
        return null;
    }

    @Nullable
    @Override
    public Job writeEmptyObject() {
        return null;
    }

    @Nullable
    @Override
    public Job writeFloat(float v) {
        return null;
    }

    @Nullable
    @Override
    public Job writeSymbol(@Nullable String value) {
        return null;
    }

    @Nullable
    @Override
    public Job writeEmptyArray() {
        return null;
    }

    @Nullable
    @Override
    public Job writeBoolean() {
        return null;
    }

    @Nullable
    @Override
    public Job writeLong(int dimenStart) {
        return null;
    }
}
