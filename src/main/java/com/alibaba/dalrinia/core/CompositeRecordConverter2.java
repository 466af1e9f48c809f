/*
 * Encodes a ChatSendResultAnalytics record as four consecutive fields: sessionId and turnId as
 * strings, result through ChatPromptOutcomeConverter, then errorCode as a string. write, read and
 * sizeOf each handle the fields in this same order. The format carries no field names, so that
 * order is the only thing that lines reading up with writing. RustBuffer.ByValue conversions
 * delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatSendResultAnalytics;
import android.annotation.NonNull;

public final class CompositeRecordConverter2 implements FfiConverter {
    @NonNull
    public static final CompositeRecordConverter2 INSTANCE = new CompositeRecordConverter2(0);

    public CompositeRecordConverter2() {
    }

    @Override
    public ChatSendResultAnalytics lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSendResultAnalytics) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatSendResultAnalytics) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Unlike the fixed-size converters, the size depends on the string contents, so it is
        // computed from the record on every call.
        return sizeOf((ChatSendResultAnalytics) obj);
    }

    @Override
    public ChatSendResultAnalytics liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatSendResultAnalytics liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ChatSendResultAnalytics chatSendResultAnalytics) {
        chatSendResultAnalytics.getClass();
        long sessionIdSize = FfiConverterString.INSTANCE.computeSize(chatSendResultAnalytics.sessionId);
        long size = FfiConverterString.INSTANCE.computeSize(chatSendResultAnalytics.turnId) + sessionIdSize;
        // The outcome always takes a fixed 4 bytes.
        ChatPromptOutcomeConverter.INSTANCE.computeSize(chatSendResultAnalytics.result);
        // The total is the three string sizes plus 4 for the outcome. For example, strings sized
        // 10, 12 and 6 bytes give 10 + 12 + 4 + 6 = 32.
        return FfiConverterString.INSTANCE.computeSize(chatSendResultAnalytics.errorCode) + (size + 4L);
    }

    @NonNull
    public ChatSendResultAnalytics liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatSendResultAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatSendResultAnalytics liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ChatSendResultAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatSendResultAnalytics chatSendResultAnalytics) {
        return lowerToRustBuffer((Object) chatSendResultAnalytics);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ChatSendResultAnalytics chatSendResultAnalytics) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatSendResultAnalytics);
    }

    @Override
    @NonNull
    public ChatSendResultAnalytics read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates these constructor arguments left to right, so the four reads consume the
        // buffer in write's order; swapping two arguments would hand one field's bytes to another.
        return new ChatSendResultAnalytics(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), ChatPromptOutcomeConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer(obj);
    }

    public void write(@NonNull ChatSendResultAnalytics chatSendResultAnalytics, @NonNull ByteBuffer byteBuffer) {
        // A null argument fails here with NullPointerException before anything is written, so a
        // rejected call leaves the buffer untouched.
        chatSendResultAnalytics.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(chatSendResultAnalytics.sessionId, byteBuffer);
        FfiConverterString.INSTANCE.write(chatSendResultAnalytics.turnId, byteBuffer);
        ChatPromptOutcomeConverter.INSTANCE.writeTo(chatSendResultAnalytics.result, byteBuffer);
        FfiConverterString.INSTANCE.write(chatSendResultAnalytics.errorCode, byteBuffer);
    }

    public CompositeRecordConverter2(int i) {
    }
}
