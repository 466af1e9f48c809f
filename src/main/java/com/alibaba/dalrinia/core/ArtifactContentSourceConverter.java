/*
 * Maps each ArtifactContentSource constant to one 4-byte int, its ordinal plus one, so writing,
 * reading and sizing all agree on a fixed width of 4 bytes. The RustBuffer entry points (liftFfi,
 * lift, liftFromRustBuffer, liftSource, liftSourceFromBuffer, lowerIntoRustBuffer and
 * lowerSourceToBuffer) hand this converter to FfiConverter.DefaultImpls. lowerSource and lower
 * reach DefaultImpls through lowerIntoRustBuffer. The Object-typed write and allocationSize cast
 * their argument and forward to writeSource and sourceAllocationSize. The encoding follows
 * declaration order, so reordering or inserting constants in ArtifactContentSource changes the int
 * each constant is sent as.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ArtifactContentSourceConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ArtifactContentSourceConverter INSTANCE;

    public ArtifactContentSourceConverter() {}

    @Override
    public ArtifactContentSource liftFfi(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ArtifactContentSource) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeSource((ArtifactContentSource) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sourceAllocationSize((ArtifactContentSource) value);
    }

    @Override
    public ArtifactContentSource lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ArtifactContentSource liftFromRustBuffer(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Returns 4 for every constant because writeSource emits exactly one int and nothing else.
     */
    public long sourceAllocationSize(@NonNull ArtifactContentSource source) {
        return 4L;
    }

    @NonNull
    public ArtifactContentSource liftSource(@NonNull RustBuffer.ByValue rbuf) {
        return (ArtifactContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ArtifactContentSource liftSourceFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (ArtifactContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerSource(@NonNull ArtifactContentSource value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerSourceToBuffer(@NonNull ArtifactContentSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ArtifactContentSource read(@NonNull ByteBuffer buf) {
        // Enum values are encoded as 1-based ordinals
        try {
            // A stored 1 gives values()[0]. A stored 0 gives index -1, and a number above the
            // constant count runs past the array; both land in the catch below.
            return ArtifactContentSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range error goes to ExceptionUtils2.throwAsRuntime along with the
            // message; the null below is returned only if that call comes back normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ArtifactContentSource) value);
    }

    public void writeSource(@NonNull ArtifactContentSource value, @NonNull ByteBuffer buf) {
        buf.putInt(value.ordinal() + 1);
    }

    public ArtifactContentSourceConverter(int marker) {}

    static {
        ArtifactContentSourceConverter instance = new ArtifactContentSourceConverter(0);
        INSTANCE = instance;
    }
}
