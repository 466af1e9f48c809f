/*
 * Encodes a MediaFilePreviewPhase as a 4-byte int holding its ordinal plus one, and decodes that
 * int back by indexing into values(). The wire number depends on the declaration order of the enum
 * constants, so reordering them changes what every reader decodes. Whole-buffer lifting and
 * lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class MediaFilePreviewPhaseConverter implements FfiConverter {
    @NonNull
    public static final MediaFilePreviewPhaseConverter INSTANCE = new MediaFilePreviewPhaseConverter(0);

    public MediaFilePreviewPhaseConverter() {
    }

    @NonNull
    public MediaFilePreviewPhase liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public MediaFilePreviewPhase liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public MediaFilePreviewPhase read(@NonNull ByteBuffer buf) {
        try {
            // The wire value is one-based: ordinal 2 is written as 3, and reading 3 yields
            // values()[2]. A value of 0, a negative value, or one past the last constant indexes
            // outside the array and lands in the catch block.
            return MediaFilePreviewPhase.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException. A bad tag is
            // therefore handed to ExceptionUtils2 with this message instead of propagating as a
            // bare index error.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public long serializedSize(@NonNull MediaFilePreviewPhase value) {
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull MediaFilePreviewPhase value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull MediaFilePreviewPhase value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull MediaFilePreviewPhase value, @NonNull ByteBuffer buf) {
        // This must stay the inverse of read: the ordinal plus one, written as a 4-byte int.
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((MediaFilePreviewPhase) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Every constant encodes to the same 4 bytes, so the answer does not depend on the value
        // passed in.
        serializedSize((MediaFilePreviewPhase) value);
        return 4L;
    }

    @Override
    public MediaFilePreviewPhase liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (MediaFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MediaFilePreviewPhase) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((MediaFilePreviewPhase) value);
    }

    @Override
    public MediaFilePreviewPhase liftFfi(Object ffiValue) {
        return (MediaFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public MediaFilePreviewPhase lift(RustBuffer.ByValue rbuf) {
        return (MediaFilePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public MediaFilePreviewPhaseConverter(int ignored) {
    }
}
