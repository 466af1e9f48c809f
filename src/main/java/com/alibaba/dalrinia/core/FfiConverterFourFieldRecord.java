/*
 * Serialises a ChatCreateRequest as four fields in a fixed order: title, settings, metadata and
 * workspace. title and workspace use StringConverter, settings uses
 * FfiConverterTypeCompositeRecord and metadata uses FfiConverterMapStringString. read, write and
 * allocationSize must name the same converter for each field in the same order, since nothing in
 * the bytes marks where one field ends. The typed lift and lower entry points cast and delegate to
 * FfiConverter.DefaultImpls, and the untyped overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatCreateRequest;
import android.annotation.NonNull;

public final class FfiConverterFourFieldRecord implements FfiConverter {
    @NonNull
    public static final FfiConverterFourFieldRecord INSTANCE = new FfiConverterFourFieldRecord(0);

    public FfiConverterFourFieldRecord() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatCreateRequest) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatCreateRequest) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike the enum converters, the size depends on the value, so the typed overload's
        // result is returned.
        return allocationSize((ChatCreateRequest) value);
    }

    public Object e(Object value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatCreateRequest value) {
        value.getClass();
        // One term per field written by write; adding or removing a field means changing this sum,
        // read and write together.
        return StringConverter.INSTANCE.size(value.title) + FfiConverterTypeCompositeRecord.INSTANCE.sizeOfValue(value.settings) + FfiConverterMapStringString.Instance.allocationSize(value.metadata) + StringConverter.INSTANCE.size(value.workspace);
    }

    @NonNull
    public ChatCreateRequest lift(@NonNull RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatCreateRequest liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatCreateRequest value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatCreateRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatCreateRequest read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the four reads consume the buffer
        // in write's order; each position must also match ChatCreateRequest's constructor.
        return new ChatCreateRequest(StringConverter.INSTANCE.read(buf), FfiConverterTypeCompositeRecord.INSTANCE.read(buf), FfiConverterMapStringString.Instance.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatCreateRequest) value);
    }

    public void write(@NonNull ChatCreateRequest value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // title goes first and workspace last. Swapping these two string lines would still
        // compile, but read would then put each value in the other's field.
        StringConverter.INSTANCE.write(value.title, buf);
        FfiConverterTypeCompositeRecord.INSTANCE.writeValue(value.settings, buf);
        FfiConverterMapStringString.Instance.write(value.metadata, buf);
        StringConverter.INSTANCE.write(value.workspace, buf);
    }

    public FfiConverterFourFieldRecord(int i) {
    }
}
