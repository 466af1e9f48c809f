package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatCreateRequest;
import unnamed.NonNull3;

/**
 * Encodes ChatCreateRequest as title, settings, metadata, workspace, in that order, with no length
 * or tag around the record.
 */
public final class FfiConverterFourFieldRecord implements mc {
    @NonNull3
    public static final FfiConverterFourFieldRecord INSTANCE = new FfiConverterFourFieldRecord(0);

    public FfiConverterFourFieldRecord() {
    }

    @Override
    public Object a(RustBuffer.ByValue value) {
        return (ChatCreateRequest) mc.a_2.a(this, value);
    }

    @Override
    public RustBuffer.ByValue b(Object value) {
        return y2.a_2.b(this, (ChatCreateRequest) value);
    }

    @Override
    public void c(Object value, ByteBuffer buf) {
        write((ChatCreateRequest) value, buf);
    }

    @Override
    public long d(Object value) {
        return allocationSize((ChatCreateRequest) value);
    }

    @Override
    public Object e(Object value) {
        return (ChatCreateRequest) mc.a_2.a(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object f(RustBuffer.ByValue value) {
        return (ChatCreateRequest) mc.a_2.b(this, value);
    }

    /**
     * The order of terms here is free, but each term must count exactly the bytes that write
     * produces for the same field. Otherwise the buffer allocated from this size will not fit the
     * written record.
     */
    public long allocationSize(@NonNull3 ChatCreateRequest value) {
        value.getClass();
        return StringConverter.INSTANCE.size(value.title) + FfiConverterTypeCompositeRecord.INSTANCE.sizeOfValue(value.settings) + FfiMapConverter.INSTANCE.allocationSize(value.metadata) + StringConverter.INSTANCE.size(value.workspace);
    }

    @NonNull3
    public ChatCreateRequest lift(@NonNull3 RustBuffer.ByValue value) {
        return (ChatCreateRequest) mc.a_2.a(this, value);
    }

    @NonNull3
    public ChatCreateRequest liftFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatCreateRequest) mc.a_2.b(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ChatCreateRequest value) {
        return b(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatCreateRequest value) {
        return y2.a_2.b(this, value);
    }

    @Override
    @NonNull3
    public ChatCreateRequest read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Java evaluates the arguments left to right, so the fields are read in the same order
        // write wrote them. Reordering either side misreads every field after the change.
        return new ChatCreateRequest(StringConverter.INSTANCE.read(buf), FfiConverterTypeCompositeRecord.INSTANCE.read(buf), FfiMapConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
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
        FfiMapConverter.INSTANCE.write(value.metadata, buf);
        StringConverter.INSTANCE.write(value.workspace, buf);
    }

    public FfiConverterFourFieldRecord(int i) {
    }
}
