package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CompositeRecord;
import unnamed.NonNull3;

/**
 * Writes CompositeRecord as its two fields back to back, with no tag or length of its own.
 */
public final class FfiConverterCompositeRecord implements FfiConverter {
    @NonNull3
    public static final FfiConverterCompositeRecord Instance = new FfiConverterCompositeRecord(0);

    public FfiConverterCompositeRecord() {
    }

    @Override
    public CompositeRecord lift(RustBuffer.ByValue value) {
        return (CompositeRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CompositeRecord) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((CompositeRecord) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((CompositeRecord) o);
    }

    @Override
    public CompositeRecord liftFfi(Object o) {
        return (CompositeRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public CompositeRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return (CompositeRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull3 CompositeRecord record) {
        record.getClass();
        // Size is the sum of the two field sizes, because write adds nothing around them.
        long optionalSize = OptionalDoubleConverter.INSTANCE.sizeOfNullable(record.optional);
        return FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(record.failure) + optionalSize;
    }

    @NonNull3
    public CompositeRecord liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public CompositeRecord liftFromRustBufferDirect(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 CompositeRecord record) {
        return toRustBuffer(record);
    }

    @NonNull3
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull3 CompositeRecord record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    @NonNull3
    public CompositeRecord read(@NonNull3 ByteBuffer buffer) {
        buffer.getClass();
        // Constructor arguments are evaluated left to right, so optional is read before failure.
        // This must stay the order write uses.
        return new CompositeRecord(OptionalDoubleConverter.INSTANCE.read(buffer), FeedbackFieldFailureConverter2.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((CompositeRecord) o);
    }

    public void write(@NonNull3 CompositeRecord record, @NonNull3 ByteBuffer buffer) {
        record.getClass();
        buffer.getClass();
        // optional first, then failure. Swapping these breaks read.
        OptionalDoubleConverter.INSTANCE.writeValue(record.optional, buffer);
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(record.failure, buffer);
    }

    public FfiConverterCompositeRecord(int dummy) {
        this();
    }
}
