/*
 * Encodes an optional DesktopRemoteWebsitePermissionBridge as a one-byte presence flag, followed
 * by the value written through FfiConverterTypeDesktopRemoteWebsitePermissionBridge.INSTANCE when
 * the value is present. writeValue and read mirror each other on that layout, and
 * getAllocationSize returns 1 for null or 9 otherwise. The lift and lower entry points pass
 * RustBuffer values, with this converter, to FfiConverter.DefaultImpls. writeValue and
 * getAllocationSize accept null, and read returns null when the flag is 0.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDesktopPermissionBridgeConverter implements FfiConverter {
    @NonNull
    public static final NullableDesktopPermissionBridgeConverter INSTANCE = new NullableDesktopPermissionBridgeConverter();

    public NullableDesktopPermissionBridgeConverter() {}

    @Override
    public DesktopRemoteWebsitePermissionBridge lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        writeValue((DesktopRemoteWebsitePermissionBridge) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Passes the getAllocationSize result straight through, so the null and non-null cases
        // keep their different sizes (1 and 9).
        return getAllocationSize((DesktopRemoteWebsitePermissionBridge) o);
    }

    @Override
    public DesktopRemoteWebsitePermissionBridge lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteWebsitePermissionBridge liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size must cover exactly what writeValue puts down, because the buffer is laid out from
     * this figure before any bytes are written.
     */
    public long getAllocationSize(@Nullable DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        if (desktopRemoteWebsitePermissionBridge == null) {
            // A null bridge is written as the 0 flag only, giving a total of 1 byte.
            return 1L;
        }
        // presence flag plus an 8-byte value
        return 9L;
    }

    @Nullable
    public DesktopRemoteWebsitePermissionBridge liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public DesktopRemoteWebsitePermissionBridge liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        return lowerIntoRustBuffer(desktopRemoteWebsitePermissionBridge);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteWebsitePermissionBridge);
    }

    @Override
    @Nullable
    public DesktopRemoteWebsitePermissionBridge read(@NonNull ByteBuffer byteBuffer) {
        // A 0 flag returns null, leaving the buffer just past the flag so that the next field
        // starts there; any other flag value is treated as present.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // A non-zero flag hands the remaining bytes to the same inner converter that writeValue
        // uses, so the two stay symmetric.
        return FfiConverterTypeDesktopRemoteWebsitePermissionBridge.INSTANCE.read(byteBuffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer(o);
    }

    public void writeValue(@Nullable DesktopRemoteWebsitePermissionBridge desktopRemoteWebsitePermissionBridge, @NonNull ByteBuffer byteBuffer) {
        if (desktopRemoteWebsitePermissionBridge == null) {
            // Writing a single 0 byte for null keeps the encoding at the 1 byte that
            // getAllocationSize reports for that case.
            byteBuffer.put((byte) 0);
        } else {
            // The present flag has to come before the inner value, because read inspects this byte
            // before deciding whether to read further.
            byteBuffer.put((byte) 1);
            FfiConverterTypeDesktopRemoteWebsitePermissionBridge.INSTANCE.write(desktopRemoteWebsitePermissionBridge, byteBuffer);
        }
    }

    public NullableDesktopPermissionBridgeConverter(int i) {}
}
