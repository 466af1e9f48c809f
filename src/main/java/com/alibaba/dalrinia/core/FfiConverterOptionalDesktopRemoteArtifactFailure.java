/*
 * Handles a nullable DesktopRemoteArtifactFailure as an optional RustBuffer value. It is written
 * as a one-byte presence tag followed, when present, by the encoding from
 * DesktopRemoteArtifactFailureConverter. serializedSize counts that encoding as a fixed four
 * bytes, so a present value is sized at 5 and null at 1. read and writeOptional share the tag
 * rule, 0 for absent and 1 for present, and hand the rest to the inner converter's read and
 * writeValue. FfiConverter.DefaultImpls drives these for whole-buffer lift and lower.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalDesktopRemoteArtifactFailure implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterOptionalDesktopRemoteArtifactFailure INSTANCE = new FfiConverterOptionalDesktopRemoteArtifactFailure(0);

    public FfiConverterOptionalDesktopRemoteArtifactFailure() {
    }

    @Override
    public DesktopRemoteArtifactFailure lift(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteArtifactFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactFailure) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeOptional((DesktopRemoteArtifactFailure) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((DesktopRemoteArtifactFailure) value);
    }

    @Override
    public DesktopRemoteArtifactFailure lift(Object value) {
        return (DesktopRemoteArtifactFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteArtifactFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteArtifactFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable DesktopRemoteArtifactFailure value) {
        if (value == null) {
            return 1L;
        }
        DesktopRemoteArtifactFailureConverter.INSTANCE.getClass();
        // The total is fixed: 4 bytes for the inner encoding plus the tag byte gives 5. The
        // getClass call only touches the inner converter instance.
        return 4 + 1;
    }

    @Nullable
    public DesktopRemoteArtifactFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public DesktopRemoteArtifactFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteArtifactFailure value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable DesktopRemoteArtifactFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public DesktopRemoteArtifactFailure read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // a leading 0 byte marks an absent value
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero tag counts as present, and the inner converter reads the value starting
        // right after the tag.
        return DesktopRemoteArtifactFailureConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemoteArtifactFailure) value);
    }

    public void writeOptional(@Nullable DesktopRemoteArtifactFailure value, @NonNull ByteBuffer buf) {
        buf.getClass();
        // Null writes only the 0 tag, so the buffer advances by one byte, matching the size of 1.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // Tag 1 is written before the inner bytes so that read can test it first.
        DesktopRemoteArtifactFailureConverter.INSTANCE.writeValue(value, buf);
    }

    public FfiConverterOptionalDesktopRemoteArtifactFailure(int i) {
    }
}
