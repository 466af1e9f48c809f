/*
 * Turns ChatQuestionPageDraftState constants into a four-byte integer one greater than their
 * ordinal, and turns that integer back into the constant. Each lift variant, liftFromFfi included,
 * hands the buffer with this converter to FfiConverter.DefaultImpls.liftFromRustBuffer. The lower
 * variants reach FfiConverter.DefaultImpls.lowerIntoRustBuffer the same way.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeChatQuestionPageDraftState implements FfiConverterRustBuffer {

    /**
     * Shared, stateless instance. The int constructor exists only to build it and stores nothing.
     */
    @NonNull
    public static final FfiConverterTypeChatQuestionPageDraftState INSTANCE = new FfiConverterTypeChatQuestionPageDraftState(0);

    public FfiConverterTypeChatQuestionPageDraftState() {}

    @Override
    public ChatQuestionPageDraftState lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionPageDraftState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ChatQuestionPageDraftState) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOfValue((ChatQuestionPageDraftState) obj);
        // Returns the fixed 4 regardless of the constant. The preceding call only enforces the
        // cast.
        return 4;
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatQuestionPageDraftState liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Every value is a four-byte ordinal.
    public long sizeOfValue(@NonNull ChatQuestionPageDraftState value) {
        return 4;
    }

    @NonNull
    public ChatQuestionPageDraftState liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ChatQuestionPageDraftState liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatQuestionPageDraftState value) {
        // The call goes through lowerToRustBuffer, whose cast cannot fail here, so it ends at the
        // same default as lowerRaw.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ChatQuestionPageDraftState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatQuestionPageDraftState read(@NonNull ByteBuffer buf) {
        try {
            // Example: a wire value of 2 yields values()[1]. Values of 0 or below, or past the
            // last constant, produce an IndexOutOfBoundsException that is passed to
            // ExceptionUtils2.throwAsRuntime with the message. Too few bytes throw
            // BufferUnderflowException, which is left uncaught.
            return ChatQuestionPageDraftState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatQuestionPageDraftState) obj);
    }

    // Values are written as one-based ordinals.
    public void writeValue(@NonNull ChatQuestionPageDraftState value, @NonNull ByteBuffer buf) {
        // Writing ordinal plus one must stay paired with read's minus one, or every constant would
        // decode as its neighbour.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatQuestionPageDraftState(int marker) {}
}
