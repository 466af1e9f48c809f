/*
 * Encodes a SourceGroup record as its items field followed by its options field, handing items to
 * FfiConverterTypeSectionPhase and options to CategoryOptionListConverter. The buffer holds the
 * two fields back to back with nothing between them, so allocationSize, write and read must all
 * keep the items-then-options order. The lift and lower methods wrap this in a RustBuffer through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SourceGroup;

public final class CategoryPathListConverter implements FfiConverter {
    @NonNull
    public static final CategoryPathListConverter INSTANCE = new CategoryPathListConverter(0);

    public CategoryPathListConverter() {
    }

    public CategoryPathListConverter(int marker) {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // A value that is not a SourceGroup fails here with ClassCastException before any bytes
        // are produced.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SourceGroup) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SourceGroup) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((SourceGroup) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull SourceGroup pair) {
        long phaseSize = FfiConverterTypeSectionPhase.INSTANCE.allocationSize(pair.items);
        // The record size is the plain sum of its two field sizes, with no header of its own; for
        // example, items taking 12 bytes and options taking 8 give 20.
        return CategoryOptionListConverter.INSTANCE.computeSize(pair.options) + phaseSize;
    }

    @NonNull
    public SourceGroup liftValue(@NonNull RustBuffer.ByValue value) {
        return (SourceGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SourceGroup value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull SourceGroup value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public SourceGroup liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SourceGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public SourceGroup read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so items are read before options,
        // mirroring write; swapping the calls would decode each field from the other's bytes.
        return new SourceGroup(FfiConverterTypeSectionPhase.INSTANCE.read(buf), CategoryOptionListConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SourceGroup) value);
    }

    public void write(@NonNull SourceGroup pair, @NonNull ByteBuffer buf) {
        FfiConverterTypeSectionPhase.INSTANCE.write(pair.items, buf);
        // Options start right where the items encoding ends.
        CategoryOptionListConverter.INSTANCE.write(pair.options, buf);
    }
}
