/*
 * Serializes ConversationDirectorySaveState enum constants as a 4-byte int, the ordinal plus one,
 * and reads them back by index into values(). allocationSize and serializedSize both report 4
 * bytes because the width never varies. The generic lift and lower entry points route through
 * FfiConverter.DefaultImpls, which uses this class's read, write and allocationSize. Constant
 * order in the enum is therefore the wire format.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeConversationDirectorySaveState implements FfiConverter {
    /**
     * Shared converter; the int constructor used here has an empty body, like the no-arg one.
     */
    @NonNull
    public static final FfiConverterTypeConversationDirectorySaveState INSTANCE = new FfiConverterTypeConversationDirectorySaveState(0);

    public FfiConverterTypeConversationDirectorySaveState() {
    }

    @Override
    public ConversationDirectorySaveState lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectorySaveState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ConversationDirectorySaveState) obj, byteBuffer);
    }

    /**
     * The call to serializedSize serves only as its null check; the answer is always 4.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((ConversationDirectorySaveState) obj);
        return 4L;
    }

    @Override
    public ConversationDirectorySaveState liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConversationDirectorySaveState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ConversationDirectorySaveState value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ConversationDirectorySaveState liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConversationDirectorySaveState liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationDirectorySaveState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ConversationDirectorySaveState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The buffer must be positioned at a 4-byte value. The int 3, for example, maps to
     * values()[2], the third declared constant.
     */
    @Override
    @NonNull
    public ConversationDirectorySaveState read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            return ConversationDirectorySaveState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Catches the out-of-range index that a 0 or too-large int causes and passes it to
            // ExceptionUtils2.throwAsRuntime with the invalid-enum message.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConversationDirectorySaveState) value);
    }

    /**
     * Writes ordinal + 1 as a 4-byte int. Read subtracts one, so the pair round-trips each
     * constant.
     */
    public void writeValue(@NonNull ConversationDirectorySaveState value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeConversationDirectorySaveState(int i) {
    }
}
