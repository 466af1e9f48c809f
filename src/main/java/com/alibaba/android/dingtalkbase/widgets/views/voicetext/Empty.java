package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import unnamed.Job2;
import unnamed.Nullable2;
import unnamed.ValueWriter;

/**
 * No-op ValueWriter: every write ignores its arguments and returns null, so callers must accept a
 * null Job2. GrayVoiceInputProxy uses it when the voice transcribe UI option is off.
 */
final class Empty implements ValueWriter {

    public Empty() {
    }

    @Nullable2
    @Override
    public Job2 writeBytes(int dimenStart, @Nullable2 byte[] bytes) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeString(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeNull() {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeInt(int dimenStart) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeKey(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeEmptyObject() {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeFloat(float v) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeSymbol(@Nullable2 String value) {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeEmptyArray() {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeBoolean() {
        return null;
    }

    @Nullable2
    @Override
    public Job2 writeLong(int dimenStart) {
        return null;
    }
}
