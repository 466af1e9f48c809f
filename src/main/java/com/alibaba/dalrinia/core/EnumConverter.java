/*
 * Maps each LogLevel constant to a 4-byte int tag equal to its ordinal plus one, and maps tags
 * back to constants. The Object-typed interface methods cast to LogLevel and forward to the typed
 * methods. Lifting and lowering go through FfiConverter.DefaultImpls with the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class EnumConverter implements FfiConverter {
    @NonNull
    public static final EnumConverter INSTANCE;

    public EnumConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LogLevel) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((LogLevel) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Every LogLevel takes exactly 4 bytes, so the result of computeSize is not used. The call
        // still casts value to LogLevel.
        computeSize((LogLevel) value);
        return 4L;
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull final LogLevel value) {
        return 4L;
    }

    @NonNull
    public LogLevel liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (LogLevel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public LogLevel liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        return (LogLevel) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull final LogLevel value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull final LogLevel value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public LogLevel read(@NonNull final ByteBuffer buf) {
        try {
            // Tags are 1-based. A tag of 1 selects the first constant of LogLevel.values(), and a
            // tag of 0 gives index -1, which lands in the catch below.
            return LogLevel.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range tag is handed to ExceptionUtils2.throwAsRuntime together with this
            // message. The return null that follows is reached only if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LogLevel) value);
    }

    public void writeValue(@NonNull final LogLevel value, @NonNull final ByteBuffer buf) {
        // The +1 keeps tags matched to the -1 in read. Reordering the LogLevel constants would
        // change the tag of every constant after the moved one.
        buf.putInt(value.ordinal() + 1);
    }

    static {
        // INSTANCE is created once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new EnumConverter(0);
    }

    public EnumConverter(int i) {
    }
}
