/*
 * Encodes a FormStruct to the FFI byte layout and decodes it back, using one string converter for
 * the leading text fields and a list converter for fields. allocationSize adds up the sizes those
 * same converters report, so write can be given a buffer of that length. The lift and lower
 * methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.FormStruct;

/**
 * Converts FormStruct (a connector configuration form) as four strings (id, name, title, description) followed by fields.
 */
public final class UsageStatsConverter2 implements FfiConverter {

    @NonNull
    public static final UsageStatsConverter2 INSTANCE = new UsageStatsConverter2(0);

    public UsageStatsConverter2() {
    }

    public UsageStatsConverter2(int marker) {
    }

    @Override
    public FormStruct lift(RustBuffer.ByValue value) {
        return (FormStruct) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FormStruct) value);
    }

    /**
     * The Object overloads cast to FormStruct and call the typed versions, so other types throw
     * ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FormStruct) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FormStruct) value);
    }

    @Override
    public FormStruct liftFfi(Object value) {
        return (FormStruct) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FormStruct liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FormStruct) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull FormStruct value) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        // Example: id 6 bytes, name 10, title 14, description 20 and fields 50 give 100 bytes in
        // total.
        long size = strings.computeSize(value.id);
        size = strings.computeSize(value.name) + size;
        size = strings.computeSize(value.title) + size;
        size = strings.computeSize(value.description) + size;
        return ConnectorConfigureFieldListConverter.INSTANCE.allocationSize(value.fields) + size;
    }

    @NonNull
    public FormStruct liftValue(@NonNull RustBuffer.ByValue value) {
        return (FormStruct) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FormStruct liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (FormStruct) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull FormStruct value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull FormStruct value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FormStruct read(@NonNull ByteBuffer buf) {
        FfiConverterString strings;
        // The converter is captured in the first argument and reused for the next three, which
        // works because Java evaluates arguments left to right. That order also makes id, name,
        // title and description come off the buffer in the order write puts them.
        return new FormStruct((strings = FfiConverterString.INSTANCE).read(buf), strings.read(buf), strings.read(buf),
                strings.read(buf), ConnectorConfigureFieldListConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((FormStruct) value);
    }

    /**
     * Order must match read exactly. Since all four are plain strings, moving name after title
     * would make each read hand back the other's text with no error.
     */
    public void write(@NonNull FormStruct value, @NonNull ByteBuffer buf) {
        FfiConverterString strings = FfiConverterString.INSTANCE;
        strings.write(value.id, buf);
        strings.write(value.name, buf);
        strings.write(value.title, buf);
        strings.write(value.description, buf);
        // fields is written last, after the four strings, which is where read expects the list.
        ConnectorConfigureFieldListConverter.INSTANCE.writeTo(value.fields, buf);
    }
}
