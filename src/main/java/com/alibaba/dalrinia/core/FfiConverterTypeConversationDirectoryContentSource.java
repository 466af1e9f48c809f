/*
 * Converts the ConversationDirectoryContentSource enum to and from a four-byte integer. write
 * stores the constant's ordinal plus one, and read subtracts one to index values(). Each constant
 * therefore takes 4 bytes, which allocationSize and sizeOf both report. The RustBuffer lift and
 * lower paths hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeConversationDirectoryContentSource implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeConversationDirectoryContentSource INSTANCE = new FfiConverterTypeConversationDirectoryContentSource(0);

    public FfiConverterTypeConversationDirectoryContentSource() {
    }

    @Override
    public ConversationDirectoryContentSource lift(RustBuffer.ByValue value) {
        return (ConversationDirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryContentSource) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConversationDirectoryContentSource) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf is called for its null check on the cast value; the size is 4 for every constant.
        sizeOf((ConversationDirectoryContentSource) value);
        return 4L;
    }

    @Override
    public ConversationDirectoryContentSource lift(Object value) {
        return (ConversationDirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConversationDirectoryContentSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConversationDirectoryContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ConversationDirectoryContentSource value) {
        // Calling getClass on value makes a null argument fail with NullPointerException.
        value.getClass();
        return 4;
    }

    @NonNull
    public ConversationDirectoryContentSource liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConversationDirectoryContentSource liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationDirectoryContentSource value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ConversationDirectoryContentSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ConversationDirectoryContentSource read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Codes are one-based: 1 reads as values()[0] and 2 as values()[1]. A 0 gives index
            // -1, and a code above the constant count gives an index past the end; both throw
            // ArrayIndexOutOfBoundsException, a subclass of the IndexOutOfBoundsException caught
            // below.
            return ConversationDirectoryContentSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reports a bad code with the same message the tagged converters use and passes the
            // caught exception along.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ConversationDirectoryContentSource) value);
    }

    public void write(@NonNull ConversationDirectoryContentSource value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The first constant (ordinal 0) is written as 1, so 0 is never a valid code. Reordering
        // or inserting constants changes the code of every constant after that point.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is built with this constructor; the argument is ignored.
     */
    public FfiConverterTypeConversationDirectoryContentSource(int marker) {
    }
}
