/*
 * Converts ReceivedAttachment records to and from FFI bytes by delegating each of the three string
 * fields to StringConverter in a fixed order. read reconstructs the record from consecutive reads,
 * write appends the fields in the same order, and allocationSize sums the three string sizes. The
 * lift and lower overloads only cast and hand this converter to the FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ReceivedAttachment;

/**
 * Writes a ReceivedAttachment as name, mimeType, path (three optional strings) back to back, with no tag or count of its
 * own. Field boundaries come only from each field's converter.
 */
public final class TripleFieldRecordConverter3 implements FfiConverter {
    @NonNull
    public static final TripleFieldRecordConverter3 INSTANCE = new TripleFieldRecordConverter3(0);
    
    public TripleFieldRecordConverter3() {
        super();
    }

    public TripleFieldRecordConverter3(int i) {
        super();
    }

    @Override
    public ReceivedAttachment lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ReceivedAttachment) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ReceivedAttachment) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ReceivedAttachment) o);
    }

    @Override
    public ReceivedAttachment lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ReceivedAttachment liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public ReceivedAttachment read(@NonNull
    ByteBuffer buf) {
        // Arguments are evaluated left to right, so the reads consume name, mimeType and path in
        // the order write emitted them.
        return new ReceivedAttachment(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull
    ReceivedAttachment value) {
        // The total is the plain sum of the three strings. For example, 5, 10 and 20 bytes give
        // 35, with nothing added for a header.
        long size = StringConverter.INSTANCE.allocationSize(value.name);
        long withSecond = StringConverter.INSTANCE.allocationSize(value.mimeType) + size;
        return StringConverter.INSTANCE.allocationSize(value.path) + withSecond;
    }
    
    public void write(@NonNull
    ReceivedAttachment value, @NonNull
    ByteBuffer buf) {
        // The write order must match read and allocationSize. Swapping two of these lines would
        // exchange field values on the reading side without any error.
        StringConverter.INSTANCE.write(value.name, buf);
        StringConverter.INSTANCE.write(value.mimeType, buf);
        StringConverter.INSTANCE.write(value.path, buf);
    }

    @NonNull
    public ReceivedAttachment liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ReceivedAttachment liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ReceivedAttachment value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ReceivedAttachment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ReceivedAttachment) o);
    }
}
