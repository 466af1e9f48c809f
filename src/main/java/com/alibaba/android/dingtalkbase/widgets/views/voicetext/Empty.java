package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import kotlinx.coroutines.Job;
import unnamed.Nullable2;
import unnamed.ValueWriter;

/**
 * No-op ValueWriter: every write ignores its arguments and returns null, so callers must accept a
 * null Job. GrayVoiceInputProxy uses it when the voice transcribe UI option is off.
 */
final class Empty implements ValueWriter {

    public Empty() {
    }

    @Nullable2
    @Override
    public Job writeBytes(int dimenStart, @Nullable2 byte[] bytes) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeString(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeNull() {
        return null;
    }

    @Nullable2
    @Override
    public Job writeInt(int dimenStart) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeKey(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeEmptyObject() {
        return null;
    }

    @Nullable2
    @Override
    public Job writeFloat(float v) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeSymbol(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job writeEmptyArray() {
        return null;
    }

    @Nullable2
    @Override
    public Job writeBoolean() {
        return null;
    }

    @Nullable2
    @Override
    public Job writeLong(int dimenStart) {
        return null;
    }
}
