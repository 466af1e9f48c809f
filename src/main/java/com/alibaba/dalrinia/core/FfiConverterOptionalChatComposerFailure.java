/*
 * Lets a nullable ChatComposerFailure travel in a RustBuffer as an optional value. Null is a 0 tag
 * byte; a present value is a 1 followed by the bytes that FfiConverterTypeChatComposerFailure
 * writes for it. Sizing, reading and writing each check for null first, then add or skip the tag
 * byte around the inner converter's allocationSize, read and writeToBuffer.
 * FfiConverter.DefaultImpls handles whole-buffer lift and lower on the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalChatComposerFailure implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalChatComposerFailure INSTANCE = new FfiConverterOptionalChatComposerFailure(0);

    public FfiConverterOptionalChatComposerFailure() {
    }

    @Override
    public ChatComposerFailure lift(RustBuffer.ByValue rbuf) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeOptional((ChatComposerFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((ChatComposerFailure) value);
    }

    @Override
    public ChatComposerFailure lift(Object value) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatComposerFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatComposerFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable ChatComposerFailure value) {
        if (value == null) {
            return 1L;
        }
        // The size is the inner size plus the tag: if the inner converter reports n bytes, the
        // buffer needs n + 1, while null needs just 1.
        return 1 + FfiConverterTypeChatComposerFailure.INSTANCE.allocationSize(value);
    }

    @Nullable
    public ChatComposerFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public ChatComposerFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatComposerFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ChatComposerFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatComposerFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // a leading 0 byte marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero tag counts as present, and the inner converter then consumes its own bytes
        // from the current position.
        return FfiConverterTypeChatComposerFailure.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatComposerFailure) value);
    }

    public void writeOptional(@Nullable ChatComposerFailure value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null writes the single 0 byte and nothing else, matching the size of 1.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The tag must come before the inner bytes, because read checks it before delegating.
        FfiConverterTypeChatComposerFailure.INSTANCE.writeToBuffer(value, buf);
    }

    public FfiConverterOptionalChatComposerFailure(int i) {
    }
}
