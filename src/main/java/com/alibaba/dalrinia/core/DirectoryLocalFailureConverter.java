/*
 * Converts the DirectoryLocalFailure enum to and from a 4-byte int in FFI buffers, and to and from
 * whole RustBuffers through the FfiConverter default helpers. The int on the wire is the ordinal
 * plus one, so read and write must keep that offset in step. The Object-typed overrides cast their
 * argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionHelper;
import android.annotation.NonNull;

public final class DirectoryLocalFailureConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final DirectoryLocalFailureConverter INSTANCE = new DirectoryLocalFailureConverter(0);

    public DirectoryLocalFailureConverter() {
    }

    @Override()
    public DirectoryLocalFailure lift(RustBuffer.ByValue value) {
        return (DirectoryLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DirectoryLocalFailure) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((DirectoryLocalFailure) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        computeSize((DirectoryLocalFailure) o);
        // Every constant takes exactly 4 bytes, the width of the int that write puts.
        return 4L;
    }

    @Override()
    public DirectoryLocalFailure lift(Object o) {
        return (DirectoryLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override()
    public DirectoryLocalFailure liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DirectoryLocalFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull DirectoryLocalFailure value) {
        return 4L;
    }

    @NonNull
    public DirectoryLocalFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DirectoryLocalFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DirectoryLocalFailure value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DirectoryLocalFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public DirectoryLocalFailure read(@NonNull ByteBuffer buf) {
        try {
            // Subtracting 1 undoes the 1-based encoding: wire value 1 gives the first constant. A
            // 0, a negative value, or one past the last constant produces an out-of-range index.
            return DirectoryLocalFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range index exception is passed to ExceptionHelper as the cause; the null
            // is returned only if that call comes back.
            ExceptionHelper.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override()
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((DirectoryLocalFailure) o);
    }

    // Enum values are written 1-based.
    public void write(@NonNull DirectoryLocalFailure value, @NonNull ByteBuffer buf) {
        // Ordinal 2 is written as 3, and read subtracts 1 to recover 2.
        buf.putInt(value.ordinal() + 1);
    }

    public DirectoryLocalFailureConverter(int i) {
    }
}
