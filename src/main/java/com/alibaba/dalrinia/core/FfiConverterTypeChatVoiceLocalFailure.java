/*
 * Converts ChatVoiceLocalFailure enum values to and from one 4-byte int holding the ordinal plus
 * one. writeValue and read are exact inverses as long as both sides agree on constant order.
 * allocationSize and serializedSize report the fixed 4 bytes. The lift and lower methods wrap
 * these through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatVoiceLocalFailure implements FfiConverter {
    /**
     * Single shared instance, created with the int constructor; neither constructor does any work.
     */
    @NonNull
    public static final FfiConverterTypeChatVoiceLocalFailure INSTANCE = new FfiConverterTypeChatVoiceLocalFailure(0);

    public FfiConverterTypeChatVoiceLocalFailure() {
    }

    @Override
    public ChatVoiceLocalFailure lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceLocalFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatVoiceLocalFailure) obj, byteBuffer);
    }

    /**
     * The result of serializedSize is ignored apart from its null check, because every value
     * occupies the same 4 bytes.
     */
    @Override
    public long allocationSize(Object obj) {
        serializedSize((ChatVoiceLocalFailure) obj);
        return 4L;
    }

    @Override
    public ChatVoiceLocalFailure liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatVoiceLocalFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Always 4, whichever constant is passed; a null argument throws NullPointerException at
     * getClass.
     */
    public long serializedSize(@NonNull ChatVoiceLocalFailure value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public ChatVoiceLocalFailure liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatVoiceLocalFailure liftValueAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatVoiceLocalFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueDirect(@NonNull ChatVoiceLocalFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Subtracting one turns the 1-based wire number back into a 0-based index, so 1 decodes to the
     * first constant.
     */
    @Override
    @NonNull
    public ChatVoiceLocalFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            return ChatVoiceLocalFailure.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Reached for ints such as 0 or negatives, which give a negative index, and for ints
            // past the last constant. The exception goes to ExceptionUtils2.throwAsRuntime.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatVoiceLocalFailure) value);
    }

    /**
     * Appending a constant at the end keeps existing numbers; inserting one earlier shifts every
     * later number.
     */
    public void writeValue(@NonNull ChatVoiceLocalFailure value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatVoiceLocalFailure(int i) {
    }
}
