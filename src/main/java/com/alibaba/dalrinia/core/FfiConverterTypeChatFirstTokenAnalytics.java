/*
 * Serializes a four-field record into a byte buffer and back, field by field: sessionId and turnId
 * as strings, ttftMs as an 8-byte long, then modelId as a string. Strings are handled by
 * FfiConverterString. The buffer holds no names or tags, so allocationSize, write and read must
 * all walk the fields in this same order. The lift and lower entry points pass through
 * FfiConverter.DefaultImpls with this converter, which relies on these three methods for the
 * actual bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatFirstTokenAnalytics;
import android.annotation.NonNull;

public final class FfiConverterTypeChatFirstTokenAnalytics implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChatFirstTokenAnalytics INSTANCE = new FfiConverterTypeChatFirstTokenAnalytics(0);

    public FfiConverterTypeChatFirstTokenAnalytics() {
    }

    @Override
    public ChatFirstTokenAnalytics lift(RustBuffer.ByValue value) {
        return (ChatFirstTokenAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this, (ChatFirstTokenAnalytics) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatFirstTokenAnalytics) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatFirstTokenAnalytics) value);
    }

    @Override
    public ChatFirstTokenAnalytics liftFfi(Object rbuf) {
        return (ChatFirstTokenAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public ChatFirstTokenAnalytics liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatFirstTokenAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@NonNull ChatFirstTokenAnalytics value) {
        // The size is exact, not an upper bound. Each string's share comes from
        // FfiConverterString.computeSize, so the total grows with the text the record carries.
        long sum = FfiConverterString.INSTANCE.computeSize(value.sessionId) + FfiConverterString.INSTANCE.computeSize(value.turnId);
        // ttftMs is a fixed 8-byte long
        return sum + 8 + FfiConverterString.INSTANCE.computeSize(value.modelId);
    }

    @NonNull
    public ChatFirstTokenAnalytics liftRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ChatFirstTokenAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatFirstTokenAnalytics liftRustBufferRaw(@NonNull RustBuffer.ByValue buf) {
        return (ChatFirstTokenAnalytics) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@NonNull ChatFirstTokenAnalytics value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBufferRaw(@NonNull ChatFirstTokenAnalytics value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatFirstTokenAnalytics read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the buffer is consumed as
        // sessionId, turnId, ttftMs, modelId. Reordering these arguments, or the constructor's
        // parameters, would misassign the values or misread the buffer.
        return new ChatFirstTokenAnalytics(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), buf.getLong(), FfiConverterString.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatFirstTokenAnalytics) value);
    }

    /**
     * Any change to this order has to be mirrored in read and allocationSize, which count and
     * decode the same fields in the same sequence.
     */
    public void write(@NonNull ChatFirstTokenAnalytics value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.sessionId, buf);
        FfiConverterString.INSTANCE.write(value.turnId, buf);
        buf.putLong(value.ttftMs);
        FfiConverterString.INSTANCE.write(value.modelId, buf);
    }

    /**
     * The int argument is ignored; it exists only so INSTANCE can be built through a separate
     * overload.
     */
    public FfiConverterTypeChatFirstTokenAnalytics(int i) {
    }
}
