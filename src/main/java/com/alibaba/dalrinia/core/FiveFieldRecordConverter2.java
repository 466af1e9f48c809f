/*
 * Converts PreviewSnapshot values to and from the byte layout used with RustBuffer. write emits
 * revision and generation as 8-byte longs, hands the phase and the nullable failure to their own
 * converters, and ends with one byte for canRetry. read consumes the same five fields in the same
 * order to rebuild the snapshot. allocationSize gives the byte count for one value, and the lift
 * and lower entry points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.LongReader;
import android.annotation.NonNull;
import unnamed.PreviewSnapshot;

public final class FiveFieldRecordConverter2 implements FfiConverter {
    /**
     * The class has no instance fields, so this one shared object can serve every caller.
     */
    @NonNull
    public static final FiveFieldRecordConverter2 INSTANCE = new FiveFieldRecordConverter2(0);

    public FiveFieldRecordConverter2() {
    }

    @Override
    public PreviewSnapshot liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PreviewSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((PreviewSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((PreviewSnapshot) value);
    }

    /**
     * The argument is cast to RustBuffer.ByValue, so any other type fails with ClassCastException
     * before decoding starts.
     */
    @Override
    public PreviewSnapshot lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public PreviewSnapshot liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: a failure whose encoding takes 9 bytes gives 9 + 21 = 30 bytes. The 21 is 8 + 8 for
     * the two longs, 1 for canRetry, and 4 bytes that this constant leaves for the phase.
     */
    public long allocationSize(@NonNull PreviewSnapshot value) {
        MediaFilePreviewPhaseConverter.INSTANCE.allocationSize(value.phase);
        long failureSize = NullableNetworkRecordConverter.INSTANCE.allocationSize(value.failure);
        // two longs, the phase and the flag byte have fixed sizes
        return failureSize + 21L;
    }

    @NonNull
    public PreviewSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (PreviewSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PreviewSnapshot liftValue(@NonNull RustBuffer.ByValue value) {
        return (PreviewSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PreviewSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull PreviewSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public PreviewSnapshot read(@NonNull ByteBuffer buf) {
        // Field order must mirror write exactly, because swapping any two reads shifts every later
        // field onto the wrong bytes. The first long goes through LongReader with ULongConverter,
        // and the second is a plain getLong.
        return new PreviewSnapshot(LongReader.read(ULongConverter.INSTANCE, buf), buf.getLong(),
                MediaFilePreviewPhaseConverter.INSTANCE.read(buf), NullableNetworkRecordConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((PreviewSnapshot) value);
    }

    public void write(@NonNull PreviewSnapshot value, @NonNull ByteBuffer buf) {
        buf.putLong(value.revision);
        buf.putLong(value.generation);
        MediaFilePreviewPhaseConverter.INSTANCE.write(value.phase, buf);
        NullableNetworkRecordConverter.INSTANCE.write(value.failure, buf);
        // canRetry becomes byte 1 for true and 0 for false, and it is the last byte of the record.
        int canRetry = value.canRetry ? 1 : 0;
        buf.put((byte) canRetry);
    }

    public FiveFieldRecordConverter2(int ignored) {
    }
}
