/*
 * Turns LoginStartupDestination values into one-based 4-byte int tags and back for the Rust
 * boundary. writeValue stores ordinal() + 1, and read reverses it by indexing values() with the
 * tag minus 1, so new constants added only at the end keep the existing tags unchanged. Every
 * value is sized at 4 bytes, and the lift and lower methods cast their argument and pass this
 * instance to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeLoginStartupDestination implements FfiConverter {

    /**
     * インデックスベースの列挙型を使用して {@link LoginStartupDestination} を処理する。
     */
    @NonNull
    public static final FfiConverterTypeLoginStartupDestination INSTANCE = new FfiConverterTypeLoginStartupDestination(0);

    /**
     * The constructors hold no state; INSTANCE uses the int overload and ignores its argument.
     */
    public FfiConverterTypeLoginStartupDestination() {
    }

    public FfiConverterTypeLoginStartupDestination(int i) {
    }

    @Override
    public LoginStartupDestination liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginStartupDestination) value);
    }

    @Override
    public LoginStartupDestination lift(Object value) {
        // Input that is not a RustBuffer.ByValue fails with ClassCastException at the cast.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBufferDirect(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((LoginStartupDestination) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull LoginStartupDestination value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull LoginStartupDestination value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public LoginStartupDestination liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (LoginStartupDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public LoginStartupDestination liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return (LoginStartupDestination) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public long allocationSize(Object value) {
        sizeOf((LoginStartupDestination) value);
        // The same size is returned for every constant, since the encoding is always one int.
        return 4L;
    }

    @NonNull
    @Override
    public LoginStartupDestination read(@NonNull ByteBuffer buf) {
        // With three constants, tags 1, 2 and 3 map to indices 0, 1 and 2; any other tag throws
        // inside the try.
        try {
            // 序数は 1 始まりで書き込まれる
            return LoginStartupDestination.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Only index failures are handled here; a buffer with fewer than 4 bytes remaining
            // makes getInt throw BufferUnderflowException, which this catch does not cover.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((LoginStartupDestination) value, buf);
    }

    public long sizeOf(@NonNull LoginStartupDestination value) {
        return 4L;
    }

    public void writeValue(@NonNull LoginStartupDestination value, @NonNull ByteBuffer buf) {
        // Must stay the inverse of read's minus 1.
        buf.putInt(value.ordinal() + 1);
    }
}
