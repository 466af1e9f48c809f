/*
 * Converts one ChatContentRenderFragment to and from a ByteBuffer. Strings go through
 * FfiConverterString, completeness through its own converter, presentation through
 * UiStateConverter and parts through a sequence converter, while order is a raw 8-byte long. The
 * lift and lower entry points pass this converter to the FfiConverter default helpers, which use
 * read, write and allocationSize. The sum from allocationSize has to match the bytes write
 * produces.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatContentRenderFragment;
import android.annotation.NonNull;

/**
 * Encodes a ChatContentRenderFragment as id, parentId, order, completeness, presentation, parts. Read,
 * write and allocationSize must all keep this order, because fields are located by position only.
 */
public final class FfiConverterTypeChatMessage implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatMessage INSTANCE = new FfiConverterTypeChatMessage(0);

    public FfiConverterTypeChatMessage() {
    }

    @Override
    public ChatContentRenderFragment lift(RustBuffer.ByValue value) {
        return (ChatContentRenderFragment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentRenderFragment) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentRenderFragment) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatContentRenderFragment) value);
    }

    @Override
    public Object liftObject(Object value) {
        return (ChatContentRenderFragment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentRenderFragment liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatContentRenderFragment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatContentRenderFragment liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatContentRenderFragment liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentRenderFragment value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerWithHelper(@NonNull ChatContentRenderFragment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatContentRenderFragment value) {
        // The sum is size(id) + size(parentId) + 12 + size(presentation) + size(parts).
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        long size = stringConverter.computeSize(value.id);
        size = stringConverter.computeSize(value.parentId) + size;
        // The result of this call is discarded; its 4 bytes are part of the constant 12 on the
        // next line.
        FfiConverterTypeChatContentCompleteness.INSTANCE.allocationSize(value.completeness);
        // 8 bytes for the long field plus 4 for the completeness tag.
        size = UiStateConverter.INSTANCE.allocationSize(value.presentation) + (size + 12L);
        // parts is the final field, so its size is added last, matching write.
        return FfiConverterSequenceTypeChatContentPart.INSTANCE.allocationSize(value.parts) + size;
    }

    @Override
    @NonNull
    public ChatContentRenderFragment read(@NonNull ByteBuffer bytebuf) {
        // Arguments are evaluated left to right, so each read consumes the bytes for the field at
        // that position in the constructor.
        return new ChatContentRenderFragment(FfiConverterString.INSTANCE.read(bytebuf), FfiConverterString.INSTANCE.read(bytebuf), bytebuf.getLong(),
                FfiConverterTypeChatContentCompleteness.INSTANCE.read(bytebuf), UiStateConverter.INSTANCE.read(bytebuf), FfiConverterSequenceTypeChatContentPart.INSTANCE.read(bytebuf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatContentRenderFragment) value);
    }

    public void write(@NonNull ChatContentRenderFragment value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.id, buf);
        FfiConverterString.INSTANCE.write(value.parentId, buf);
        // order is written as a plain long, so it always takes 8 bytes whatever its value.
        buf.putLong(value.order);
        FfiConverterTypeChatContentCompleteness.INSTANCE.write(value.completeness, buf);
        UiStateConverter.INSTANCE.write(value.presentation, buf);
        // The parts list is written last; its length is encoded by the sequence converter, not
        // here.
        FfiConverterSequenceTypeChatContentPart.INSTANCE.write(value.parts, buf);
    }

    public FfiConverterTypeChatMessage(int i) {
    }
}
