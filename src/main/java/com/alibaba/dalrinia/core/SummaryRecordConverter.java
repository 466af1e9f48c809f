/*
 * Moves SummaryRecord values between Java objects and their byte-buffer encoding across the FFI
 * boundary. The RustBuffer entry points, including liftRecord, liftFromBuffer, lowerRecord and
 * lowerToBuffer, all delegate to FfiConverter.DefaultImpls with this converter. The level enum has
 * a fixed size, so a record's size varies only with the lengths of its two strings.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SummaryRecord;

/**
 * Encodes SummaryRecord as its level (via EnumConverter), then the strings tag and message, back to back with no
 * separators. read, writeRecord and calculateSize must keep this same order.
 */
public final class SummaryRecordConverter implements FfiConverter {
    @NonNull
    public static final SummaryRecordConverter INSTANCE = new SummaryRecordConverter(0);

    public SummaryRecordConverter() {
    }

    public SummaryRecordConverter(int unused) {
    }

    @Override
    public final SummaryRecord lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SummaryRecord) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeRecord((SummaryRecord) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((SummaryRecord) obj);
    }

    @Override
    public final SummaryRecord liftFfi(Object obj) {
        // The argument must be a RustBuffer.ByValue; any other type fails the cast with
        // ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final SummaryRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@NonNull SummaryRecord summaryRecord) {
        summaryRecord.getClass();
        // The returned size is discarded; the call only passes level through EnumConverter, and
        // the enum's four bytes are added as a constant on the next line.
        EnumConverter.INSTANCE.calculateSize(summaryRecord.level);
        // The enum field is written as a fixed four-byte value.
        long size = FfiConverterString.INSTANCE.computeSize(summaryRecord.tag) + 4;
        // Example: if tag's encoded size is 7 and message's is 12, the total is 7 + 4 + 12 = 23
        // bytes.
        return FfiConverterString.INSTANCE.computeSize(summaryRecord.message) + size;
    }

    @NonNull
    public final SummaryRecord liftRecord(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final SummaryRecord liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerRecord(@NonNull SummaryRecord summaryRecord) {
        // Routes through lowerToRustBuffer and so yields the same buffer as lowerToBuffer.
        return lowerToRustBuffer(summaryRecord);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToBuffer(@NonNull SummaryRecord summaryRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, summaryRecord);
    }

    @Override
    @NonNull
    public final SummaryRecord read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates arguments left to right, which makes these three reads consume level, tag
        // and message in wire order; swapping the two string arguments would silently exchange tag
        // and message.
        return new SummaryRecord(EnumConverter.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer));
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((SummaryRecord) obj);
    }

    public final void writeRecord(@NonNull SummaryRecord summaryRecord, @NonNull ByteBuffer byteBuffer) {
        summaryRecord.getClass();
        byteBuffer.getClass();
        // The enum goes first because read decodes it first; tag then precedes message.
        EnumConverter.INSTANCE.writeValue(summaryRecord.level, byteBuffer);
        FfiConverterString.INSTANCE.write(summaryRecord.tag, byteBuffer);
        FfiConverterString.INSTANCE.write(summaryRecord.message, byteBuffer);
    }
}
