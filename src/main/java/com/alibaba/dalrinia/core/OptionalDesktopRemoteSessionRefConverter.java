/*
 * Carries a DesktopRemoteSessionRef that may be null as a marker byte followed, when non-null, by
 * the bytes FfiConverterTypeTaskRecord produces for it. computeSize, writeValue and read all hand
 * the present value to that same converter, so the three agree as long as they keep to one
 * converter. The Object-typed methods cast and forward to the typed ones, and lift and lower pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteSessionRef;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalDesktopRemoteSessionRefConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final OptionalDesktopRemoteSessionRefConverter INSTANCE = new OptionalDesktopRemoteSessionRefConverter(0);

    public OptionalDesktopRemoteSessionRefConverter() {}

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteSessionRef) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((DesktopRemoteSessionRef) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((DesktopRemoteSessionRef) o);
    }

    @Override
    public DesktopRemoteSessionRef lift(Object o) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DesktopRemoteSessionRef liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // One presence byte, followed by the value when present
    public long computeSize(@Nullable final DesktopRemoteSessionRef value) {
        // Absent values take only the marker byte.
        if (value == null) {
            return 1L;
        }
        // Inner size plus the marker: a 40-byte value gives 41.
        return FfiConverterTypeTaskRecord.INSTANCE.computeSize(value) + 1L;
    }

    @Nullable
    public DesktopRemoteSessionRef liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public DesktopRemoteSessionRef liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable DesktopRemoteSessionRef value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable DesktopRemoteSessionRef value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public DesktopRemoteSessionRef read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Marker 0 yields null; any other marker byte leads to an inner read.
        if (buf.get() == 0) {
            return null;
        }
        // Decoding of the present value is left to FfiConverterTypeTaskRecord, the same converter
        // that sized and wrote it.
        return FfiConverterTypeTaskRecord.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((DesktopRemoteSessionRef) o);
    }

    public void writeValue(@Nullable final DesktopRemoteSessionRef value, @NonNull final ByteBuffer buf) {
        // Only the buffer is checked, because null is a legal value.
        buf.getClass();
        if (value == null) {
            // Null is encoded as the 0 marker with no payload.
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // Written right after the 1 marker, where read expects it.
        FfiConverterTypeTaskRecord.INSTANCE.writeValue(value, buf);
    }

    public OptionalDesktopRemoteSessionRefConverter(int i) {}
}
