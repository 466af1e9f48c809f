/*
 * Encodes an optional WorkspaceAvatar as a one-byte marker, 0 for absent and 1 for present,
 * followed by the value in RecordPairConverter2's layout when present. allocationSize, write and
 * read all keep the marker first. A null costs one byte and comes back from read as null. The
 * RustBuffer lift and lower methods pass this converter to FfiConverter.DefaultImpls, and the
 * Object overloads cast, which null passes through.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WorkspaceAvatar;

public final class FfiConverterOptionalRecordB implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterOptionalRecordB INSTANCE = new FfiConverterOptionalRecordB(0);

    public FfiConverterOptionalRecordB() {
    }

    @Override
    public WorkspaceAvatar lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceAvatar) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((WorkspaceAvatar) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((WorkspaceAvatar) value);
    }

    @Override
    public WorkspaceAvatar lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WorkspaceAvatar liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * An avatar that RecordPairConverter2 sizes at 18 bytes gives 19; null gives 1.
     */
    public long allocationSize(@Nullable WorkspaceAvatar value) {
        // one presence byte, followed by the record when there is one
        if (value == null) {
            return 1L;
        }
        return RecordPairConverter2.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public WorkspaceAvatar liftValue(@NonNull RustBuffer.ByValue value) {
        return (WorkspaceAvatar) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WorkspaceAvatar liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (WorkspaceAvatar) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WorkspaceAvatar value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable WorkspaceAvatar value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public WorkspaceAvatar read(@NonNull ByteBuffer buf) {
        // Any nonzero byte is treated as present, so only 0 yields null; the next bytes are then
        // read as the avatar record.
        if (buf.get() == 0) {
            return null;
        }
        return RecordPairConverter2.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((WorkspaceAvatar) value);
    }

    public void write(@Nullable WorkspaceAvatar value, @NonNull ByteBuffer buf) {
        // Absent values still take one byte, which keeps the layout self-describing for read.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // Written after the marker so that the record's bytes start exactly where read resumes.
        RecordPairConverter2.INSTANCE.write(value, buf);
    }

    public FfiConverterOptionalRecordB(int unused) {
    }
}
