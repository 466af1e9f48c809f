package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.Metadata;
import unnamed.NonNull3;

/**
 * Converts Metadata as four strings written back to back through FfiConverterString, in the order
 * first, second, third, fourth.
 */
public final class MetadataConverter implements FfiConverter {
    public static final @NonNull3 MetadataConverter INSTANCE = new MetadataConverter(0);

    public MetadataConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Metadata) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((Metadata) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((Metadata) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 Metadata value) {
        // This is the sum of the four string sizes. It must use the same converter as write, or
        // the buffer ends up too small or with slack.
        return FfiConverterString.INSTANCE.allocationSize(value.first) + FfiConverterString.INSTANCE.allocationSize(value.second) + FfiConverterString.INSTANCE.allocationSize(value.third) + FfiConverterString.INSTANCE.allocationSize(value.fourth);
    }

    public @NonNull3 Metadata liftValue(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 Metadata liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull3 RustBuffer.ByValue lowerValue(@NonNull3 Metadata value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull3 RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 Metadata value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @NonNull3 Metadata read(@NonNull3 ByteBuffer buf) {
        // Arguments are evaluated left to right, so the first string read from buf becomes first,
        // the next becomes second, and so on. This must mirror the write order below.
        Metadata metadata = new Metadata(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
        return metadata;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((Metadata) value);
    }

    public void write(@NonNull3 Metadata value, @NonNull3 ByteBuffer buf) {
        // Changing this order without changing read swaps the fields when the other side reads
        // them.
        FfiConverterString.INSTANCE.write(value.first, buf);
        FfiConverterString.INSTANCE.write(value.second, buf);
        FfiConverterString.INSTANCE.write(value.third, buf);
        FfiConverterString.INSTANCE.write(value.fourth, buf);
    }

    public MetadataConverter(int i) {}
}
