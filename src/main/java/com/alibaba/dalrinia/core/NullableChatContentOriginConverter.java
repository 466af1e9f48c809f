/*
 * Encodes an optional ChatContentOrigin as one flag byte, 0 for null and 1 when present, followed
 * in the present case by the bytes ChatContentOriginConverter writes for the value. read and write
 * mirror each other around that flag, and allocationSize adds the flag byte to the payload size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableChatContentOriginConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final NullableChatContentOriginConverter INSTANCE = new NullableChatContentOriginConverter(0);

    public NullableChatContentOriginConverter() {
    }

    @Override
    public ChatContentOrigin lift(RustBuffer.ByValue rbuf) {
        return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentOrigin) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentOrigin) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Unlike the non-nullable enum converters, this override returns the typed result, since
        // the size differs between null and non-null.
        return allocationSize((ChatContentOrigin) value);
    }

    @Override
    public ChatContentOrigin lift(Object value) {
        return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentOrigin liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable ChatContentOrigin value) {
        // A null value is encoded as the flag byte alone.
        if (value == null) {
            return 1L;
        }
        // presence flag plus the 4-byte enum ordinal
        return 5L;
    }

    /**
     * Returns null when the flag byte is 0, and otherwise the decoded origin.
     */
    @Nullable
    public ChatContentOrigin liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ChatContentOrigin liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatContentOrigin value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatContentOrigin value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatContentOrigin read(@NonNull ByteBuffer buf) {
        // Any nonzero flag counts as present, though write only emits 1; after a 0 no more bytes
        // are consumed, so the position moves by exactly one.
        if (buf.get() == 0) {
            return null;
        }
        return ChatContentOriginConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatContentOrigin) value);
    }

    public void write(@Nullable ChatContentOrigin value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            // The flag must come before the payload because read checks it first; the total
            // written then matches the 5 bytes allocationSize reports.
            buf.put((byte) 1);
            ChatContentOriginConverter.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public NullableChatContentOriginConverter(int i) {
    }
}
