/*
 * Encodes an optional ChatQuestionDraft as a presence flag byte, 0 for null and 1 otherwise,
 * followed for a present value by the record bytes from FfiConverterChatQuestion. Size, read and
 * write each add or check the flag and hand the record itself to that converter; the Object
 * overrides cast and forward, and lift and lower go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatQuestionDraft;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRecordConverter4 implements FfiConverterRustBuffer {

    @NonNull
    public static final NullableRecordConverter4 INSTANCE = new NullableRecordConverter4(0);

    public NullableRecordConverter4() {
    }

    @Override
    public ChatQuestionDraft lift(RustBuffer.ByValue rbuf) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionDraft) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatQuestionDraft) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Returns the nullable-aware size, so a null passed as Object reports 1 byte; casting null
        // succeeds in Java.
        return allocationSize((ChatQuestionDraft) value);
    }

    @Override
    public ChatQuestionDraft lift(Object value) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatQuestionDraft liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatQuestionDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable ChatQuestionDraft value) {
        if (value == null) {
            return 1L;
        }
        // For example, a record FfiConverterChatQuestion sizes at 30 bytes needs 31 here, the
        // extra byte being the flag.
        return FfiConverterChatQuestion.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public ChatQuestionDraft liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ChatQuestionDraft liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatQuestionDraft value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatQuestionDraft value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatQuestionDraft read(@NonNull ByteBuffer buf) {
        // Only a 0 flag means absent; any nonzero byte is treated as present and the record is
        // read from the very next byte.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterChatQuestion.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatQuestionDraft) value);
    }

    public void write(@Nullable ChatQuestionDraft value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            // The flag must precede the record so read can decide on presence before touching any
            // record bytes.
            buf.put((byte) 1);
            FfiConverterChatQuestion.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public NullableRecordConverter4(int i) {
    }
}
