/*
 * Converts CreatedChatSession values, each holding a sessionId and a clientTurnId string, to and
 * from the FFI byte form. writeTo emits sessionId then clientTurnId, and read takes them back in
 * the same order. calculateSize adds the two string sizes. lowerValue goes through
 * lowerToRustBuffer while lowerValueRaw calls DefaultImpls directly, and both reach
 * lowerIntoRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CreatedChatSession;
import android.annotation.NonNull;

public final class KeyValuePairConverter implements FfiConverter {
    @NonNull
    public static final KeyValuePairConverter INSTANCE = new KeyValuePairConverter(0);

    public KeyValuePairConverter() {
    }

    @Override
    public CreatedChatSession lift(RustBuffer.ByValue byValue) {
        return (CreatedChatSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CreatedChatSession) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((CreatedChatSession) obj, byteBuffer);
    }

    @Override
    public /* bridge */ long allocationSize(Object obj) {
        return calculateSize((CreatedChatSession) obj);
    }

    @Override
    public CreatedChatSession liftFfi(Object obj) {
        return (CreatedChatSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public CreatedChatSession liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (CreatedChatSession) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The total is just the two string sizes, with no fixed part, because the record has no tag or
     * fixed-width field. Example: sizes 6 and 9 give 15.
     */
    public long calculateSize(@NonNull CreatedChatSession createdChatSession) {
        createdChatSession.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        long computeSize = stringConverter3.computeSize(createdChatSession.sessionId);
        return stringConverter3.computeSize(createdChatSession.clientTurnId) + computeSize;
    }

    @NonNull
    public CreatedChatSession liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public CreatedChatSession liftValueRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull CreatedChatSession createdChatSession) {
        return lowerToRustBuffer(createdChatSession);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueRaw(@NonNull CreatedChatSession createdChatSession) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, createdChatSession);
    }

    @Override
    @NonNull
    public CreatedChatSession read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        // Left-to-right argument evaluation makes the first string read the sessionId, matching
        // the write order.
        return new CreatedChatSession(stringConverter3.read(byteBuffer), stringConverter3.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((CreatedChatSession) obj);
    }

    public void writeTo(@NonNull CreatedChatSession createdChatSession, @NonNull ByteBuffer byteBuffer) {
        createdChatSession.getClass();
        byteBuffer.getClass();
        FfiConverterString stringConverter3 = FfiConverterString.INSTANCE;
        stringConverter3.write(createdChatSession.sessionId, byteBuffer);
        // clientTurnId must follow sessionId, or read would assign each string to the other field.
        stringConverter3.write(createdChatSession.clientTurnId, byteBuffer);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor.
     */
    public KeyValuePairConverter(int i) {
    }
}
