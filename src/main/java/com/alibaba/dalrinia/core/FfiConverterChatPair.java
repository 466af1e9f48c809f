/*
 * Serializes a ConnectorsWithAuthorization into a byte buffer and back by handing its two fields
 * to FfiConverterConnectorsBridge and NativeHandleConverter2 in a fixed order: connectors first,
 * authorization second. write, read and sizeOf must keep that order, because read rebuilds the
 * record by taking the two values off the buffer one after the other. The lift and lower entry
 * points only cast their argument and route through FfiConverter.DefaultImpls with this converter,
 * so the byte layout is defined by read and write alone.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import android.annotation.NonNull;

/**
 * Converts ConnectorsWithAuthorization as the bridge followed by the handle, with a fixed total of 16 bytes.
 */
public final class FfiConverterChatPair implements FfiConverter {
    @NonNull
    public static final FfiConverterChatPair INSTANCE = new FfiConverterChatPair(0);

    public FfiConverterChatPair() {
    }

    @Override
    public ConnectorsWithAuthorization lift(RustBuffer.ByValue value) {
        return (ConnectorsWithAuthorization) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsWithAuthorization) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsWithAuthorization) value, buf);
    }

    /**
     * sizeOf is called only for its null check and nested calls; its result is ignored because the
     * answer is 16 for every value.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ConnectorsWithAuthorization) value);
        return 16L;
    }

    @Override
    public ConnectorsWithAuthorization liftFfi(Object value) {
        return (ConnectorsWithAuthorization) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConnectorsWithAuthorization liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ConnectorsWithAuthorization) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Each nested sizeOf is called but its answer is dropped, so the 16 returned never depends on
     * the fields and has to equal the bytes write produces.
     */
    public long sizeOf(@NonNull ConnectorsWithAuthorization value) {
        Objects.requireNonNull(value);
        FfiConverterConnectorsBridge.INSTANCE.sizeOf(value.connectors);
        NativeHandleConverter2.INSTANCE.sizeOf(value.authorization);
        return 16L;
    }

    @NonNull
    public ConnectorsWithAuthorization liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ConnectorsWithAuthorization liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ConnectorsWithAuthorization obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ConnectorsWithAuthorization obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ConnectorsWithAuthorization read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        return new ConnectorsWithAuthorization(FfiConverterConnectorsBridge.INSTANCE.read(buf), NativeHandleConverter2.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsWithAuthorization) value);
    }

    /**
     * Connectors go through writePointer rather than a plain write, and the authorization handle
     * follows right after with no tag or length between them.
     */
    public void write(@NonNull ConnectorsWithAuthorization value, @NonNull ByteBuffer buf) {
        FfiConverterConnectorsBridge.INSTANCE.writePointer(value.connectors, buf);
        NativeHandleConverter2.INSTANCE.write(value.authorization, buf);
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatPair(int i) {
    }
}
