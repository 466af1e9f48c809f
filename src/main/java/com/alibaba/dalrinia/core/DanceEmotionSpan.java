/*
 * Converts DeletionOperation records to and from a byte layout exchanged with native code. The
 * layout is target id and target name strings, a long deletedAt, the phase as an enum, an optional
 * failure, and finally a long attempts count. write and read walk these six fields in the same
 * order. allocationSize sums their sizes so the byte count matches what write emits. The
 * Object-typed overrides cast and forward, and the RustBuffer paths use FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.DeletionOperation;

public final class DanceEmotionSpan implements FfiConverterRustBuffer {

    @NonNull
    public static final DanceEmotionSpan INSTANCE = new DanceEmotionSpan(0);

    public DanceEmotionSpan() {
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue buf) {
        return (DeletionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeletionOperation) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DeletionOperation) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DeletionOperation) value);
    }

    @Override
    public DeletionOperation lift(Object value) {
        // Needs a RustBuffer.ByValue; other objects fail at the cast.
        return (DeletionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object readFromRustBuffer(RustBuffer.ByValue buf) {
        return (DeletionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    // The allocation size can be given by calculating the length of the byte buffer we
    // need to serialize the data.
    public long allocationSize(@NonNull DeletionOperation value) {
        long sum = 0;
        sum += FfiConverterString.INSTANCE.computeSize(value.targetId);
        sum += FfiConverterString.INSTANCE.computeSize(value.targetName);
        // 64-bit long
        sum += 8L;
        // The phase converter's result is not added; the phase counts only as the fixed 4 bytes
        // added next.
        FfiConverterTypeWebsiteDeletionPhase.INSTANCE.allocationSize(value.phase);
        // enum values are written as 4-byte ints
        sum += 4L;
        sum += FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(value.failure);
        // 64-bit long
        sum += 8L;
        // The fixed parts total 8 + 4 + 8 = 20 bytes. The two strings and the optional failure add
        // whatever their converters report.
        return sum;
    }

    public void write(@NonNull DeletionOperation value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.targetId, buf);
        FfiConverterString.INSTANCE.write(value.targetName, buf);
        buf.putLong(value.deletedAt);
        FfiConverterTypeWebsiteDeletionPhase.INSTANCE.write(value.phase, buf);
        FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buf);
        // attempts is written last as a full long; read takes it with its second getLong, after
        // the failure.
        buf.putLong(value.attempts);
    }

    @Override
    @NonNull
    public DeletionOperation read(@NonNull ByteBuffer buf) {
        // Left-to-right argument evaluation lets the two getLong calls land on deletedAt and
        // attempts purely by position, so the field order in write must not change alone.
        return new DeletionOperation(
            FfiConverterString.INSTANCE.read(buf),
            FfiConverterString.INSTANCE.read(buf),
            buf.getLong(),
            FfiConverterTypeWebsiteDeletionPhase.INSTANCE.read(buf),
            FfiConverterOptionalWebsiteFailure.INSTANCE.read(buf),
            buf.getLong()
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DeletionOperation) value);
    }

    @NonNull
    public DeletionOperation liftFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return (DeletionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public DeletionOperation liftBufferFallback(@NonNull RustBuffer.ByValue buf) {
        return (DeletionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull DeletionOperation value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull DeletionOperation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public DanceEmotionSpan(int marker) {
    }
}
