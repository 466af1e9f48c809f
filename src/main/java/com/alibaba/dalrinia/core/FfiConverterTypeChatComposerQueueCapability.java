/*
 * Converts ChatComposerQueueCapability enum values to and from the native buffer format as a
 * single 4-byte int holding ordinal + 1. write and read form the inverse pair, and allocationSize
 * reports the fixed 4 bytes. Buffer-level lowering and lifting go through
 * FfiConverter.DefaultImpls, passing this converter. The Object-typed overrides only cast and
 * delegate. INSTANCE is a field-less shared instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatComposerQueueCapability implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeChatComposerQueueCapability INSTANCE = new FfiConverterTypeChatComposerQueueCapability(0);

    public FfiConverterTypeChatComposerQueueCapability() {
    }

    @Override
    public ChatComposerQueueCapability lift(RustBuffer.ByValue value) {
        return (ChatComposerQueueCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerQueueCapability) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatComposerQueueCapability) obj, byteBuffer);
    }

    /**
     * The typed call's result is discarded, and 4 is returned directly because every constant
     * takes exactly one int.
     */
    @Override
    public long allocationSize(Object obj) {
        allocationSize((ChatComposerQueueCapability) obj);
        return 4L;
    }

    @Override
    public ChatComposerQueueCapability lift(Object obj) {
        // The argument must be a RustBuffer.ByValue; anything else fails the cast with
        // ClassCastException.
        return (ChatComposerQueueCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatComposerQueueCapability liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatComposerQueueCapability) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatComposerQueueCapability value) {
        return 4;
    }

    @NonNull
    public ChatComposerQueueCapability liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatComposerQueueCapability liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatComposerQueueCapability chatComposerQueueCapability) {
        return lowerIntoRustBuffer(chatComposerQueueCapability);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ChatComposerQueueCapability chatComposerQueueCapability) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatComposerQueueCapability);
    }

    @Override
    @NonNull
    public ChatComposerQueueCapability read(@NonNull ByteBuffer byteBuffer) {
        // For example, wire value 1 selects values()[0], the first constant. A value of 0, or one
        // larger than the number of constants, indexes outside the array. That throws
        // ArrayIndexOutOfBoundsException, which is an IndexOutOfBoundsException and so is caught
        // below.
        try {
            // Enum values are 1-based on the wire.
            return ChatComposerQueueCapability.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ChatComposerQueueCapability) obj);
    }

    public void write(@NonNull ChatComposerQueueCapability type, @NonNull ByteBuffer byteBuffer) {
        // Adding 1 mirrors the subtraction in read and keeps 0 off the wire for valid values.
        // Reordering or inserting constants changes the numbers written, so both sides must agree
        // on constant order.
        byteBuffer.putInt(type.ordinal() + 1);
    }

    public FfiConverterTypeChatComposerQueueCapability(int i) {
    }
}
