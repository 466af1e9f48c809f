/*
 * Encodes an optional DesktopRemoteHistoryReadOnlyReason as a presence byte: 0 for null, or 1
 * followed by the reason as written by DesktopRemoteHistoryReadOnlyReasonConverter.writeReason.
 * read checks the byte and, when it is nonzero, decodes through
 * DesktopRemoteHistoryReadOnlyReasonConverter.read. allocationSize uses fixed sizes rather than
 * asking the inner converter, so it stays correct only while a reason takes exactly four bytes.
 * The RustBuffer entry points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalReadOnlyReason implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalReadOnlyReason INSTANCE = new FfiConverterOptionalReadOnlyReason();

    /**
     * Gives 1 for null and 5 for any reason, whatever its value, so every present reason costs the
     * same.
     */
    public long allocationSize(@Nullable DesktopRemoteHistoryReadOnlyReason value) {
        // one tag byte, plus the 4-byte value when present
        return value == null ? 1L : 5L;
    }

    @Nullable
    public DesktopRemoteHistoryReadOnlyReason liftBuffer(@NonNull RustBuffer.ByValue asBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, asBuffer);
    }

    @Nullable
    public DesktopRemoteHistoryReadOnlyReason liftRustBuffer(@NonNull RustBuffer.ByValue rustBuffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable DesktopRemoteHistoryReadOnlyReason value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRustBuffer(@Nullable DesktopRemoteHistoryReadOnlyReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((DesktopRemoteHistoryReadOnlyReason) obj);
    }

    @Override
    public DesktopRemoteHistoryReadOnlyReason lift(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistoryReadOnlyReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistoryReadOnlyReason) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((DesktopRemoteHistoryReadOnlyReason) obj, byteBuffer);
    }

    /**
     * Casts and forwards to the nullable overload above; passing null reaches the one-byte branch.
     */
    @Override
    public long allocationSize(Object obj) {
        return allocationSize((DesktopRemoteHistoryReadOnlyReason) obj);
    }

    @Override
    public DesktopRemoteHistoryReadOnlyReason liftFfi(Object obj) {
        return (DesktopRemoteHistoryReadOnlyReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteHistoryReadOnlyReason liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DesktopRemoteHistoryReadOnlyReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Reads the presence byte unconditionally, so the buffer position moves past it even when the
     * result is null; a nonzero byte, whether 1 or otherwise, continues into the inner read.
     */
    @Override
    @Nullable
    public DesktopRemoteHistoryReadOnlyReason read(@NonNull ByteBuffer buffer) {
        // a zero tag byte marks an absent value
        if (buffer.get() == 0) {
            return null;
        }
        return DesktopRemoteHistoryReadOnlyReasonConverter.INSTANCE.read(buffer);
    }

    /**
     * Writing and reading use differently named inner methods, writeReason and read; both must
     * keep the same reason encoding for the pair to round-trip.
     */
    public void write(@Nullable DesktopRemoteHistoryReadOnlyReason value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            DesktopRemoteHistoryReadOnlyReasonConverter.INSTANCE.writeReason(value, buffer);
        }
    }
}
