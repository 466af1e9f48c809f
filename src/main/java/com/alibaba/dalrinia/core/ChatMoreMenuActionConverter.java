/*
 * Encodes the ChatMoreMenuAction enum as one 4-byte int holding its ordinal plus one, and decodes
 * it by indexing values(). Every value takes exactly 4 bytes, so sizing never inspects the value.
 * The lift and lower overloads cast and pass this converter to the shared FfiConverter default
 * helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatMoreMenuActionConverter implements FfiConverter {
    @NonNull
    public static final ChatMoreMenuActionConverter INSTANCE = new ChatMoreMenuActionConverter(0);
    
    public ChatMoreMenuActionConverter() {
        super();
    }

    public ChatMoreMenuActionConverter(int i) {
        super();
    }

    @Override
    public ChatMoreMenuAction lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMoreMenuAction) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatMoreMenuAction) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        // The typed call's result is dropped, because the size is the constant 4 either way.
        allocationSize((ChatMoreMenuAction) o);
        return 4L;
    }

    @Override
    public ChatMoreMenuAction lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatMoreMenuAction liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public ChatMoreMenuAction read(@NonNull
    ByteBuffer buf) {
        // For example, a stored 1 selects values()[0], the first constant. A stored 0 or a
        // negative int gives a negative index, and a value past the last constant overruns the
        // array. Both throw ArrayIndexOutOfBoundsException, which this catch receives as an
        // IndexOutOfBoundsException.
        try {
            // Ordinals are written 1-based.
            return ChatMoreMenuAction.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The failed index exception is passed along as the cause of the runtime failure.
            ExceptionUtils2.throwRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }
    
    public long allocationSize(@NonNull
    ChatMoreMenuAction value) {
        return 4L;
    }
    
    public void write(@NonNull
    ChatMoreMenuAction value, @NonNull
    ByteBuffer buf) {
        // This must stay the inverse of read: the constant with ordinal 2 is written as 3.
        // Reordering the enum's constants changes every encoded value.
        buf.putInt(value.ordinal() + 1);
    }

    @NonNull
    public ChatMoreMenuAction liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatMoreMenuAction liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatMoreMenuAction value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatMoreMenuAction value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatMoreMenuAction) o);
    }
}
