package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FileArtifact;
import unnamed.NonNull3;
import unnamed.Nullable2;

/**
 * A nullable FileArtifact is written as a presence byte, 0 for null and 1 for present, followed by
 * the record only when it is present.
 */
public final class FfiConverterOptionalRecordFileArtifact implements FfiConverterRustBuffer {

    @NonNull3
    public static final FfiConverterOptionalRecordFileArtifact INSTANCE = new FfiConverterOptionalRecordFileArtifact(0);

    public FfiConverterOptionalRecordFileArtifact() {
    }

    @Override
    public FileArtifact lift(RustBuffer.ByValue value) {
        return (FileArtifact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileArtifact) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((FileArtifact) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((FileArtifact) value);
    }

    @Override
    public FileArtifact lift(Object value) {
        return (FileArtifact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FileArtifact liftFromRustBuffer(RustBuffer.ByValue value) {
        return (FileArtifact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable2 FileArtifact value) {
        if (value == null) {
            return 1;
        }
        // One byte for presence plus the record's size. A record that FileArtifactConverter sizes
        // at 20 bytes reports 21.
        return 1 + FileArtifactConverter.INSTANCE.allocationSize(value);
    }

    @Nullable2
    public FileArtifact liftValue(@NonNull3 RustBuffer.ByValue value) {
        return (FileArtifact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable2
    public FileArtifact liftValueFromRustBuffer(@NonNull3 RustBuffer.ByValue value) {
        return (FileArtifact) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValue(@Nullable2 FileArtifact value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull3
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable2 FileArtifact value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable2
    public FileArtifact read(@NonNull3 ByteBuffer buf) {
        // The presence byte is always consumed. Any nonzero value is read as present.
        if (buf.get() == 0) {
            return null;
        }
        return FileArtifactConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FileArtifact) value);
    }

    public void write(@Nullable2 FileArtifact value, @NonNull3 ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            // The presence byte must precede the record to match read.
            buf.put((byte) 1);
            FileArtifactConverter.INSTANCE.write(value, buf);
        }
    }

    public FfiConverterOptionalRecordFileArtifact(int i) {
    }
}
