/*
 * Serializes ChatComposerSubmit records for the FFI layer as four consecutive fields: commandId,
 * context, text and modelId. read, writeSpan and allocationSize each walk the fields in that
 * order. Strings go to FfiConverterString and the context goes to ChatComposerContextConverter.
 * The lift and lower variants go through FfiConverter.DefaultImpls with this converter. Changing
 * the order in one method without the others shifts every later field.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerSubmit;
import android.annotation.NonNull;

public final class RangeConverter implements FfiConverter {
    @NonNull
    public static final RangeConverter INSTANCE = new RangeConverter(0);

    public RangeConverter() {
    }

    @Override
    public ChatComposerSubmit lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ChatComposerSubmit liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerSubmit) value);
    }

    @Override
    public ChatComposerSubmit liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerSubmit) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerSubmit) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeSpan((ChatComposerSubmit) value, buffer);
    }

    public long allocationSize(@NonNull ChatComposerSubmit value) {
        value.getClass();
        // The total is the sum of the four field sizes in writeSpan's order, so the reported size
        // equals the bytes writeSpan emits.
        return FfiConverterString.INSTANCE.computeSize(value.commandId) + ChatComposerContextConverter.INSTANCE.sizeOf(value.context) + FfiConverterString.INSTANCE.computeSize(value.text) + FfiConverterString.INSTANCE.computeSize(value.modelId);
    }

    @NonNull
    public ChatComposerSubmit liftSpan(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ChatComposerSubmit liftSpanDirect(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerSpan(@NonNull ChatComposerSubmit span) {
        return lowerToRustBuffer((Object) span);
    }

    @NonNull
    public RustBuffer.ByValue lowerSpanDirect(@NonNull ChatComposerSubmit span) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, span);
    }

    @Override
    @NonNull
    public ChatComposerSubmit read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in the same order writeSpan wrote it.
        return new ChatComposerSubmit(FfiConverterString.INSTANCE.read(buffer), ChatComposerContextConverter.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer), FfiConverterString.INSTANCE.read(buffer));
    }

    public void writeSpan(@NonNull ChatComposerSubmit span, @NonNull ByteBuffer buffer) {
        span.getClass();
        buffer.getClass();
        // The field order here fixes the byte layout: read expects commandId first and modelId
        // last.
        FfiConverterString.INSTANCE.write(span.commandId, buffer);
        ChatComposerContextConverter.INSTANCE.writeInto(span.context, buffer);
        FfiConverterString.INSTANCE.write(span.text, buffer);
        FfiConverterString.INSTANCE.write(span.modelId, buffer);
    }

    /**
     * INSTANCE is built through this constructor, and the int argument is ignored.
     */
    public RangeConverter(int i) {
    }
}
