/*
 * Maps ChatFailure enum constants to and from one 4-byte int on the FFI side, storing each
 * constant as its ordinal plus one. The untyped overrides cast and hand off to the typed overloads
 * or to FfiConverter.DefaultImpls. read and write form the inverse pair that fixes the layout, and
 * allocationSize reports its constant size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ChatFailureConverter implements FfiConverter {
    @NonNull
    public static final ChatFailureConverter INSTANCE = new ChatFailureConverter(0);

    public ChatFailureConverter() {
    }

    @Override
    public ChatFailure lift(RustBuffer.ByValue buf) {
        return (ChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatFailure) value, buf);
    }

    /**
     * Always yields 4L, the width of the int tag, whichever constant is passed.
     */
    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatFailure) value);
        return 4L;
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ChatFailure value) {
        return 4;
    }

    @NonNull
    public ChatFailure liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * A tag of 3 returns values()[2]. A tag of 0 gives index -1; its
     * ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so it is caught, reported
     * through ExceptionUtils2.fail and followed by a null return.
     */
    @Override
    @NonNull
    public ChatFailure read(@NonNull ByteBuffer buf) {
        // Enum values travel as 1-based ordinals.
        try {
            return ChatFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatFailure) value);
    }

    /**
     * Adding 1 here is what read subtracts, so the two must change together; moving a constant
     * shifts the numbers the other side expects.
     */
    public void write(@NonNull ChatFailure value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public ChatFailureConverter(int i) {
    }
}
