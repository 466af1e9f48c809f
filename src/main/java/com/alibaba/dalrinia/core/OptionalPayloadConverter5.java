/*
 * Wraps a nullable ConnectorsDetail for the native side. A leading byte tells whether a value
 * follows, and the value itself is encoded by ConversationConfigConverter. read, write and
 * allocationSize share the same null test, so the tag and payload always agree. The untyped
 * overrides cast and forward to the typed methods, and the buffer paths use
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConnectorsDetail;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPayloadConverter5 implements FfiConverter {
    @NonNull
    public static final OptionalPayloadConverter5 INSTANCE = new OptionalPayloadConverter5(0);

    public OptionalPayloadConverter5() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsDetail) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsDetail) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ConnectorsDetail) value);
    }

    @Override
    public ConnectorsDetail lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConnectorsDetail liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ConnectorsDetail value) {
        if (value == null) {
            // Null is encoded as the lone tag byte, so its size is 1.
            return (long)1;
        } else {
            // One tag byte plus whatever ConversationConfigConverter reports for the detail. A
            // 30-byte detail needs 31 bytes.
            return 1L + ConversationConfigConverter.INSTANCE.allocationSize(value);
        }
    }

    @Nullable
    public ConnectorsDetail liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ConnectorsDetail liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        // May return null, because the buffer can hold just a 0 tag.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@Nullable ConnectorsDetail value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable ConnectorsDetail value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @Nullable
    public ConnectorsDetail read(@NonNull ByteBuffer buf) {
        // A 0 tag gives null and stops there. Any nonzero tag hands the rest of the buffer to
        // ConversationConfigConverter.
        return buf.get() == 0 ? null : ConversationConfigConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsDetail) value);
    }

    public void write(@Nullable ConnectorsDetail value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // Writes only the tag. read returns null on it without reading further.
            buf.put((byte)0);
        } else {
            // Presence tag first, then the encoded detail directly after it.
            buf.put((byte)1);
            ConversationConfigConverter.INSTANCE.write(value, buf);
        }
    }

    public OptionalPayloadConverter5(int i) {}
}
