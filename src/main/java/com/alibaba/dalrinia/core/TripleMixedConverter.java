package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.WebsiteOperationRecovery;

/**
 * Encodes a WebsiteOperationRecovery as identity, message and action, in that order.
 */
public final class TripleMixedConverter implements FfiConverter {
    @NonNull3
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

    @NonNull3
    public WebsiteOperationRecovery liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
        return (WebsiteOperationRecovery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public long allocationSize(@NonNull3 WebsiteOperationRecovery triple) {
        long identitySize = NoticeRecordConverter.INSTANCE.sizeOf(triple.identity);
        // the message always takes a fixed 4 bytes
        long withMessage = 4 + identitySize;
        // The result of this call is not used. The message is counted only by the 4 added above,
        // so changing the message encoding means changing that constant.
        WebsiteNoticeMessageConverter.INSTANCE.sizeOf(triple.message);
        // With a 12-byte identity and a 5-byte action, the total is 12 + 4 + 5 = 21 bytes.
        return NullableRecoveryActionConverter.INSTANCE.sizeOfRecoveryAction(triple.action) + withMessage;
    }

    @NonNull3
    public WebsiteOperationRecovery liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (WebsiteOperationRecovery) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 WebsiteOperationRecovery value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 WebsiteOperationRecovery value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull3
    public WebsiteOperationRecovery read(@NonNull3 ByteBuffer buf) {
        // Java evaluates these three reads left to right, consuming the buffer in the same order
        // that write fills it.
        return new WebsiteOperationRecovery(NoticeRecordConverter.INSTANCE.read(buf), WebsiteNoticeMessageConverter.INSTANCE.read(buf), NullableRecoveryActionConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WebsiteOperationRecovery) value);
    }

    public void write(@NonNull3 WebsiteOperationRecovery triple, @NonNull3 ByteBuffer buf) {
        // Keep the order identity, message, action. read relies on position alone to find each
        // field.
        NoticeRecordConverter.INSTANCE.write(triple.identity, buf);
        WebsiteNoticeMessageConverter.INSTANCE.write(triple.message, buf);
        NullableRecoveryActionConverter.INSTANCE.write(triple.action, buf);
    }
}
