/*
 * Serializes MarkdownInlineImage values into the native buffer format as four fields in a fixed
 * order. The fields are source through ChatMarkdownImageSourceConverter, alternate through
 * FfiConverterString, then textStart and textEnd as 8-byte longs. allocationSize sums the sizes of
 * those same parts, and read consumes them in the order write produces them. Buffer-level lowering
 * and lifting go through FfiConverter.DefaultImpls with this converter, and the Object overloads
 * cast and delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiLongReader;
import unnamed.MarkdownInlineImage;
import android.annotation.NonNull;

public final class FfiConverterTypeTimedRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeTimedRecord INSTANCE = new FfiConverterTypeTimedRecord(0);

    public FfiConverterTypeTimedRecord() {
    }

    @Override
    public MarkdownInlineImage lift(RustBuffer.ByValue value) {
        return (MarkdownInlineImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownInlineImage) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        write((MarkdownInlineImage) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // Unlike the fixed-size converters, this size depends on the value, because source and
        // alternate have variable length.
        return allocationSize((MarkdownInlineImage) obj);
    }

    @Override
    public MarkdownInlineImage lift(Object obj) {
        return (MarkdownInlineImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public MarkdownInlineImage liftFromRustBuffer(RustBuffer.ByValue value) {
        return (MarkdownInlineImage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull MarkdownInlineImage value) {
        // For example, if source needs S bytes and alternate needs A bytes, the total is S + A +
        // 16.
        long sourceSize = ChatMarkdownImageSourceConverter.INSTANCE.allocationSize(value.source);
        long size = FfiConverterString.INSTANCE.allocationSize(value.alternate) + sourceSize;
        // Two 8-byte longs: textStart and textEnd.
        return size + 16L;
    }

    @NonNull
    public MarkdownInlineImage liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public MarkdownInlineImage liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull MarkdownInlineImage value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull MarkdownInlineImage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public MarkdownInlineImage read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in the order write produced it. Swapping arguments would misread every field after the
        // swap.
        return new MarkdownInlineImage(ChatMarkdownImageSourceConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiLongReader.read(ULongConverter.INSTANCE, buf), buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((MarkdownInlineImage) obj);
    }

    /**
     * The order here must stay identical to read and to the parts summed in allocationSize.
     */
    public void write(@NonNull MarkdownInlineImage value, @NonNull ByteBuffer buf) {
        ChatMarkdownImageSourceConverter.INSTANCE.write(value.source, buf);
        FfiConverterString.INSTANCE.write(value.alternate, buf);
        buf.putLong(value.textStart);
        buf.putLong(value.textEnd);
    }

    public FfiConverterTypeTimedRecord(int i) {
    }
}
