/*
 * Carries an optional ArtifactSize as one presence byte, 0 for null and 1 otherwise, followed by
 * the FfiConverterTypeTaggedPair encoding when a value is present. read, write and allocationSize
 * share this layout. Lifting and lowering go through FfiConverter.DefaultImpls, and the Object
 * overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ArtifactSize;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRecordConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final NullableRecordConverter INSTANCE = new NullableRecordConverter(0);

    public NullableRecordConverter() {
    }

    @Override
    public ArtifactSize lift(RustBuffer.ByValue byValue) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactSize) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ArtifactSize) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ArtifactSize) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ArtifactSize liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable ArtifactSize value) {
        // A null value is just the presence byte; a present value adds one byte to sizeOfTagged,
        // so a tagged size of 9 gives 10.
        if (value == null) {
            return 1L;
        }
        // one presence byte plus the value itself
        return FfiConverterTypeTaggedPair.INSTANCE.sizeOfTagged(value) + 1L;
    }

    @Nullable
    public ArtifactSize liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ArtifactSize liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ArtifactSize) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ArtifactSize value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ArtifactSize value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ArtifactSize read(@NonNull ByteBuffer buf) {
        // The double negation means a zero byte returns null; any other byte counts as present and
        // the tagged pair is read next.
        if (!(buf.get() != 0)) {
            return null;
        }
        return FfiConverterTypeTaggedPair.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ArtifactSize) value);
    }

    public void write(@Nullable ArtifactSize value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The 1 marker precedes writeTagged, matching the order in which read consumes them.
        buf.put((byte) 1);
        FfiConverterTypeTaggedPair.INSTANCE.writeTagged(value, buf);
    }

    public NullableRecordConverter(int i) {
    }
}
