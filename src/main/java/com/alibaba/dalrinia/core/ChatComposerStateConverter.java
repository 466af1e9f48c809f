/*
 * Maps ChatComposerRealtimeState constants to and from one four-byte int in a ByteBuffer. Each
 * constant is written as its ordinal plus one and read back by subtracting one to index values().
 * The RustBuffer lift and lower methods all go through FfiConverter.DefaultImpls, which works with
 * read, write and allocationSize on this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class ChatComposerStateConverter implements FfiConverter {
    @NonNull
    public static final ChatComposerStateConverter INSTANCE = new ChatComposerStateConverter(0);

    public ChatComposerStateConverter() {}

    @Override
    public ChatComposerRealtimeState lift(RustBuffer.ByValue value) {
        return (ChatComposerRealtimeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerRealtimeState) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeState((ChatComposerRealtimeState) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        allocationSize((ChatComposerRealtimeState) o);
        return 4L;
    }

    @Override
    public ChatComposerRealtimeState liftFfi(Object o) {
        return (ChatComposerRealtimeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatComposerRealtimeState liftFromRustBuffer(RustBuffer.ByValue o) {
        return (ChatComposerRealtimeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, o);
    }

    /**
     * Every constant encodes to the same four bytes, so the size never depends on which value is
     * passed.
     */
    public long allocationSize(@NonNull ChatComposerRealtimeState value) {
        long sumOfAllserializedSize = 4L;

        return sumOfAllserializedSize;
    }

    @NonNull
    public ChatComposerRealtimeState liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (ChatComposerRealtimeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatComposerRealtimeState liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerRealtimeState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatComposerRealtimeState o) {
        return lowerToRustBuffer(o);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatComposerRealtimeState o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    @NonNull
    public ChatComposerRealtimeState read(@NonNull ByteBuffer buf) {
        try {
            // enum values are written one-based
            return ChatComposerRealtimeState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatComposerRealtimeState) o);
    }

    /**
     * The first constant goes out as 1, and read depends on this offset. Reordering the enum's
     * constants changes every encoded value.
     */
    public void writeState(@NonNull ChatComposerRealtimeState value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public ChatComposerStateConverter(int i) {}
}
