/*
 * Maps the ChatSandboxObjectType enum onto a 4-byte signed integer across the foreign-function
 * boundary. The integer is the constant's position in declaration order counted from one, so read
 * and write depend on that order staying fixed on both sides. Sizes are constant at 4 bytes. The
 * lift and lower entry points route through the shared FfiConverter helpers, which call read,
 * write and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatSandboxObjectType implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatSandboxObjectType INSTANCE = new FfiConverterTypeChatSandboxObjectType(0);

    public FfiConverterTypeChatSandboxObjectType() {
    }

    @Override
    public ChatSandboxObjectType lift(RustBuffer.ByValue value) {
        return (ChatSandboxObjectType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSandboxObjectType) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatSandboxObjectType) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // sizeOf is called but its value is not used; the returned 4 is the fixed enum width.
        sizeOf((ChatSandboxObjectType) o);
        return 4L;
    }

    @Override
    public ChatSandboxObjectType liftFfi(Object o) {
        return (ChatSandboxObjectType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatSandboxObjectType liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatSandboxObjectType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatSandboxObjectType value) {
        return 4L;
    }

    @NonNull
    public ChatSandboxObjectType liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatSandboxObjectType liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatSandboxObjectType value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatSandboxObjectType value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatSandboxObjectType read(@NonNull ByteBuffer buf) {
        // Variants are encoded as 1-based ordinals.
        try {
            // With, say, three constants, stored values 1 to 3 map to indices 0 to 2; 0, negatives
            // and 4 upward fall outside values() and are reported through the catch.
            return ChatSandboxObjectType.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatSandboxObjectType) o);
    }

    public void write(@NonNull ChatSandboxObjectType value, @NonNull ByteBuffer buf) {
        // putInt follows buf's current byte order, so the reader must use the same order to get
        // the ordinal back.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatSandboxObjectType(int i) {
    }
}
