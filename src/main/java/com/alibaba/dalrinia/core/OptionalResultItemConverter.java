/*
 * Encodes a nullable ResultItem as a presence byte followed, when present, by
 * FfiConverterTypeChatToolRichBody's encoding of the value. calculateSize, writeOptional and read
 * all use that same inner converter behind the one-byte flag, and the RustBuffer entry points
 * delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalResultItemConverter implements FfiConverter {
    @NonNull
    public static final OptionalResultItemConverter INSTANCE = new OptionalResultItemConverter(0);

    public OptionalResultItemConverter() {
    }

    public OptionalResultItemConverter(int unused) {
    }

    @Override
    public final ResultItem lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResultItem) obj);
    }

    @Override
    public final void write(Object obj, ByteBuffer byteBuffer) {
        writeOptional((ResultItem) obj, byteBuffer);
    }

    @Override
    public final long allocationSize(Object obj) {
        return calculateSize((ResultItem) obj);
    }

    @Override
    public final ResultItem liftFfi(Object obj) {
        // Requires a RustBuffer.ByValue argument; other types fail the cast with
        // ClassCastException.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public final ResultItem liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final long calculateSize(@Nullable ResultItem resultItem) {
        // Example: null needs 1 byte, and an item whose inner size is 12 needs 13, the extra byte
        // being the presence flag.
        return resultItem == null ? 1 : FfiConverterTypeChatToolRichBody.INSTANCE.sizeOf(resultItem) + 1;
    }

    @Nullable
    public final ResultItem liftOptional(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public final ResultItem liftOptionalFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptional(@Nullable ResultItem resultItem) {
        // Goes through lowerToRustBuffer, which accepts null and lowers it to just the flag byte.
        return lowerToRustBuffer(resultItem);
    }

    @NonNull
    public final RustBuffer.ByValue lowerOptionalToBuffer(@Nullable ResultItem resultItem) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, resultItem);
    }

    @Override
    @Nullable
    public final ResultItem read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Reads the flag first; 0 stops here with null, and any other value means an item follows.
        if (byteBuffer.get() == 0) {
            return null;
        }
        // The inner read has to consume exactly the bytes the inner write produced, or every later
        // field in the surrounding buffer will be misread.
        return FfiConverterTypeChatToolRichBody.INSTANCE.read(byteBuffer);
    }

    @Override
    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ResultItem) obj);
    }

    public final void writeOptional(@Nullable ResultItem resultItem, @NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        if (resultItem == null) {
            // A lone 0 byte encodes null, matching the size of 1 given for null.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            // The item's bytes follow the 1 flag directly, with no length prefix of their own from
            // this converter.
            FfiConverterTypeChatToolRichBody.INSTANCE.write(resultItem, byteBuffer);
        }
    }
}
