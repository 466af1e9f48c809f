/*
 * Serializes an optional ChatModelCatalog for the FFI boundary; the record itself is encoded by
 * FfiConverterChatModelCatalog. The typed write, read and allocationSize define the format. The
 * remaining Object-typed overrides and lift/lower variants cast and route through them, or through
 * FfiConverter.DefaultImpls for RustBuffer conversion.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatModelCatalog;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A nullable ChatModelCatalog is written as a presence byte, 0 for null and 1 for present, followed by
 * the record only when it is present.
 */
public final class FfiConverterOptionalRecordFileArtifact implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalRecordFileArtifact INSTANCE = new FfiConverterOptionalRecordFileArtifact(0);

    public FfiConverterOptionalRecordFileArtifact() {
    }

    @Override
    public ChatModelCatalog lift(RustBuffer.ByValue value) {
        return (ChatModelCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCatalog) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelCatalog) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatModelCatalog) value);
    }

    @Override
    public ChatModelCatalog lift(Object value) {
        // lift(Object) expects a RustBuffer.ByValue, so this optional type crosses the boundary
        // inside a buffer rather than as a primitive; any other argument fails the cast.
        return (ChatModelCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatModelCatalog liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatModelCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatModelCatalog value) {
        if (value == null) {
            // A null value takes only the presence byte.
            return 1;
        }
        // One byte for presence plus the record's size. A record that FfiConverterChatModelCatalog sizes
        // at 20 bytes reports 21.
        return 1 + FfiConverterChatModelCatalog.INSTANCE.sizeOf(value);
    }

    @Nullable
    public ChatModelCatalog liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatModelCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatModelCatalog liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatModelCatalog) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatModelCatalog value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ChatModelCatalog value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatModelCatalog read(@NonNull ByteBuffer buf) {
        // Any nonzero presence byte counts as present, not only 1, and the record is then read
        // from the bytes that follow.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterChatModelCatalog.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // lower returns a RustBuffer, the same form that lift(Object) accepts.
        return lowerIntoRustBuffer((ChatModelCatalog) value);
    }

    public void write(@Nullable ChatModelCatalog value, @NonNull ByteBuffer buf) {
        // The presence byte must precede the record so that read sees it first. The byte counts
        // written here must match what allocationSize reports: 1 for null, and 1 plus the record
        // size otherwise.
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterChatModelCatalog.INSTANCE.writeValue(value, buf);
        }
    }

    public FfiConverterOptionalRecordFileArtifact(int i) {
    }
}
