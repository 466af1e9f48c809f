/*
 * Serializes a nullable SessionInfo as an optional RustBuffer value: a 0 byte for null, or a 1
 * byte followed by the record encoding from FfiConverterStats. serializedSize, read and
 * writeOptional each handle the tag byte and pass the SessionInfo to FfiConverterStats.INSTANCE
 * through sizeOf, read and write, so all three must stay consistent with that converter's layout.
 * FfiConverter.DefaultImpls uses them for buffer-level lift and lower.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.SessionInfo;

public final class FfiConverterOptionalSessionInfo implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalSessionInfo INSTANCE = new FfiConverterOptionalSessionInfo(0);

    public FfiConverterOptionalSessionInfo() {
    }

    @Override
    public SessionInfo lift(RustBuffer.ByValue rbuf) {
        return (SessionInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionInfo) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeOptional((SessionInfo) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((SessionInfo) value);
    }

    @Override
    public SessionInfo lift(Object value) {
        return (SessionInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SessionInfo liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SessionInfo) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable SessionInfo value) {
        if (value == null) {
            return 1L;
        }
        // A present value's size is the FfiConverterStats size plus one tag byte; for example, a
        // SessionInfo reported at 20 bytes needs 21.
        return 1 + FfiConverterStats.INSTANCE.sizeOf(value);
    }

    @Nullable
    public SessionInfo liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public SessionInfo liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable SessionInfo value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable SessionInfo value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public SessionInfo read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // a leading 0 byte marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero tag counts as present, and FfiConverterStats reads the rest from the
        // position right after the tag.
        return FfiConverterStats.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionInfo) value);
    }

    public void writeOptional(@Nullable SessionInfo value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null writes just the 0 tag, matching the size of 1.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The tag comes first, then the record; swapping the order would make read take the
        // record's first byte as the tag.
        FfiConverterStats.INSTANCE.write(value, buf);
    }

    public FfiConverterOptionalSessionInfo(int i) {
    }
}
