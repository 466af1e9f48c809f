package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiLongReader;
import unnamed.MarkdownInlineImage;
import unnamed.NonNull3;

/**
 * Converts MarkdownInlineImage as source, alternate, textStart and textEnd, in that order. Read,
 * write and allocationSize must agree on the layout.
 */
public final class FfiConverterTypeTimedRecord implements FfiConverterRustBuffer {
    @NonNull3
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

    public long allocationSize(@NonNull3 MarkdownInlineImage value) {
        // The size is the variable-length source and alternate plus 16 bytes for the two longs.
        // For example, a 10-byte source and a 12-byte alternate give 38.
        long sourceSize = ChatMarkdownImageSourceConverter.INSTANCE.allocationSize(value.source);
        long size = FfiConverterString.INSTANCE.allocationSize(value.alternate) + sourceSize;
        // Two 8-byte longs: textStart and textEnd.
        return size + 16L;
    }

    @NonNull3
    public MarkdownInlineImage liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public MarkdownInlineImage liftFromBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 MarkdownInlineImage value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToBuffer(@NonNull3 MarkdownInlineImage value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public MarkdownInlineImage read(@NonNull3 ByteBuffer buf) {
        // Java evaluates arguments left to right, and that order is the wire order. Swapping
        // arguments here misreads every field after the swap.
        return new MarkdownInlineImage(ChatMarkdownImageSourceConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiLongReader.read(ULongConverter.INSTANCE, buf), buf.getLong());
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((MarkdownInlineImage) obj);
    }

    /**
     * The field order must match read. Writing textEnd before textStart silently swaps them on the
     * other side.
     */
    public void write(@NonNull3 MarkdownInlineImage value, @NonNull3 ByteBuffer buf) {
        ChatMarkdownImageSourceConverter.INSTANCE.write(value.source, buf);
        FfiConverterString.INSTANCE.write(value.alternate, buf);
        buf.putLong(value.textStart);
        buf.putLong(value.textEnd);
    }

    public FfiConverterTypeTimedRecord(int i) {
    }
}
