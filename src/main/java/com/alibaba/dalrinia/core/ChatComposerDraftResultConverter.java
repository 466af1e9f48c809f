/*
 * Maps ChatComposerDraftResult constants to and from a 4-byte int holding the ordinal plus one, so
 * the first constant is sent as 1 and the third as 3. Only read and write touch bytes.
 * allocationSize reports the fixed 4 bytes. The lift and lower methods hand this converter to
 * FfiConverter.DefaultImpls along with a RustBuffer. Other code shares the static INSTANCE rather
 * than building new converters.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/**
 * Converter for {@link ChatComposerDraftResult} enum values, each written as its 1-based ordinal.
 */
public final class ChatComposerDraftResultConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ChatComposerDraftResultConverter INSTANCE = new ChatComposerDraftResultConverter(0);

    public ChatComposerDraftResultConverter() {}

    @Override
    public Object lift(RustBuffer.ByValue buf) {
        return (FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf));
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    /**
     * Reads one int, which moves the buffer position on by 4, and subtracts one to index values().
     * An incoming 2 selects values()[1]. A 0, a negative number or any number past the last
     * constant makes the array lookup throw. The catch hands that exception to
     * ExceptionUtils2.throwAsRuntime with a fixed message.
     */
    @Override
    @NonNull
    public ChatComposerDraftResult read(@NonNull ByteBuffer buf) {
        try {
            return ChatComposerDraftResult.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    /**
     * Adding one to the ordinal means a valid value is never written as 0. Reordering or inserting
     * constants changes the number each constant is sent as, and read must use the same offset.
     */
    public void write(@NonNull ChatComposerDraftResult value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public long allocationSize(@NonNull ChatComposerDraftResult value) {
        return 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatComposerDraftResult) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatComposerDraftResult) value);
        return 4L;
    }

    @Override
    public ChatComposerDraftResult lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatComposerDraftResult liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerDraftResult liftValue(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerDraftResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatComposerDraftResult liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatComposerDraftResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatComposerDraftResult value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatComposerDraftResult value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public ChatComposerDraftResultConverter(int unused) {}
}
