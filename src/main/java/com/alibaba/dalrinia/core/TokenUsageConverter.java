package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AttachmentReference;
import unnamed.NonNull3;

/**
 * Converts AttachmentReference to and from its FFI form: three strings followed by an optional
 * unsigned long.
 */
public final class TokenUsageConverter implements FfiConverter {
    @NonNull3
    public static final TokenUsageConverter INSTANCE;

    @NonNull3
    public AttachmentReference liftValue(@NonNull3 RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull3
    public AttachmentReference liftAsValue(@NonNull3 RustBuffer.ByValue buffer) {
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

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 AttachmentReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public AttachmentReference read(@NonNull3 ByteBuffer buffer) {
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

    public void write(@NonNull3 AttachmentReference value, @NonNull3 ByteBuffer buffer) {
        FfiConverterString.INSTANCE.write(value.displayName, buffer);
        FfiConverterString.INSTANCE.write(value.barnPath, buffer);
        FfiConverterString.INSTANCE.write(value.mimeType, buffer);
        // size goes through the optional converter, unlike the three string fields before it.
        FfiConverterOptionalULong.INSTANCE.write(value.sizeBytes, buffer);
    }

    public long allocationSize(@NonNull3 AttachmentReference value) {
        // There is no fixed part, so the total is the sum of the four converter sizes. For
        // example, strings of 10, 12 and 20 bytes with a 9-byte size give 51.
        return FfiConverterString.INSTANCE.allocationSize(value.displayName) + FfiConverterString.INSTANCE.allocationSize(value.barnPath) + FfiConverterString.INSTANCE.allocationSize(value.mimeType) + FfiConverterOptionalULong.INSTANCE.allocationSize(value.sizeBytes);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 AttachmentReference value) {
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
        // The int argument is ignored. INSTANCE is created once, when the class initializes.
        INSTANCE = new TokenUsageConverter(0);
    }
}
