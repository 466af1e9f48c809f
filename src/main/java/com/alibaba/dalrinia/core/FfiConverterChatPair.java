package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.NonNull;

/**
 * Converts ChatPairRecord as the bridge followed by the handle, with a fixed total of 16 bytes.
 */
public final class FfiConverterChatPair implements FfiConverter {
    @NonNull
    public static final FfiConverterChatPair INSTANCE = new FfiConverterChatPair(0);

    public FfiConverterChatPair() {
    }

    @Override
    public ChatPairRecord lift(RustBuffer.ByValue value) {
        return (ChatPairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPairRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPairRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called for its null checks only; 16 is returned regardless.
        sizeOf((ChatPairRecord) value);
        return 16L;
    }

    @Override
    public ChatPairRecord liftFfi(Object value) {
        return (ChatPairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatPairRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatPairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull ChatPairRecord value) {
        Objects.requireNonNull(value);
        // The parts' sizeOf results are discarded and 16 is assumed, so the two parts together
        // must always encode to exactly 16 bytes.
        FfiConverterConnectorsBridge.INSTANCE.sizeOf(value.bridge);
        NativeHandleConverter2.INSTANCE.sizeOf(value.handle);
        return 16L;
    }

    @NonNull
    public ChatPairRecord liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatPairRecord liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatPairRecord obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ChatPairRecord obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ChatPairRecord read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // The bridge is read before the handle, matching write. Java evaluates the arguments left
        // to right, so this order holds.
        return new ChatPairRecord(FfiConverterConnectorsBridge.INSTANCE.read(buf), NativeHandleConverter2.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatPairRecord) value);
    }

    public void write(@NonNull ChatPairRecord value, @NonNull ByteBuffer buf) {
        // The bridge goes through writePointer. Swapping these two writes would break read.
        FfiConverterConnectorsBridge.INSTANCE.writePointer(value.bridge, buf);
        NativeHandleConverter2.INSTANCE.write(value.handle, buf);
    }

    public FfiConverterChatPair(int i) {
    }
}
