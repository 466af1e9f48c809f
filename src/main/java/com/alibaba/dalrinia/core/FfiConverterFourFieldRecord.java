package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatCreateRequest;
import unnamed.NonNull3;

/**
 * Encodes ChatCreateRequest as title, settings, metadata, workspace, in that order, with no length
 * or tag around the record.
 */
public final class FfiConverterFourFieldRecord implements FfiConverter {
    @NonNull3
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
        return allocationSize((ChatCreateRequest) value);
    }

    public Object e(Object value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The order of terms here is free, but each term must count exactly the bytes that write
     * produces for the same field. Otherwise the buffer allocated from this size will not fit the
     * written record.
     */
    public long allocationSize(@NonNull3 ChatCreateRequest value) {
        value.getClass();
        return StringConverter.INSTANCE.size(value.title) + FfiConverterTypeCompositeRecord.INSTANCE.sizeOfValue(value.settings) + FfiConverterMapStringString.Instance.allocationSize(value.metadata) + StringConverter.INSTANCE.size(value.workspace);
    }

    @NonNull3
    public ChatCreateRequest lift(@NonNull3 RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatCreateRequest liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatCreateRequest) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ChatCreateRequest value) {
        return b(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatCreateRequest value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatCreateRequest read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Java evaluates the arguments left to right, so the fields are read in the same order
        // write wrote them. Reordering either side misreads every field after the change.
        return new ChatCreateRequest(StringConverter.INSTANCE.read(buf), FfiConverterTypeCompositeRecord.INSTANCE.read(buf), FfiConverterMapStringString.Instance.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatCreateRequest) value);
    }

    /**
     * The order must match read. The same converter must be used for each field here, in read and
     * in allocationSize.
     */
    public void write(@NonNull3 ChatCreateRequest value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        StringConverter.INSTANCE.write(value.title, buf);
        FfiConverterTypeCompositeRecord.INSTANCE.writeValue(value.settings, buf);
        FfiConverterMapStringString.Instance.write(value.metadata, buf);
        StringConverter.INSTANCE.write(value.workspace, buf);
    }

    public FfiConverterFourFieldRecord(int i) {
    }
}
