/*
 * Converts the ChatContentPartKind enum to and from a fixed 4-byte integer for the native bridge.
 * writeToBuffer stores the ordinal plus one, read subtracts one and indexes values(), and
 * allocationSize always reports 4. The lift and lower entry points hand this converter to
 * FfiConverter.DefaultImpls. Because the wire value comes from the ordinal, reordering or
 * inserting enum constants changes what every existing constant encodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatContentPartKind implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeChatContentPartKind INSTANCE = new FfiConverterTypeChatContentPartKind(0);

    public FfiConverterTypeChatContentPartKind() {
    }

    public FfiConverterTypeChatContentPartKind(int unused) {
    }

    /**
     * Every constant has the same fixed size: exactly one int, matching the single putInt in
     * writeToBuffer.
     */
    public long allocationSize(@NonNull ChatContentPartKind value) {
        return 4L;
    }

    @Override
    public ChatContentPartKind liftFfi(RustBuffer.ByValue value) {
        return (ChatContentPartKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ChatContentPartKind liftFromRustBuffer(RustBuffer.ByValue buf) {
        return (ChatContentPartKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentPartKind) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeToBuffer((ChatContentPartKind) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast still runs, so an argument that is not a ChatContentPartKind throws
        // ClassCastException; the typed result is ignored and 4 is returned directly.
        allocationSize((ChatContentPartKind) value);
        return 4L;
    }

    @Override
    public Object liftValue(Object value) {
        return (ChatContentPartKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public ChatContentPartKind liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatContentPartKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatContentPartKind) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatContentPartKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // Enum values are encoded as 1-based ordinals.
    public void writeToBuffer(@NonNull ChatContentPartKind value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    @NonNull
    public ChatContentPartKind liftValue2(@NonNull RustBuffer.ByValue value) {
        return (ChatContentPartKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue2(@NonNull ChatContentPartKind value) {
        return lowerToRustBuffer(value);
    }

    @Override
    @NonNull
    public ChatContentPartKind read(@NonNull ByteBuffer buf) {
        try {
            // For example, a stored 1 maps to values()[0], the first constant. A stored 0, or a
            // value above the number of constants, indexes out of range and lands in the catch.
            return ChatContentPartKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The array access throws ArrayIndexOutOfBoundsException, a subclass of
            // IndexOutOfBoundsException, so it is caught here; the null follows only if
            // throwAsRuntime returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
}
