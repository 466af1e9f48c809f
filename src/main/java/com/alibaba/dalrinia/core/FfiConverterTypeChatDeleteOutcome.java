package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

public final class FfiConverterTypeChatDeleteOutcome implements FfiConverter {
    @NonNull3
    public static final FfiConverterTypeChatDeleteOutcome INSTANCE = new FfiConverterTypeChatDeleteOutcome(0);

    public FfiConverterTypeChatDeleteOutcome() {
    }

    public FfiConverterTypeChatDeleteOutcome(int i) {
    }

    @Override
    public ChatDeleteOutcome lift(RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatDeleteOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatDeleteOutcome) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((ChatDeleteOutcome) value);
        return 4L;
    }

    @Override
    public ChatDeleteOutcome liftFfi(Object value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatDeleteOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // size is the number of bytes required to hold this value
    public long allocationSize(@NonNull3 ChatDeleteOutcome value) {
        return 4L;
    }

    @NonNull3
    public ChatDeleteOutcome liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ChatDeleteOutcome liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (ChatDeleteOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatDeleteOutcome value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatDeleteOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull3
    @Override
    public ChatDeleteOutcome read(@NonNull3 ByteBuffer buf) {
        // variants are encoded as 1-based ordinals
        try {
            return ChatDeleteOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException err) {
            String errMsg = "invalid enum value, something is very wrong!!";
            ExceptionUtils2.fail(errMsg, err);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatDeleteOutcome) value);
    }

    public void write(@NonNull3 ChatDeleteOutcome value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }
}
