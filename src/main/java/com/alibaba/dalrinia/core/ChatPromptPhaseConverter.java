/*
 * Converts ChatPromptQueueSubmissionPhase enum values to and from a single int for the FFI
 * boundary. writeTo stores the constant's ordinal plus one, and read subtracts one and indexes
 * values(), so both directions depend on the enum's declaration order. The RustBuffer lift and
 * lower entry points pass this converter to FfiConverter.DefaultImpls. allocationSize reports a
 * fixed 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatPromptPhaseConverter implements FfiConverter {
    @NonNull
    public static final ChatPromptPhaseConverter INSTANCE = new ChatPromptPhaseConverter(0);

    public ChatPromptPhaseConverter() {
    }

    @Override
    public ChatPromptQueueSubmissionPhase lift(RustBuffer.ByValue byValue) {
        return (ChatPromptQueueSubmissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueSubmissionPhase) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ChatPromptQueueSubmissionPhase) obj, byteBuffer);
    }

    /**
     * The cast runs before the constant is returned, so a value of the wrong type fails with
     * ClassCastException instead of getting a size.
     */
    @Override
    public /* bridge */ long allocationSize(Object obj) {
        allocationSize((ChatPromptQueueSubmissionPhase) obj);
        return 4L;
    }

    @Override
    public ChatPromptQueueSubmissionPhase liftFfi(Object obj) {
        return (ChatPromptQueueSubmissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatPromptQueueSubmissionPhase liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatPromptQueueSubmissionPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The size is constant because every phase is written as one int. getClass() only acts as a
     * null check on the argument.
     */
    public long allocationSize(@NonNull ChatPromptQueueSubmissionPhase chatPromptQueueSubmissionPhase) {
        chatPromptQueueSubmissionPhase.getClass();
        return 4L;
    }

    @NonNull
    public ChatPromptQueueSubmissionPhase liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatPromptQueueSubmissionPhase liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueSubmissionPhase chatPromptQueueSubmissionPhase) {
        return lowerToRustBuffer(chatPromptQueueSubmissionPhase);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull ChatPromptQueueSubmissionPhase chatPromptQueueSubmissionPhase) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatPromptQueueSubmissionPhase);
    }

    @Override
    @NonNull
    public ChatPromptQueueSubmissionPhase read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        try {
            // Example: a stored 1 maps to values()[0], the first declared constant. A stored 0
            // gives index -1, and a value above the constant count runs past the array. Both raise
            // an IndexOutOfBoundsException, which is caught below.
            return ChatPromptQueueSubmissionPhase.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The bad tag is reported through throwAsRuntime, with the index exception attached as
            // the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatPromptQueueSubmissionPhase) obj);
    }

    public void writeTo(@NonNull ChatPromptQueueSubmissionPhase chatPromptQueueSubmissionPhase, @NonNull ByteBuffer byteBuffer) {
        chatPromptQueueSubmissionPhase.getClass();
        byteBuffer.getClass();
        // The +1 makes tags start at 1, matching the -1 in read. Reordering or inserting constants
        // changes the tag of every later constant on both sides.
        byteBuffer.putInt(chatPromptQueueSubmissionPhase.ordinal() + 1);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public ChatPromptPhaseConverter(int i) {
    }
}
