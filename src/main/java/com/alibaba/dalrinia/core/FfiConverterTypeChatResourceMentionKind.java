/*
 * Maps ChatResourceMentionKind constants to a 4-byte int on the wire. writeValue writes the
 * ordinal plus one, and read subtracts one and indexes values(). Every constant takes exactly 4
 * bytes, so allocationSize is a constant. The number depends on declaration order, so reordering
 * or inserting constants changes what existing encoded data decodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatResourceMentionKind implements FfiConverter {
    /**
     * Shared converter instance, built through the int constructor, whose body is empty.
     */
    @NonNull
    public static final FfiConverterTypeChatResourceMentionKind INSTANCE = new FfiConverterTypeChatResourceMentionKind(0);

    public FfiConverterTypeChatResourceMentionKind() {
    }

    @Override
    public ChatResourceMentionKind lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatResourceMentionKind) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatResourceMentionKind) obj, byteBuffer);
    }

    /**
     * Calls serializedSize only for the null check it performs on the cast value, then returns the
     * fixed 4 bytes.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((ChatResourceMentionKind) obj);
        return 4L;
    }

    @Override
    public ChatResourceMentionKind liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatResourceMentionKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull ChatResourceMentionKind value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ChatResourceMentionKind liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatResourceMentionKind liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatResourceMentionKind value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatResourceMentionKind value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * The int 1 decodes to values()[0], the first declared constant. A 0, or a number larger than
     * the constant count, produces an out-of-range index.
     */
    @Override
    @NonNull
    public ChatResourceMentionKind read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            return ChatResourceMentionKind.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The array access throws ArrayIndexOutOfBoundsException, a subclass of
            // IndexOutOfBoundsException, so it is caught here. It is passed along with the
            // invalid-enum message to ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatResourceMentionKind) value);
    }

    /**
     * The first constant, ordinal 0, is written as 1, so a valid value never encodes as 0.
     */
    public void writeValue(@NonNull ChatResourceMentionKind value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatResourceMentionKind(int i) {
    }
}
