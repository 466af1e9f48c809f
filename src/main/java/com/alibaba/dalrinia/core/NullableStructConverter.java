/*
 * Encodes an optional DesktopRemoteArtifactTransferSnapshot as a flag byte, 0 for null and 1 when
 * present, followed for a present value by the record bytes produced by
 * RemoteArtifactTransferConverter. That converter's serializedSize, read and writeRecord define
 * the record format; this class adds only the flag handling, and allocationSize counts one byte
 * more than the record. The Object overrides cast and forward to the typed methods, and the
 * RustBuffer lift and lower paths use FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactTransferSnapshot;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableStructConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final NullableStructConverter INSTANCE = new NullableStructConverter(0);

    public NullableStructConverter() {
    }

    @Override
    public DesktopRemoteArtifactTransferSnapshot lift(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactTransferSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteArtifactTransferSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Casting null succeeds in Java, so a null passed as Object reaches the typed method and
        // reports 1 byte.
        return allocationSize((DesktopRemoteArtifactTransferSnapshot) value);
    }

    @Override
    public DesktopRemoteArtifactTransferSnapshot lift(Object value) {
        return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteArtifactTransferSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DesktopRemoteArtifactTransferSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable DesktopRemoteArtifactTransferSnapshot value) {
        if (value == null) {
            return 1L;
        }
        // For example, a snapshot that serializedSize puts at 40 bytes reports 41 here;
        // serializedSize and writeRecord have to count the same bytes for a buffer sized from this
        // value to hold what write emits.
        return RemoteArtifactTransferConverter.INSTANCE.serializedSize(value) + 1L;
    }

    @Nullable
    public DesktopRemoteArtifactTransferSnapshot liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public DesktopRemoteArtifactTransferSnapshot liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteArtifactTransferSnapshot value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable DesktopRemoteArtifactTransferSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public DesktopRemoteArtifactTransferSnapshot read(@NonNull ByteBuffer buf) {
        // A 0 flag ends the read after one byte; any other value means the record bytes follow.
        if (buf.get() == 0) {
            return null;
        }
        return RemoteArtifactTransferConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteArtifactTransferSnapshot) value);
    }

    public void write(@Nullable DesktopRemoteArtifactTransferSnapshot value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // writeRecord is the encoder that pairs with RemoteArtifactTransferConverter.read in
            // the read path, so the two must keep the same field layout.
            RemoteArtifactTransferConverter.INSTANCE.writeRecord(value, buf);
        }
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public NullableStructConverter(int i) {
    }
}
