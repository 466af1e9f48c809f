/*
 * Serializes a ValuePair by handing the first field to DesktopRemoteTaskConverter and the second
 * to FfiConverterSequenceTypeDesktopRemoteTitleRun, so this converter adds no bytes of its own.
 * Its size is the sum of the two delegates' sizes. The generic lift and lower entry points all go
 * through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ValuePair;
import android.annotation.NonNull;

/**
 * Converts a ValuePair (a remote home task row) by writing the task first and then its title runs, with no tag or length of
 * its own between them. read, writeValue and allocationSizeOf must all keep this same order.
 */
public final class FfiConverterTypePair4 implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypePair4 INSTANCE = new FfiConverterTypePair4(0);

    public FfiConverterTypePair4() {
    }

    @Override
    public ValuePair lift(RustBuffer.ByValue value) {
        return (ValuePair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ValuePair) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ValuePair) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts to ValuePair, so any other argument type throws ClassCastException.
        return allocationSizeOf((ValuePair) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return (ValuePair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftSafe(RustBuffer.ByValue value) {
        return (ValuePair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ValuePair liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ValuePair liftBufferSafe(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ValuePair value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBufferSafe(@NonNull ValuePair value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ValuePair read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the task is read before the title
        // runs, which matches the order that writeValue uses.
        return new ValuePair(DesktopRemoteTaskConverter.INSTANCE.read(buf), FfiConverterSequenceTypeDesktopRemoteTitleRun.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ValuePair) value);
    }

    public long allocationSizeOf(@NonNull ValuePair value) {
        value.getClass();
        long firstSize = DesktopRemoteTaskConverter.INSTANCE.allocationSize(value.first);
        // The total is the sum of both parts; a task needing 40 bytes and a list needing 12 gives
        // 52.
        return FfiConverterSequenceTypeDesktopRemoteTitleRun.INSTANCE.sizeOfList(value.second) + firstSize;
    }

    public void writeValue(@NonNull ValuePair value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Writes the task first and then the list, the same order that read expects.
        DesktopRemoteTaskConverter.INSTANCE.write(value.first, buf);
        FfiConverterSequenceTypeDesktopRemoteTitleRun.INSTANCE.writeList(value.second, buf);
    }

    public FfiConverterTypePair4(int i) {
    }
}
