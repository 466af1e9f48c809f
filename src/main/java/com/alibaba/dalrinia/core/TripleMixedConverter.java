/*
 * Encodes a WebsiteOperationRecovery as three consecutive fields: identity through
 * NoticeRecordConverter, message through WebsiteNoticeMessageConverter and action through
 * NullableRecoveryActionConverter. allocationSize adds the identity size, 4 bytes for the message
 * and the action size. write and read keep the identity, message, action order that the buffer
 * layout relies on. Whole RustBuffers are lifted and lowered through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.WebsiteOperationRecovery;

public final class TripleMixedConverter implements FfiConverter {
    @NonNull
    public static final TripleMixedConverter INSTANCE = new TripleMixedConverter(0);

    public TripleMixedConverter() {
    }

    public TripleMixedConverter(int marker) {
    }

    @Override
    public WebsiteOperationRecovery lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // A value of another type fails with ClassCastException here.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteOperationRecovery) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WebsiteOperationRecovery) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WebsiteOperationRecovery) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsiteOperationRecovery liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public WebsiteOperationRecovery liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (WebsiteOperationRecovery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@NonNull WebsiteOperationRecovery triple) {
        // The total is built up field by field; an identity of 30 bytes and an action of 9 give 30
        // + 4 + 9 = 43.
        long identitySize = NoticeRecordConverter.INSTANCE.sizeOf(triple.identity);
        // the message always takes a fixed 4 bytes
        long withMessage = 4 + identitySize;
        WebsiteNoticeMessageConverter.INSTANCE.sizeOf(triple.message);
        // The action's size comes from sizeOfRecoveryAction and is added last, matching its last
        // position in write.
        return NullableRecoveryActionConverter.INSTANCE.sizeOfRecoveryAction(triple.action) + withMessage;
    }

    @NonNull
    public WebsiteOperationRecovery liftValue(@NonNull RustBuffer.ByValue value) {
        return (WebsiteOperationRecovery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull WebsiteOperationRecovery value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull WebsiteOperationRecovery value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public WebsiteOperationRecovery read(@NonNull ByteBuffer buf) {
        // Java evaluates these arguments left to right, so identity, message and action are
        // consumed in the same order write produced them.
        return new WebsiteOperationRecovery(NoticeRecordConverter.INSTANCE.read(buf), WebsiteNoticeMessageConverter.INSTANCE.read(buf), NullableRecoveryActionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteOperationRecovery) value);
    }

    public void write(@NonNull WebsiteOperationRecovery triple, @NonNull ByteBuffer buf) {
        NoticeRecordConverter.INSTANCE.write(triple.identity, buf);
        WebsiteNoticeMessageConverter.INSTANCE.write(triple.message, buf);
        // The action is written last, directly after the message.
        NullableRecoveryActionConverter.INSTANCE.write(triple.action, buf);
    }
}
