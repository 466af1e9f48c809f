/*
 * Encodes ChatPermissionOptionKind constants as one 4-byte int equal to the constant's ordinal
 * plus one. It decodes by indexing values() with that int minus one. Both directions depend on the
 * declaration order of the enum's constants, so reordering or inserting constants changes which
 * number each constant uses. The size is a fixed 4 bytes for every constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPermissionOptionKind implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeChatPermissionOptionKind INSTANCE = new FfiConverterTypeChatPermissionOptionKind(0);

    public FfiConverterTypeChatPermissionOptionKind() {
    }

    @Override
    public ChatPermissionOptionKind lift(RustBuffer.ByValue value) {
        return (ChatPermissionOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionOptionKind) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatPermissionOptionKind) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // The calculateSize result is unused. The size is always 4, the single int that write
        // puts.
        calculateSize((ChatPermissionOptionKind) o);
        return 4L;
    }

    @Override
    public ChatPermissionOptionKind lift(Object o) {
        return (ChatPermissionOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatPermissionOptionKind liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPermissionOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long calculateSize(@NonNull ChatPermissionOptionKind v) {
        return 4L;
    }

    @NonNull
    public ChatPermissionOptionKind liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatPermissionOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPermissionOptionKind liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatPermissionOptionKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPermissionOptionKind v) {
        return lowerIntoRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatPermissionOptionKind v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    // Enum values are encoded as 1-based ordinals.
    @Override
    @NonNull
    public ChatPermissionOptionKind read(@NonNull ByteBuffer buf) {
        try {
            // For example, int 1 selects values()[0], the first constant. Zero, a negative number,
            // or a number past the count of constants gives an index out of range.
            return ChatPermissionOptionKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed along with the message. The null is returned only if
            // the helper returns normally.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatPermissionOptionKind) o);
    }

    public void write(@NonNull ChatPermissionOptionKind v, @NonNull ByteBuffer buf) {
        // Adding 1 means 0 is never written. read subtracts the same 1.
        buf.putInt(v.ordinal() + 1);
    }

    public FfiConverterTypeChatPermissionOptionKind(int i) {
    }
}
