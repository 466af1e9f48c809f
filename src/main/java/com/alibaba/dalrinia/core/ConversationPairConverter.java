/*
 * Converts a ConversationPair to and from a byte buffer by delegating to two nested converters in
 * a fixed order: the record first, then the effects list. sizeOf, writeValue and read all walk the
 * same two fields in that order, and the pair adds no header bytes of its own. Every lift and
 * lower entry point goes through FfiConverter.DefaultImpls, and INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConversationPair;
import android.annotation.NonNull;

public final class ConversationPairConverter implements FfiConverter {

    @NonNull
    public static final ConversationPairConverter INSTANCE = new ConversationPairConverter(0);

    public ConversationPairConverter() {
    }

    @Override
    public ConversationPair lift(RustBuffer.ByValue byValue) {
        // lift, liftFromRustBuffer, liftValue and liftValueFromRustBuffer all call the same
        // DefaultImpls helper and differ only in their declared types.
        return (ConversationPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        // Casts to ConversationPair first, so passing any other type throws ClassCastException.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationPair) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ConversationPair) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return sizeOf((ConversationPair) obj);
    }

    @Override
    public Object liftObject(Object obj) {
        // The argument is cast to RustBuffer.ByValue, so any other type throws ClassCastException
        // before lifting starts.
        return (ConversationPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConversationPair liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ConversationPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long sizeOf(@NonNull ConversationPair pair) {
        // The size is exactly the record's encoded size plus the effects list's. For example, a
        // 12-byte record and a 4-byte list give 16.
        return ConversationRecordConverter.INSTANCE.sizeOf(pair.record) + ConversationDirectoryEffectListConverter.INSTANCE.sizeOf(pair.effects);
    }

    @NonNull
    public ConversationPair liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ConversationPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ConversationPair liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ConversationPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationPair pair) {
        return lowerIntoRustBuffer(pair);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ConversationPair pair) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, pair);
    }

    @Override
    @NonNull
    public ConversationPair read(@NonNull ByteBuffer byteBuffer) {
        // Java evaluates constructor arguments left to right, so the record is read before the
        // effects, matching writeValue. Swapping the two calls would misparse the buffer.
        return new ConversationPair(ConversationRecordConverter.INSTANCE.read(byteBuffer), ConversationDirectoryEffectListConverter.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ConversationPair) obj);
    }

    public void writeValue(@NonNull ConversationPair pair, @NonNull ByteBuffer byteBuffer) {
        ConversationRecordConverter.INSTANCE.writeValue(pair.record, byteBuffer);
        // Effects must follow the record, because both read and sizeOf assume that order.
        ConversationDirectoryEffectListConverter.INSTANCE.writeValue(pair.effects, byteBuffer);
    }

    public ConversationPairConverter(int i) {
    }
}
