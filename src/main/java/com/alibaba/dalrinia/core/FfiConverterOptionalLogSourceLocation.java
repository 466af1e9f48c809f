/*
 * Encodes an optional LogSourceLocation as a presence byte followed by the record body that
 * StringPairIntRecordConverter produces. computeSize, read and writeNullable each branch on null
 * in the same way, so the tag and the body always travel together in that order. The lift and
 * lower wrappers pass this singleton to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.LogSourceLocation;
import android.annotation.Nullable;

public final class FfiConverterOptionalLogSourceLocation implements FfiConverter<LogSourceLocation, RustBuffer.ByValue> {
    /**
     * Stateless shared instance. The int constructor argument is ignored.
     */
    public static final @NonNull FfiConverterOptionalLogSourceLocation INSTANCE = new FfiConverterOptionalLogSourceLocation(0);

    public FfiConverterOptionalLogSourceLocation() {}

    public FfiConverterOptionalLogSourceLocation(int i) {}

    @Override
    public @Nullable LogSourceLocation liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable LogSourceLocation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(@Nullable LogSourceLocation value, @NonNull ByteBuffer buf) {
        writeNullable(value, buf);
    }

    @Override
    public long allocationSize(@Nullable LogSourceLocation value) {
        return computeSize(value);
    }

    @Override
    public @Nullable LogSourceLocation lift(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @Nullable LogSourceLocation liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Null costs only the tag byte. Otherwise the record's size is used plus one: a record sized
     * at 30 bytes needs 31.
     */
    public long computeSize(@Nullable LogSourceLocation value) {
        long sizeForOptionalTag = 1;
        if (value == null) {
            return sizeForOptionalTag;
        }

        return StringPairIntRecordConverter.INSTANCE.allocationSize(value) + sizeForOptionalTag;
    }

    public @Nullable LogSourceLocation liftNullable(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @Nullable LogSourceLocation liftNullableValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public @NonNull RustBuffer.ByValue lowerNullable(@Nullable LogSourceLocation value) {
        return lowerToRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable LogSourceLocation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public @Nullable LogSourceLocation read(@NonNull ByteBuffer buf) {
        // Reads the tag before anything else. 0 yields null, and any nonzero byte means a record
        // body starts at the current position.
        if (buf.get() == 0) {
            return null;
        } else {
            return StringPairIntRecordConverter.INSTANCE.read(buf);
        }
    }

    @Override
    public @NonNull RustBuffer.ByValue lower(@Nullable LogSourceLocation value) {
        return lowerToRustBuffer(value);
    }

    /**
     * Tag 1 is written before the body so that read can decide before parsing the record. The body
     * is written with writeValue.
     */
    public void writeNullable(@Nullable LogSourceLocation value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            StringPairIntRecordConverter.INSTANCE.writeValue(value, buf);
        }
    }
}
