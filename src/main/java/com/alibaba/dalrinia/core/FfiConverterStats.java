/*
 * Serializes a StatsRecord as three strings (id, name, description) followed by a sequence of
 * queue blocks. read, write and sizeOf visit the fields in that one order. sizeOf adds up each
 * field's own computed size, so its total covers exactly what write emits. Whole-buffer lifting
 * and lowering pass this converter to FfiConverter.DefaultImpls, and the Object-typed overrides
 * cast before joining the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.StatsRecord;

public final class FfiConverterStats implements FfiConverter {

    @NonNull
    public static final FfiConverterStats INSTANCE = new FfiConverterStats();

    public FfiConverterStats() {
    }

    @Override
    public StatsRecord lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StatsRecord) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((StatsRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((StatsRecord) obj);
    }

    @Override
    public StatsRecord liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public StatsRecord liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull StatsRecord statsRecord) {
        statsRecord.getClass();
        // The size is the sum of four parts: three string sizes and the sequence size from
        // FfiConverterSequenceTypeChatPromptQueueBlock. The total has no fixed header.
        return FfiConverterString.INSTANCE.computeSize(statsRecord.id) + FfiConverterString.INSTANCE.computeSize(statsRecord.name) + FfiConverterString.INSTANCE.computeSize(statsRecord.description) + FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.sizeOf(statsRecord.queueBlocks);
    }

    @NonNull
    public StatsRecord liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public StatsRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull StatsRecord statsRecord) {
        return lowerToRustBuffer(statsRecord);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull StatsRecord statsRecord) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, statsRecord);
    }

    @Override
    @NonNull
    public StatsRecord read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates constructor arguments left to right, so the first string read becomes id,
        // the second name and the third description. The queue blocks are read last, matching
        // write. Swapping two reads would swap fields with no error.
        return new StatsRecord(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((StatsRecord) obj);
    }

    public void write(@NonNull StatsRecord statsRecord, @NonNull ByteBuffer byteBuffer) {
        statsRecord.getClass();
        byteBuffer.getClass();
        FfiConverterString.INSTANCE.write(statsRecord.id, byteBuffer);
        FfiConverterString.INSTANCE.write(statsRecord.name, byteBuffer);
        FfiConverterString.INSTANCE.write(statsRecord.description, byteBuffer);
        // The blocks are written with writeValue but sized with that converter's sizeOf, so those
        // two must describe the same bytes.
        FfiConverterSequenceTypeChatPromptQueueBlock.INSTANCE.writeValue(statsRecord.queueBlocks, byteBuffer);
    }

    public FfiConverterStats(int i) {
    }
}
