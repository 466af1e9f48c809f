package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.PromptDraft;

/**
 * Converts a PromptDraft as its four parts: the optional prompt id, the optional turn id, the
 * accepted flag (one byte) and the text. read, write and sizeOf must keep that order.
 */
public final class FfiConverterTypeFourPartRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeFourPartRecord INSTANCE = new FfiConverterTypeFourPartRecord();

    private FfiConverterTypeFourPartRecord() {
    }

    @Override
    public PromptDraft lift(RustBuffer.ByValue value) {
        return (PromptDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PromptDraft) value);
    }

    public long sizeOf(@NonNull PromptDraft value) {
        return StringConverter.INSTANCE.allocationSize(value.promptId) + StringConverter.INSTANCE.allocationSize(value.turnId)
                + 1L + FfiConverterString.INSTANCE.allocationSize(value.text);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((PromptDraft) value);
    }

    @Override
    @NonNull
    public PromptDraft read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, the order writeValue puts the parts in.
        return new PromptDraft(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf), FfiConverterString.INSTANCE.read(buf));
    }

    public void writeValue(@NonNull PromptDraft value, @NonNull ByteBuffer buf) {
        StringConverter.INSTANCE.write(value.promptId, buf);
        StringConverter.INSTANCE.write(value.turnId, buf);
        buf.put((byte) (value.accepted ? 1 : 0));
        FfiConverterString.INSTANCE.write(value.text, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((PromptDraft) value, buf);
    }
}
