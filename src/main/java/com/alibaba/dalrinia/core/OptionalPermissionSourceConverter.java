/*
 * Encodes an optional DesktopRemotePermissionResolutionSource as a presence byte, followed by the
 * source when present. The source itself is read and written by
 * DesktopRemotePermissionResolutionSourceConverter. allocationSize does not ask that converter for
 * a size and instead uses a fixed total for the present case. write, read and allocationSize agree
 * on the tag: 0 for null, 1 otherwise. Object-typed overrides cast and forward, and buffer lifting
 * and lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPermissionSourceConverter implements FfiConverter {
    @NonNull
    public static final OptionalPermissionSourceConverter INSTANCE = new OptionalPermissionSourceConverter(0);

    public OptionalPermissionSourceConverter() {}

    @Override
    public Object liftValue(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePermissionResolutionSource) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemotePermissionResolutionSource) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DesktopRemotePermissionResolutionSource) value);
    }

    @Override
    public DesktopRemotePermissionResolutionSource lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemotePermissionResolutionSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable DesktopRemotePermissionResolutionSource value) {
        if (value == null) {
            // An absent source is just the 0 tag byte.
            return (long)1;
        } else {
            // Fixed at 5: the 1-byte tag plus 4 bytes for the source value. This holds only while
            // DesktopRemotePermissionResolutionSourceConverter writes exactly 4 bytes.
            return 5L;
        }
    }

    @Nullable
    public DesktopRemotePermissionResolutionSource liftRecord(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public DesktopRemotePermissionResolutionSource liftNullableRecord(@NonNull RustBuffer.ByValue rbuf) {
        // Returns null when the encoded tag is 0. Otherwise it returns the decoded source.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerRecord(@Nullable DesktopRemotePermissionResolutionSource value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable DesktopRemotePermissionResolutionSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                value
        );
    }

    @Override
    @Nullable
    public DesktopRemotePermissionResolutionSource read(@NonNull ByteBuffer buf) {
        // Only 0 means absent. Any other tag byte is followed by the source, which the inner
        // converter reads.
        return buf.get() == 0 ? null : DesktopRemotePermissionResolutionSourceConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemotePermissionResolutionSource) value);
    }

    public void write(@Nullable DesktopRemotePermissionResolutionSource value, @NonNull ByteBuffer buf) {
        if (value == null) {
            // A single 0 byte, with nothing after it.
            buf.put((byte)0);
        } else {
            // The tag 1 precedes the source so that read branches into the inner converter.
            buf.put((byte)1);
            DesktopRemotePermissionResolutionSourceConverter.INSTANCE.write(value, buf);
        }
    }

    public OptionalPermissionSourceConverter(int i) {}
}
