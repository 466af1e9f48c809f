/*
 * Converts ChatModelGlyph enum values to and from the bytes passed across the native boundary,
 * encoding each constant as a 4-byte int equal to its ordinal plus one. writeValue and read fix
 * that layout. The lift and lower methods hand this converter to FfiConverter.DefaultImpls, which
 * works through read, write and allocationSize. The shared INSTANCE is built once in the static
 * block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatModelGlyph implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterChatModelGlyph INSTANCE;

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatModelGlyph) obj);
    }

    // Enums are written as a 4-byte ordinal.
    public long allocationSizeOf(@NonNull ChatModelGlyph chatModelGlyph) {
        return 4;
    }

    public void writeValue(@NonNull ChatModelGlyph chatModelGlyph, @NonNull ByteBuffer byteBuffer) {
        // The encoding is one-based, so the first constant goes out as 1 and the third as 3; read
        // subtracts the 1 again.
        byteBuffer.putInt(chatModelGlyph.ordinal() + 1);
    }

    @Override
    @NonNull
    public ChatModelGlyph read(@NonNull ByteBuffer byteBuffer) {
        try {
            // A stored 0, a negative number or one past the last constant indexes outside values()
            // and reaches the catch. With three constants, a stored 4 gives index 3, which is out
            // of range. A buffer with fewer than four bytes left makes getInt throw
            // BufferUnderflowException, which this catch does not cover.
            return ChatModelGlyph.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range case is passed to ExceptionUtils2.throwAsRuntime with this message,
            // and the null is what the method returns if that call comes back.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterChatModelGlyph() {
    }

    public FfiConverterChatModelGlyph(int i) {
    }

    static {
        INSTANCE = new FfiConverterChatModelGlyph(0);
    }

    @Override
    public ChatModelGlyph lift(RustBuffer.ByValue value) {
        return (ChatModelGlyph) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelGlyph) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatModelGlyph) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The cast still rejects an argument that is not a ChatModelGlyph by throwing
        // ClassCastException. The size returned is always the constant 4.
        allocationSizeOf((ChatModelGlyph) obj);
        return 4L;
    }

    @Override
    public Object liftObject(Object obj) {
        return (ChatModelGlyph) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatModelGlyph liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelGlyph) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelGlyph liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelGlyph liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatModelGlyph chatModelGlyph) {
        return lowerIntoRustBuffer(chatModelGlyph);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatModelGlyph chatModelGlyph) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatModelGlyph);
    }
}
