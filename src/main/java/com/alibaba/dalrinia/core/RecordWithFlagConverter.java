/*
 * Encodes a FeedbackNetworkRecord as three consecutive parts: its connection through
 * FeedbackNetworkConnectionConverter, its range through FfiConverterTypeRange2, and its enabled
 * flag as a single byte. read consumes the parts in the same order and passes them, in that order,
 * to the FeedbackNetworkRecord constructor. Reordering a write step without the matching read step
 * breaks decoding. serializedSize backs allocationSize, and the lift and lower entry points cast
 * their argument and use the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.BooleanReader;
import unnamed.FeedbackNetworkRecord;
import android.annotation.NonNull;

public final class RecordWithFlagConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final RecordWithFlagConverter INSTANCE = new RecordWithFlagConverter(0);

    public RecordWithFlagConverter() {
    }

    @Override
    public FeedbackNetworkRecord lift(RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object any) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeedbackNetworkRecord) any);
    }

    @Override
    public void write(Object any, ByteBuffer buf) {
        write((FeedbackNetworkRecord) any, buf);
    }

    @Override
    public long allocationSize(Object any) {
        // Throws from requireNonNull in serializedSize when the record is null.
        return serializedSize((FeedbackNetworkRecord) any);
    }

    @Override
    public FeedbackNetworkRecord liftFfi(Object any) {
        return (FeedbackNetworkRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) any);
    }

    @Override
    public FeedbackNetworkRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull FeedbackNetworkRecord feedbackNetworkRecord) {
        Objects.requireNonNull(feedbackNetworkRecord);
        // The connection's reported size is not added to the total; the fixed 5 returned below
        // counts the connection together with the flag.
        FeedbackNetworkConnectionConverter.INSTANCE.allocationSize(feedbackNetworkRecord.connection);
        // Example: if the range needs 16 bytes, the record needs 16 + 5 = 21.
        long rangeSize = FfiConverterTypeRange2.INSTANCE.allocationSize(feedbackNetworkRecord.range);
        // The connection and the flag take a fixed 5 bytes together
        return rangeSize + 5L;
    }

    @NonNull
    public FeedbackNetworkRecord liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public FeedbackNetworkRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (FeedbackNetworkRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FeedbackNetworkRecord value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull FeedbackNetworkRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FeedbackNetworkRecord read(@NonNull ByteBuffer buf) {
        Objects.requireNonNull(buf);
        // Java evaluates constructor arguments left to right, so the connection, the range and the
        // flag are read in exactly the order write put them.
        return new FeedbackNetworkRecord(FeedbackNetworkConnectionConverter.INSTANCE.read(buf), FfiConverterTypeRange2.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object any) {
        return lowerToRustBuffer((FeedbackNetworkRecord) any);
    }

    public void write(@NonNull FeedbackNetworkRecord value, @NonNull ByteBuffer buf) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buf);
        // Write order is connection, range, flag; read and serializedSize both assume this order.
        FeedbackNetworkConnectionConverter.INSTANCE.write(value.connection, buf);
        FfiConverterTypeRange2.INSTANCE.write(value.range, buf);
        // The flag is one byte, 1 for true and 0 for false, and it is decoded through
        // BooleanReader with BooleanConverter.
        buf.put((byte) (value.enabled ? 1 : 0));
    }

    public RecordWithFlagConverter(int i) {
    }
}
