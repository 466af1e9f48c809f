/*
 * Encodes ChatQuestionOutcome as a 4-byte int equal to its ordinal plus one, and turns that int
 * back into a constant by indexing values() at the int minus one. The size is the same 4 bytes for
 * every value, so allocationSize and sizeOf only null-check before returning it. Each lift or
 * lower overload casts and routes through FfiConverter.DefaultImpls, so the wire format lives in
 * read and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatQuestionOutcome implements FfiConverter {
    @NonNull
    public static final FfiConverterChatQuestionOutcome INSTANCE = new FfiConverterChatQuestionOutcome(0);

    public FfiConverterChatQuestionOutcome() {
    }

    @Override
    public ChatQuestionOutcome lift(RustBuffer.ByValue value) {
        return (ChatQuestionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatQuestionOutcome) value, buf);
    }

    /**
     * The sizeOf call serves only as a null check; its result matches the 4 returned.
     */
    @Override
    public long allocationSize(Object value) {
        sizeOf((ChatQuestionOutcome) value);
        return 4L;
    }

    @Override
    public ChatQuestionOutcome liftFfi(Object value) {
        return (ChatQuestionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatQuestionOutcome liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatQuestionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOf(@NonNull ChatQuestionOutcome value) {
        Objects.requireNonNull(value);
        return 4L;
    }

    @NonNull
    public ChatQuestionOutcome liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ChatQuestionOutcome liftBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatQuestionOutcome obj) {
        return lowerToRustBuffer(obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferAlt(@NonNull ChatQuestionOutcome obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public ChatQuestionOutcome read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        try {
            return ChatQuestionOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatQuestionOutcome) value);
    }

    public void write(@NonNull ChatQuestionOutcome value, @NonNull ByteBuffer buf) {
        // Enum variants are encoded as 1-based ordinals.
        // Constant order decides the number written, so constants must stay in the order the other
        // side expects.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Used to build INSTANCE; the int argument is never read.
     */
    public FfiConverterChatQuestionOutcome(int i) {
    }
}
