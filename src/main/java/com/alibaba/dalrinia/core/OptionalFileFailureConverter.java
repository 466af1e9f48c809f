/*
 * Wraps a nullable FileFailure in a presence byte, 0 for null and 1 otherwise, followed by the
 * failure's encoding from FfiConverterTypeFileFailure. The reserved size is fixed by case: 1 byte
 * for null and 5 bytes for any present value. The Object overrides cast and forward, with a null
 * passing the cast. The lift and lower helpers route through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalFileFailureConverter implements FfiConverter {
    @NonNull
    public static final OptionalFileFailureConverter INSTANCE = new OptionalFileFailureConverter();

    public OptionalFileFailureConverter() {
    }

    @Override
    public FileFailure lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        // A null passes this cast and lowers as the single 0 flag.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileFailure) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((FileFailure) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((FileFailure) obj);
    }

    @Override
    public FileFailure liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

        // one presence byte plus a 4-byte variant tag
        public long allocationSize(@Nullable FileFailure fileFailure) {
        if (fileFailure == null) {
            // Null costs just the flag byte written by writeTo.
            return 1L;
        }
        FfiConverterTypeFileFailure.INSTANCE.variantSize(fileFailure);
        // Every non-null failure is counted as 5 bytes, the flag plus the 4-byte tag, regardless
        // of which failure it is.
        return 5L;
    }

@Nullable
public FileFailure liftValue(@NonNull RustBuffer.ByValue value) {
    return (FileFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@Nullable
public FileFailure liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
    return (FileFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable FileFailure fileFailure) {
    // Null is allowed here and becomes a one-byte buffer.
    return lowerToRustBuffer(fileFailure);
}

@NonNull
public RustBuffer.ByValue lowerIntoRustBufferAlt(@Nullable FileFailure fileFailure) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, fileFailure);
}

@Override
@Nullable
public FileFailure read(@NonNull ByteBuffer buffer) {
    // Reading the flag advances the position by one. A nonzero flag hands the rest to
    // FfiConverterTypeFileFailure.
    return buffer.get() == (byte) 0 ? null : FfiConverterTypeFileFailure.INSTANCE.read(buffer);
}

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((FileFailure) obj);
    }

    public void writeTo(@Nullable FileFailure fileFailure, @NonNull ByteBuffer buffer) {
        if (fileFailure == null) {
            // Only the flag is written for null, matching the 1 from allocationSize.
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The failure's bytes follow the 1 flag, in the order read will consume them.
        FfiConverterTypeFileFailure.INSTANCE.write(fileFailure, buffer);
    }

    public OptionalFileFailureConverter(int marker) {
    }
}
