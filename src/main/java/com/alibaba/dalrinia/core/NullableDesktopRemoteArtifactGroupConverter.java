/*
 * Encodes a DesktopRemoteArtifactGroup that may be null. The encoding is a one-byte presence flag,
 * 0 for null and 1 for present, and then, if present, the nested encoding from
 * DesktopRemoteArtifactGroupConverter.INSTANCE. allocationSize reports 1 byte for null and a fixed
 * 5 for any present group. Buffer-level lift and lower go through FfiConverter.DefaultImpls, and
 * the Object-typed overrides cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableDesktopRemoteArtifactGroupConverter implements FfiConverter {
    @NonNull
    public static final NullableDesktopRemoteArtifactGroupConverter INSTANCE = new NullableDesktopRemoteArtifactGroupConverter(0);

    public NullableDesktopRemoteArtifactGroupConverter() {}

    @Override
    public DesktopRemoteArtifactGroup lift(ByValue value) {
        return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactGroup) value);
    }

    @Override
    public void write(Object value, ByteBuffer bufferLike) {
        write((DesktopRemoteArtifactGroup) value, bufferLike);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfNullableGroup((DesktopRemoteArtifactGroup) value);
    }

    @Override
    public Object liftFfi(Object value) {
        Object object = FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue) value);
        return (DesktopRemoteArtifactGroup) object;
    }

    @Override
    public DesktopRemoteArtifactGroup liftFromRustBuffer(ByValue value) {
        return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOfNullableGroup(@Nullable DesktopRemoteArtifactGroup group) {
        // A null needs only the 1-byte flag.
        if (group == null) {
            return 1L;
        } else {
            DesktopRemoteArtifactGroupConverter pack = DesktopRemoteArtifactGroupConverter.INSTANCE;
            // No per-value size is asked of the nested converter; this getClass() only
            // dereferences the static instance, and a present group is always reported as 5 bytes.
            pack.getClass();
            return 5L;
        }
    }

    @Nullable
    public DesktopRemoteArtifactGroup liftNullable(@NonNull ByValue byValue) {
        return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public DesktopRemoteArtifactGroup liftNullableRaw(@NonNull ByValue byValue) {
        return (DesktopRemoteArtifactGroup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ByValue lowerNullable(@Nullable DesktopRemoteArtifactGroup group) {
        return lowerToRustBuffer(group);
    }

    @NonNull
    public ByValue lowerNullableToBuffer(@Nullable DesktopRemoteArtifactGroup group) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, group);
    }

    @Override
    @Nullable
    public DesktopRemoteArtifactGroup read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // A zero flag yields null and consumes just that byte. Any non-zero byte counts as
        // present, although write only emits 1.
        if (byteBuffer.get() == 0) {
            return null;
        } else {
            DesktopRemoteArtifactGroupConverter pack = DesktopRemoteArtifactGroupConverter.INSTANCE;
            // The nested converter reads from the position right after the flag.
            DesktopRemoteArtifactGroup group = pack.read(byteBuffer);
            return group;
        }
    }

    @Override
    public ByValue lower(Object value) {
        return lowerToRustBuffer((DesktopRemoteArtifactGroup) value);
    }

    public void write(@Nullable DesktopRemoteArtifactGroup group, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (group == null) {
            // Null is written as a single 0 byte with no payload.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            DesktopRemoteArtifactGroupConverter pack = DesktopRemoteArtifactGroupConverter.INSTANCE;
            // The group's own encoding follows the 1 flag directly, matching the order in read.
            pack.write(group, byteBuffer);
        }
    }

    public NullableDesktopRemoteArtifactGroupConverter(int i) {}
}
