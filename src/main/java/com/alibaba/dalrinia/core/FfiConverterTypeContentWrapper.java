package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ContentWrapper;
import unnamed.NonNull3;

/**
 * Encodes ContentWrapper as nothing but its value field, by way of StringConverter. No tag or length
 * of its own is added.
 */
public final class FfiConverterTypeContentWrapper implements FfiConverter {

    @NonNull3
    public static final FfiConverterTypeContentWrapper INSTANCE = new FfiConverterTypeContentWrapper(0);

    public FfiConverterTypeContentWrapper() {
    }

    @Override
    public ContentWrapper lift(RustBuffer.ByValue byValue) {
        return (ContentWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ContentWrapper) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ContentWrapper) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // The size is variable and comes from the value, unlike the fixed-size converters.
        return allocationSize((ContentWrapper) o);
    }

    @Override
    public ContentWrapper liftFfi(Object o) {
        return (ContentWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ContentWrapper liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ContentWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull3 ContentWrapper value) {
        // Must report exactly what write emits. Both go through StringConverter, so they agree as
        // long as neither is changed alone.
        return StringConverter.INSTANCE.allocationSize(value.value);
    }

    @NonNull3
    public ContentWrapper liftFromBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (ContentWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public ContentWrapper liftCheckedFromBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (ContentWrapper) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3
    public RustBuffer.ByValue lower(@NonNull3 ContentWrapper contentWrapper) {
        return lowerIntoRustBuffer(contentWrapper);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ContentWrapper contentWrapper) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, contentWrapper);
    }

    @Override
    @NonNull3
    public ContentWrapper read(@NonNull3 ByteBuffer byteBuffer) {
        // Consumes only the bytes that StringConverter reads. Anything after them is left for the
        // next field.
        return new ContentWrapper(StringConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ContentWrapper) o);
    }

    public void write(@NonNull3 ContentWrapper value, @NonNull3 ByteBuffer buf) {
        // Must mirror read and allocationSize above.
        StringConverter.INSTANCE.write(value.value, buf);
    }

    public FfiConverterTypeContentWrapper(int i) {
    }
}
