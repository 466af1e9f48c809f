package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ReceivedAttachment;

/**
 * Writes a ReceivedAttachment as name, mimeType, path (three optional strings) back to back, with no tag or count of its
 * own. Field boundaries come only from each field's converter.
 */
public final class TripleFieldRecordConverter3 implements FfiConverter {
    @NonNull3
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
    @NonNull3
    public ReceivedAttachment read(@NonNull3
    ByteBuffer buf) {
        // Left-to-right argument evaluation makes this read the fields in the same order write
        // puts them.
        return new ReceivedAttachment(StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull3
    ReceivedAttachment value) {
        long size = StringConverter.INSTANCE.allocationSize(value.name);
        // The size is a plain sum. For example, fields of 12, 4 and 8 bytes give 24.
        long withSecond = StringConverter.INSTANCE.allocationSize(value.mimeType) + size;
        return StringConverter.INSTANCE.allocationSize(value.path) + withSecond;
    }
    
    public void write(@NonNull3
    ReceivedAttachment value, @NonNull3
    ByteBuffer buf) {
        StringConverter.INSTANCE.write(value.name, buf);
        StringConverter.INSTANCE.write(value.mimeType, buf);
        StringConverter.INSTANCE.write(value.path, buf);
    }

    @NonNull3
    public ReceivedAttachment liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public ReceivedAttachment liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 ReceivedAttachment value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ReceivedAttachment value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ReceivedAttachment) o);
    }
}
