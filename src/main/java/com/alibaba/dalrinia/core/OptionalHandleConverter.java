/*
 * Converts an optional LabeledItem for the native boundary as a one-byte presence tag. For a
 * present value, the tag is followed by the encoding of FfiConverterTypeLabeledItem, which this
 * class uses to size, read and write the inner item. The untyped interface methods cast and
 * forward to the typed ones. Whole-buffer lift and lower go through FfiConverter.DefaultImpls with
 * this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LabeledItem;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalHandleConverter implements FfiConverter {
    @NonNull
    public static final OptionalHandleConverter INSTANCE = new OptionalHandleConverter(0);

    public OptionalHandleConverter() {}

    @Override
    public LabeledItem liftBuffer(RustBuffer.ByValue value) {
        return (LabeledItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LabeledItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        writeOptional((LabeledItem) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((LabeledItem) value);
    }

    @Override
    public LabeledItem lift(Object value) {
        return (LabeledItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public LabeledItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return (LabeledItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * An absent value takes only the tag byte, and a present one adds the inner size. For example,
     * an item the inner converter sizes at 20 bytes needs 21 here.
     */
    public long allocationSize(@Nullable LabeledItem value) {
        if (value == null) {
            return 1L;
        }
        return FfiConverterTypeLabeledItem.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public LabeledItem liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public LabeledItem liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable LabeledItem value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable LabeledItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public LabeledItem read(@NonNull ByteBuffer buffer) {
        // Tag 0 means absent and no item bytes follow. Any other tag reads the item from the bytes
        // right after the tag.
        if (buffer.get() == 0) {
            return null;
        }
        return FfiConverterTypeLabeledItem.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((LabeledItem) value);
    }

    /**
     * Produces the layout read expects: a 0 byte alone for null, or a 1 byte followed by the
     * item's own encoding.
     */
    public void writeOptional(@Nullable LabeledItem value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        FfiConverterTypeLabeledItem.INSTANCE.write(value, buffer);
    }

    public OptionalHandleConverter(int unused) {}
}
