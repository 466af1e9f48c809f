package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.TripleFieldRecord;

/**
 * Writes a TripleFieldRecord as first, second, third back to back, with no tag or count of its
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
    public TripleFieldRecord lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TripleFieldRecord) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((TripleFieldRecord) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((TripleFieldRecord) o);
    }

    @Override
    public TripleFieldRecord lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public TripleFieldRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull3
    public TripleFieldRecord read(@NonNull3
    ByteBuffer buf) {
        // Left-to-right argument evaluation makes this read the fields in the same order write
        // puts them.
        return new TripleFieldRecord(StringConverter.INSTANCE.read(buf), TripleFieldSecondConverter.INSTANCE.read(buf),
                TripleFieldThirdConverter.INSTANCE.read(buf));
    }
    
    public long allocationSize(@NonNull3
    TripleFieldRecord value) {
        long size = StringConverter.INSTANCE.allocationSize(value.first);
        // The size is a plain sum. For example, fields of 12, 4 and 8 bytes give 24.
        long withSecond = TripleFieldSecondConverter.INSTANCE.allocationSize(value.second) + size;
        return TripleFieldThirdConverter.INSTANCE.allocationSize(value.third) + withSecond;
    }
    
    public void write(@NonNull3
    TripleFieldRecord value, @NonNull3
    ByteBuffer buf) {
        StringConverter.INSTANCE.write(value.first, buf);
        TripleFieldSecondConverter.INSTANCE.write(value.second, buf);
        TripleFieldThirdConverter.INSTANCE.write(value.third, buf);
    }

    @NonNull3
    public TripleFieldRecord liftValue(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public TripleFieldRecord liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@NonNull3 TripleFieldRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 TripleFieldRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((TripleFieldRecord) o);
    }
}
