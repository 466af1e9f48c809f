package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeChatQuestionPageDraftState implements FfiConverterRustBuffer {

    @NonNull3
    public static final FfiConverterTypeChatQuestionPageDraftState INSTANCE = new FfiConverterTypeChatQuestionPageDraftState(0);

    public FfiConverterTypeChatQuestionPageDraftState() {}

    @Override
    public ChatQuestionPageDraftState lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionPageDraftState) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ChatQuestionPageDraftState) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        sizeOfValue((ChatQuestionPageDraftState) obj);
        return 4;
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatQuestionPageDraftState liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // Every value is a four-byte ordinal.
    public long sizeOfValue(@NonNull3 ChatQuestionPageDraftState value) {
        return 4;
    }

    @NonNull3
    public ChatQuestionPageDraftState liftValue(@NonNull3 RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public ChatQuestionPageDraftState liftRaw(@NonNull3 RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ChatQuestionPageDraftState value) {
        return lowerToRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerRaw(@NonNull3 ChatQuestionPageDraftState value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public ChatQuestionPageDraftState read(@NonNull3 ByteBuffer buf) {
        try {
            return ChatQuestionPageDraftState.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatQuestionPageDraftState) obj);
    }

    // Values are written as one-based ordinals.
    public void writeValue(@NonNull3 ChatQuestionPageDraftState value, @NonNull3 ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeChatQuestionPageDraftState(int marker) {}
}
