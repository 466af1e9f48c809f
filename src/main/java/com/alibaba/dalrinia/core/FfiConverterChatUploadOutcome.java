/*
 * Converts ChatUploadOutcome enum values to and from the bytes passed to and from the native side.
 * The format is a 4-byte int holding the constant's ordinal plus one: writeValue produces it and
 * read turns it back into a constant. The lift and lower entry points delegate to
 * FfiConverter.DefaultImpls with this converter, and callers share the INSTANCE created in the
 * static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatUploadOutcome implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterChatUploadOutcome INSTANCE;

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatUploadOutcome) obj);
    }

    // Enums are written as a 4-byte ordinal.
    public long allocationSizeOf(@NonNull ChatUploadOutcome chatUploadOutcome) {
        return 4;
    }

    public void writeValue(@NonNull ChatUploadOutcome chatUploadOutcome, @NonNull ByteBuffer byteBuffer) {
        // The ordinal is stored plus one, so the first outcome is written as 1, not 0.
        byteBuffer.putInt(chatUploadOutcome.ordinal() + 1);
    }

    @Override
    @NonNull
    public ChatUploadOutcome read(@NonNull ByteBuffer byteBuffer) {
        try {
            // Subtracting 1 undoes the shift applied in writeValue. With, say, two constants, the
            // stored values 1 and 2 are valid; 0 or 3 give an index of -1 or 2, which is out of
            // range and goes to the catch. Too few remaining bytes throws BufferUnderflowException
            // from getInt, outside this catch.
            return ChatUploadOutcome.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Out-of-range values are reported through ExceptionUtils2.throwAsRuntime with this
            // message. The null below is returned only if that call does not throw.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterChatUploadOutcome() {
    }

    public FfiConverterChatUploadOutcome(int i) {
    }

    static {
        INSTANCE = new FfiConverterChatUploadOutcome(0);
    }

    @Override
    public ChatUploadOutcome lift(RustBuffer.ByValue value) {
        return (ChatUploadOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUploadOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatUploadOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The cast rejects a wrong argument type with ClassCastException, while the returned size
        // is fixed at 4 whatever the constant.
        allocationSizeOf((ChatUploadOutcome) obj);
        return 4L;
    }

    @Override
    public Object liftObject(Object obj) {
        return (ChatUploadOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatUploadOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatUploadOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatUploadOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatUploadOutcome liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatUploadOutcome chatUploadOutcome) {
        return lowerIntoRustBuffer(chatUploadOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatUploadOutcome chatUploadOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatUploadOutcome);
    }
}
