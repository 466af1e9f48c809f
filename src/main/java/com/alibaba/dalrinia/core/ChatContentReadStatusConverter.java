/*
 * Converts ChatContentReadStatus constants to and from one 4-byte int in a ByteBuffer, numbering
 * the constants from 1: writeTo stores ordinal() + 1 and read subtracts 1 before indexing
 * values(). The lift and lower methods, including the Object-typed interface overloads, cast their
 * argument and hand off to FfiConverter.DefaultImpls, while read, write and allocationSize do the
 * byte-level work.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentReadStatusConverter implements FfiConverter {
    /**
     * Shared converter built through the int constructor, which does nothing beyond the
     * no-argument one.
     */
    @NonNull
    public static final ChatContentReadStatusConverter INSTANCE = new ChatContentReadStatusConverter(0);

    public ChatContentReadStatusConverter() {}

    @Override
    public ChatContentReadStatus lift(RustBuffer.ByValue value) {
        return (ChatContentReadStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentReadStatus) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((ChatContentReadStatus) o, buffer);
    }

    /**
     * The size does not depend on which constant is passed. sizeOf is called only so that a null
     * argument fails in its getClass() check, and the method then reports a fixed 4 bytes for the
     * single int.
     */
    @Override
    public long allocationSize(Object o) {
        sizeOf((ChatContentReadStatus) o);
        return 4L;
    }

    @Override
    public Object liftAny(Object o) {
        return (ChatContentReadStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatContentReadStatus liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatContentReadStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatContentReadStatus status) {
        status.getClass();
        return 4L;
    }

    @NonNull
    public ChatContentReadStatus liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatContentReadStatus liftFromBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatContentReadStatus status) {
        return lowerIntoRustBuffer(status);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBufferDirect(@NonNull ChatContentReadStatus status) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, status);
    }

    @Override
    @NonNull
    public ChatContentReadStatus read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Example: a stored 1 gives values()[0]. A stored 0, a negative number or any number above
        // the constant count puts the index outside the array.
        try {
            return ChatContentReadStatus.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatContentReadStatus) o);
    }

    public void writeTo(@NonNull ChatContentReadStatus status, @NonNull ByteBuffer buffer) {
        status.getClass();
        // This must stay the inverse of read: the +1 here and the -1 there keep both sides on the
        // same 1-based numbering.
        buffer.getClass();
        buffer.putInt(status.ordinal() + 1);
    }

    public ChatContentReadStatusConverter(int i) {}
}
