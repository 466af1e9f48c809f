/*
 * Encodes an optional UploadedFileReference as a presence byte followed by the encoding that
 * FfiConverterTypeRange produces for a present value. Sizing, reading and writing branch on null
 * identically: one tag byte for null, and the tag plus the inner body otherwise. Reading consumes
 * the tag before calling the inner reader. The lift and lower wrappers pass this singleton to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.UploadedFileReference;

public final class FfiConverterOptionalUploadedFileReference implements FfiConverter<UploadedFileReference, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterOptionalUploadedFileReference INSTANCE = new FfiConverterOptionalUploadedFileReference(0);

    public FfiConverterOptionalUploadedFileReference() {}

    public FfiConverterOptionalUploadedFileReference(int i) {}

    @Override
    public @Nullable UploadedFileReference liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable UploadedFileReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@Nullable UploadedFileReference value, @NonNull ByteBuffer buf) {
        writeNullable(value, buf);
    }

    @Override
    public long allocationSize(@Nullable UploadedFileReference value) {
        return computeSize(value);
    }

    @Override
    public @Nullable UploadedFileReference lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable UploadedFileReference liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Null costs only the tag byte. Otherwise the inner size grows by one: a reference sized at 24
     * bytes needs 25.
     */
    public long computeSize(@Nullable UploadedFileReference value) {
        long sizeForOptionalTag = 1;
        if (value == null) {
            return sizeForOptionalTag;
        }

        return FfiConverterTypeRange.INSTANCE.allocationSize(value) + sizeForOptionalTag;
    }

    public @Nullable UploadedFileReference liftNullable(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable UploadedFileReference liftNullableValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerNullable(@Nullable UploadedFileReference value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable UploadedFileReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable UploadedFileReference read(@NonNull ByteBuffer buf) {
        // A 0 tag yields null. Any other byte means the inner converter reads the reference from
        // the next position.
        if (buf.get() == 0) {
            return null;
        } else {
            return FfiConverterTypeRange.INSTANCE.read(buf);
        }
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@Nullable UploadedFileReference value) {
        return lowerToRustBuffer(value);
    }

    /**
     * The tag is written first so that read can decide whether a body follows. The body goes
     * through the inner converter's write method.
     */
    public void writeNullable(@Nullable UploadedFileReference value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterTypeRange.INSTANCE.write(value, buf);
        }
    }
}
