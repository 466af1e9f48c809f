package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull;
import unnamed.PairRecord;

/**
 * Encodes PairRecord as first followed directly by second, with no tag or length between them.
 */
public final class PairConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final PairConverter INSTANCE = new PairConverter(0);

    public PairConverter() {
    }

    @Override()
    public PairRecord lift(RustBuffer.ByValue value) {
        return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override()
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PairRecord) o);
    }

    @Override()
    public void write(Object o, ByteBuffer buffer) {
        write((PairRecord) o, buffer);
    }

    @Override()
    public long allocationSize(Object o) {
        return allocationSize((PairRecord) o);
    }

    @Override()
    public PairRecord lift(Object o) {
        return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override()
    public PairRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull PairRecord value) {
        long sizeForFirst = PairFirstConverter.INSTANCE.allocationSize(value.first);
        // The pair's size is the sum of both parts.
        return DesktopRemoteWidgetActionConverter.INSTANCE.allocationSize(value.second) + sizeForFirst;
    }

    @NonNull
    public PairRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public PairRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull PairRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull PairRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    @NonNull
    public PairRecord read(@NonNull ByteBuffer buf) {
        // Java evaluates the arguments left to right, so first is read before second, matching the
        // order in write.
        return new PairRecord(PairFirstConverter.INSTANCE.read(buf), DesktopRemoteWidgetActionConverter.INSTANCE.read(buf));
    }

    @Override()
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((PairRecord) o);
    }

    public void write(@NonNull PairRecord value, @NonNull ByteBuffer buf) {
        // Swapping these two writes would break read, which expects first then second.
        PairFirstConverter.INSTANCE.write(value.first, buf);
        DesktopRemoteWidgetActionConverter.INSTANCE.write(value.second, buf);
    }

    public PairConverter(int i) {
    }
}
