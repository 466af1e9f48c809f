/*
 * Converts an optional OpenAction for the native boundary as a one-byte presence tag. For a
 * present value, the tag is followed by the encoding of ChatMarkdownLinkDestinationConverter,
 * which this class uses to size, read and write the inner value. The untyped interface methods
 * cast and forward to the typed ones. Whole-buffer lift and lower go through
 * FfiConverter.DefaultImpls with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter8 implements FfiConverter {
    @NonNull
    public static final OptionalRecordConverter8 INSTANCE = new OptionalRecordConverter8(0);

    public OptionalRecordConverter8() {}

    @Override
    public OpenAction liftBuffer(RustBuffer.ByValue value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OpenAction) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeOptional((OpenAction) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((OpenAction) value);
    }

    @Override
    public OpenAction lift(Object value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public OpenAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return (OpenAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Null needs only the tag byte. Otherwise the tag is added to the inner size, so an action
     * sized at 12 bytes reports 13.
     */
    public long allocationSize(@Nullable OpenAction value) {
        if (value == null) {
            return 1L;
        }
        return ChatMarkdownLinkDestinationConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public OpenAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public OpenAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable OpenAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable OpenAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public OpenAction read(@NonNull ByteBuffer buffer) {
        // Tag 0 means absent and no action bytes follow. Any other tag reads the action from the
        // bytes right after the tag.
        if (buffer.get() == 0) {
            return null;
        }
        return ChatMarkdownLinkDestinationConverter.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((OpenAction) value);
    }

    /**
     * Produces the layout read expects: a 0 byte alone for null, or a 1 byte followed by the
     * action's own encoding.
     */
    public void writeOptional(@Nullable OpenAction value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        ChatMarkdownLinkDestinationConverter.INSTANCE.write(value, buffer);
    }

    public OptionalRecordConverter8(int unused) {}
}
