/*
 * Converts a SidebarSessionOrder to and from RustBuffer bytes as two string sequences, each
 * encoded by FfiConverterSequenceString: pinned first, then recent. read, writeValue and
 * allocationSizeOf all keep that order and use that converter, so the computed size matches the
 * bytes written. The Object-typed overrides cast to SidebarSessionOrder and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SidebarSessionOrder;

public final class FfiConverterTypePair2 implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypePair2 INSTANCE = new FfiConverterTypePair2(0);

    public FfiConverterTypePair2() {}

    @Override
    public SidebarSessionOrder lift(RustBuffer.ByValue value) {
        return (SidebarSessionOrder) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SidebarSessionOrder) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((SidebarSessionOrder) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((SidebarSessionOrder) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (SidebarSessionOrder) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public SidebarSessionOrder liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SidebarSessionOrder) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull SidebarSessionOrder order) {
        FfiConverterSequenceString converter = FfiConverterSequenceString.INSTANCE;
        long pinnedSize = converter.allocationSizeOf(order.pinned);
        // There is no tag or prefix of its own, so the size is just the two sequence sizes.
        // Example: 12 for pinned plus 4 for recent gives 16.
        return converter.allocationSizeOf(order.recent) + pinnedSize;
    }

    @NonNull
    public SidebarSessionOrder liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SidebarSessionOrder liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SidebarSessionOrder order) {
        return lowerToRustBuffer(order);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull SidebarSessionOrder order) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, order);
    }

    @Override
    @NonNull
    public SidebarSessionOrder read(@NonNull ByteBuffer buffer) {
        FfiConverterSequenceString converter;
        // Java evaluates arguments left to right. The first read takes the bytes written from
        // pinned and the second takes those from recent, and the constructor receives them in that
        // order.
        return new SidebarSessionOrder((converter = FfiConverterSequenceString.INSTANCE).read(buffer), converter.read(buffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((SidebarSessionOrder) o);
    }

    public void writeValue(@NonNull SidebarSessionOrder order, @NonNull ByteBuffer buffer) {
        FfiConverterSequenceString converter = FfiConverterSequenceString.INSTANCE;
        // pinned must be written before recent, because read consumes them in that order.
        converter.writeValue(order.pinned, buffer);
        converter.writeValue(order.recent, buffer);
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterTypePair2(int i) {}
}
