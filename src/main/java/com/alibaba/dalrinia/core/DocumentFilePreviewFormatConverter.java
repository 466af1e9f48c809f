package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts DocumentFilePreviewFormat to and from a fixed 4-byte int: the variant's ordinal plus
 * one.
 */
public final class DocumentFilePreviewFormatConverter implements FfiConverter {
    @NonNull3 public static final DocumentFilePreviewFormatConverter INSTANCE = new DocumentFilePreviewFormatConverter(0);

    @Override
    public DocumentFilePreviewFormat lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewFormat) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((DocumentFilePreviewFormat) obj, byteBuffer);
    }

    /**
     * Every variant takes 4 bytes. serializedSize is still called so that a null value fails here
     * the same way it does in write.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((DocumentFilePreviewFormat) obj);
        return 4L;
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DocumentFilePreviewFormat liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull3 DocumentFilePreviewFormat value) {
        value.getClass();
        return 4;
    }

    @NonNull3 public DocumentFilePreviewFormat liftRustBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (DocumentFilePreviewFormat) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3 public DocumentFilePreviewFormat liftRustBufferAlt(@NonNull3 RustBuffer.ByValue rbuf) {
        return (DocumentFilePreviewFormat) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3 public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 DocumentFilePreviewFormat value) {
        return toRustBuffer(value);
    }

    @NonNull3 public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 DocumentFilePreviewFormat value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull3 public DocumentFilePreviewFormat read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Variants are encoded as 1-based ordinals.
        try {
            // Example: a stored 1 gives values()[0] and a stored 3 gives values()[2]. A 0, a
            // negative number or a number past the last variant is out of range and is passed to
            // throwAsRuntime.
            return DocumentFilePreviewFormat.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((DocumentFilePreviewFormat) value);
    }

    public void write(@NonNull3 DocumentFilePreviewFormat value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // This must stay the inverse of read, so ordinal 0 is written as 1. Reordering or
        // inserting variants changes the numbers on the wire.
        buf.putInt(value.ordinal() + 1);
    }

    public DocumentFilePreviewFormatConverter() {
    }

    public DocumentFilePreviewFormatConverter(int mask) {
        this();
    }
}
