/*
 * Encodes an optional DesktopRemoteArtifactAcquisition as one flag byte, 0 for null and 1 for
 * present. When present, FfiConverterTypeRemoteFileRecord's encoding of the value follows. Lift
 * and lower paths pass this singleton to FfiConverter.DefaultImpls, so the null handling sits only
 * in read, write and serializedSize. All three must agree on the flag, or the bytes that follow
 * will be misread.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactAcquisition;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableItemConverter implements FfiConverter {
    /**
     * Shared instance. The int constructor ignores its argument.
     */
    @NonNull public static final NullableItemConverter INSTANCE = new NullableItemConverter(0);

    @Override
    public DesktopRemoteArtifactAcquisition lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactAcquisition) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((DesktopRemoteArtifactAcquisition) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return serializedSize((DesktopRemoteArtifactAcquisition) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public DesktopRemoteArtifactAcquisition liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@Nullable DesktopRemoteArtifactAcquisition value) {
        if (value == null) {
            // Null costs only the flag byte.
            return 1L;
        }
        // Example: if FfiConverterTypeRemoteFileRecord sizes the value at 24 bytes, the total is
        // 25.
        return 1 + FfiConverterTypeRemoteFileRecord.INSTANCE.allocationSize(value);
    }

    @Nullable public DesktopRemoteArtifactAcquisition liftRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DesktopRemoteArtifactAcquisition) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable public DesktopRemoteArtifactAcquisition liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
        return (DesktopRemoteArtifactAcquisition) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull public RustBuffer.ByValue lowerToRustBuffer(@Nullable DesktopRemoteArtifactAcquisition value) {
        return toRustBuffer(value);
    }

    @NonNull public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable DesktopRemoteArtifactAcquisition value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @Nullable public DesktopRemoteArtifactAcquisition read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // A zero flag byte means no value follows.
        if (buf.get() == ((byte) 0)) {
            return null;
        }
        return FfiConverterTypeRemoteFileRecord.INSTANCE.read(buf);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((DesktopRemoteArtifactAcquisition) value);
    }

    public void write(@Nullable DesktopRemoteArtifactAcquisition value, @NonNull ByteBuffer buf) {
        buf.getClass();
        if (value == null) {
            // Nothing follows a 0 flag, which matches the early return in read.
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // This must match read, which hands everything after the flag to
            // FfiConverterTypeRemoteFileRecord.read.
            FfiConverterTypeRemoteFileRecord.INSTANCE.write(value, buf);
        }
    }

    public NullableItemConverter() {
    }

    public NullableItemConverter(int mask) {
        this();
    }
}
