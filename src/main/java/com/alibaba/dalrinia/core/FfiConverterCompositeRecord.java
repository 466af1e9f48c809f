/*
 * Converts CompositeRecord values to and from the byte layout used across the native boundary.
 * write puts the optional double field first and the nullable failure field second, and read takes
 * them back in that same order to build a new record. allocationSize adds the sizes that the two
 * field converters report, so a buffer can be sized before writing. The buffer-level lift and
 * lower entry points pass this converter to FfiConverter.DefaultImpls, and the Object-typed
 * overrides only cast and delegate to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CompositeRecord;
import android.annotation.NonNull;

public final class FfiConverterCompositeRecord implements FfiConverter {
    @NonNull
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

    public long allocationSize(@NonNull CompositeRecord record) {
        // getClass() on the argument throws NullPointerException for a null record before any size
        // is computed.
        record.getClass();
        long optionalSize = OptionalDoubleConverter.INSTANCE.sizeOfNullable(record.optional);
        // The total is the sum of the two field sizes with nothing added for a header, because
        // write emits only the two fields back to back.
        return FeedbackFieldFailureConverter2.INSTANCE.allocationSizeNullable(record.failure) + optionalSize;
    }

    @NonNull
    public CompositeRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public CompositeRecord liftFromRustBufferDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull CompositeRecord record) {
        return toRustBuffer(record);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull CompositeRecord record) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
    }

    @Override
    @NonNull
    public CompositeRecord read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // Java evaluates arguments left to right, so the optional field is read before the failure
        // field, matching the order write uses. Swapping the arguments would misread every byte
        // after the first field.
        return new CompositeRecord(OptionalDoubleConverter.INSTANCE.read(buffer), FeedbackFieldFailureConverter2.INSTANCE.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return toRustBuffer((CompositeRecord) o);
    }

    public void write(@NonNull CompositeRecord record, @NonNull ByteBuffer buffer) {
        record.getClass();
        buffer.getClass();
        // The optional field must be written first, because read consumes it before the failure
        // field.
        OptionalDoubleConverter.INSTANCE.writeValue(record.optional, buffer);
        FeedbackFieldFailureConverter2.INSTANCE.writeNullable(record.failure, buffer);
    }

    /**
     * Delegates to the no-argument constructor; Instance is built through it.
     */
    public FfiConverterCompositeRecord(int dummy) {
        this();
    }
}
