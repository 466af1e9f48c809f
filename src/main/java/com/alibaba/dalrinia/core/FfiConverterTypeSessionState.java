/*
 * Writes a session snapshot into the byte layout used across the native boundary by chaining many
 * smaller converters. The fields are two strings, a capability value, three flag bytes, two
 * nullable failures, a sequence of queue items, a submission list and an optional info record.
 * allocationSize and write cover these fields in the same order, and each field's bytes and size
 * come from that field's own converter. The lift and lower entry points go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.SessionState;

public final class FfiConverterTypeSessionState implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeSessionState INSTANCE = new FfiConverterTypeSessionState(0);

    public FfiConverterTypeSessionState() {
    }

    @Override
    public SessionState lift(RustBuffer.ByValue value) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (SessionState) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SessionState) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SessionState) value);
    }

    @Override
    public SessionState liftFfi(Object rbuf) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public SessionState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull SessionState value) {
        // The variable-length leading fields are sized by their own converters: the two strings by
        // their encoded length, state by FfiConverterTypeChatPromptQueueCapability.
        long sum = FfiConverterString.INSTANCE.computeSize(value.sessionId) + FfiConverterString.INSTANCE.computeSize(value.title) + FfiConverterTypeChatPromptQueueCapability.INSTANCE.allocationSize(value.state);
        // the three boolean flags take one byte each
        long size = sum + 3L;
        // Both failure fields share this one converter, so a null and a present failure are sized
        // by the same rules.
        NullableChatPromptQueueFailureConverter failureConverter = NullableChatPromptQueueFailureConverter.INSTANCE;
        size += failureConverter.allocationSize(value.lastFailure);
        size += failureConverter.allocationSize(value.pendingFailure);
        // The two list converters report the size of the whole list, so the total grows with the
        // number of items and entries.
        size += FfiConverterSequenceChatPromptQueueItem.INSTANCE.allocationSize(value.items);
        size += ChatPromptQueueSubmissionListConverter.INSTANCE.allocationSize(value.entries);
        // The optional record is counted last, matching its position as the final field that write
        // emits.
        return size + FfiConverterOptionalSessionInfo.INSTANCE.allocationSize(value.extra);
    }

    @NonNull
    public SessionState liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SessionState liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (SessionState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull SessionState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull SessionState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SessionState read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the buffer is consumed in this
        // exact sequence. That sequence is two strings, the capability, three scalar reads, two
        // failures, two lists and the optional record.
        return new SessionState(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterTypeChatPromptQueueCapability.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadInt.read(buf, BooleanConverter.INSTANCE), FfiReadLong.read(buf, BooleanConverter.INSTANCE), NullableChatPromptQueueFailureConverter.INSTANCE.read(buf), NullableChatPromptQueueFailureConverter.INSTANCE.read(buf), FfiConverterSequenceChatPromptQueueItem.INSTANCE.read(buf), ChatPromptQueueSubmissionListConverter.INSTANCE.read(buf), FfiConverterOptionalSessionInfo.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionState) value);
    }

    public void write(@NonNull SessionState value, @NonNull ByteBuffer buf) {
        // Keep this order in step with allocationSize, which counts the same fields in the same
        // sequence.
        FfiConverterString.INSTANCE.write(value.sessionId, buf);
        FfiConverterString.INSTANCE.write(value.title, buf);
        FfiConverterTypeChatPromptQueueCapability.INSTANCE.write(value.state, buf);
        // booleans are written as single bytes
        buf.put((byte) (value.isActive ? 1 : 0));
        // The three flag bytes sit directly between the capability value and lastFailure, in the
        // order isActive, secondFlag, thirdFlag.
        buf.put((byte) (value.secondFlag ? 1 : 0));
        buf.put((byte) (value.thirdFlag ? 1 : 0));
        // lastFailure precedes pendingFailure; swapping these two lines would swap the failures
        // for anything reading the buffer in order.
        NullableChatPromptQueueFailureConverter.INSTANCE.write(value.lastFailure, buf);
        NullableChatPromptQueueFailureConverter.INSTANCE.write(value.pendingFailure, buf);
        FfiConverterSequenceChatPromptQueueItem.INSTANCE.write(value.items, buf);
        ChatPromptQueueSubmissionListConverter.INSTANCE.write(value.entries, buf);
        // The optional info record ends the layout.
        FfiConverterOptionalSessionInfo.INSTANCE.write(value.extra, buf);
    }

    /**
     * The int argument is ignored and only separates this constructor from the no-argument one.
     */
    public FfiConverterTypeSessionState(int i) {
    }
}
