/*
 * Converts an AttachmentReference record to and from bytes. The record is three strings,
 * displayName, barnPath and mimeType, followed by an optional unsigned long sizeBytes, with no tag
 * or outer length. read, write and allocationSize walk the fields in the same order and hand each
 * one to FfiConverterString or FfiConverterOptionalULong. The lift and lower helpers reach these
 * methods through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentReference;
import android.annotation.NonNull;

public final class TokenUsageConverter implements FfiConverter {
    @NonNull
    public static final TokenUsageConverter INSTANCE;

    @NonNull
    public AttachmentReference liftValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public AttachmentReference liftAsValue(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @Override
    public AttachmentReference lift(RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftAny(Object obj) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AttachmentReference) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull AttachmentReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public AttachmentReference read(@NonNull ByteBuffer buffer) {
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        // Arguments evaluate left to right, so displayName, barnPath, mimeType and then sizeBytes
        // are read in the same order write puts them.
        return new AttachmentReference(ffiConverterString.read(buffer), ffiConverterString.read(buffer), ffiConverterString.read(buffer), FfiConverterOptionalULong.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToBuffer((AttachmentReference) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buffer) {
        write((AttachmentReference) obj, buffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((AttachmentReference) obj);
    }

    public void write(@NonNull AttachmentReference value, @NonNull ByteBuffer buffer) {
        // This order must match the constructor arguments in read. Swapping two of the strings
        // would still decode without error, but would put each value in the wrong field.
        FfiConverterString.INSTANCE.write(value.displayName, buffer);
        FfiConverterString.INSTANCE.write(value.barnPath, buffer);
        FfiConverterString.INSTANCE.write(value.mimeType, buffer);
        // sizeBytes may be absent. Its optional converter decides how the empty case is encoded
        // and sized.
        FfiConverterOptionalULong.INSTANCE.write(value.sizeBytes, buffer);
    }

    public long allocationSize(@NonNull AttachmentReference value) {
        // Every field is variable-length or optional, so the size is just the sum of each
        // converter's answer, with no fixed constant. For example, strings of 10, 12 and 14 bytes
        // plus a 9-byte sizeBytes give 45.
        return FfiConverterString.INSTANCE.allocationSize(value.displayName) + FfiConverterString.INSTANCE.allocationSize(value.barnPath) + FfiConverterString.INSTANCE.allocationSize(value.mimeType) + FfiConverterOptionalULong.INSTANCE.allocationSize(value.sizeBytes);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull AttachmentReference value) {
        return lowerToBuffer(value);
    }

    @Override
    public AttachmentReference liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (AttachmentReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public TokenUsageConverter() {
    }

    public TokenUsageConverter(int i) {
    }

    static {
        // INSTANCE is built once, when the class loads, through the int constructor.
        INSTANCE = new TokenUsageConverter(0);
    }
}
