/*
 * Encodes a WebsitePublicationOperationSnapshot that may be null as one presence byte, followed,
 * when present, by the bytes FfiConverterWebsitePublicationRecord produces. allocationSize, write
 * and read each branch on null in the same way, so the computed size, the written bytes and the
 * parsed bytes stay in step. The untyped overrides cast their Object argument and call the typed
 * overloads, and the lift and lower methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.WebsitePublicationOperationSnapshot;

public final class FfiConverterOptionalNestedValue implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalNestedValue INSTANCE = new FfiConverterOptionalNestedValue(0);

    public FfiConverterOptionalNestedValue() {}

    @Override
    public WebsitePublicationOperationSnapshot lift(RustBuffer.ByValue value) {
        return (WebsitePublicationOperationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePublicationOperationSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buffer) {
        write((WebsitePublicationOperationSnapshot) value, buffer);
    }

    @Override
    public long allocationSize(Object value) {
        // Casts and calls the typed overload; a null passes the cast and takes the absent branch,
        // while an object of another type fails here with ClassCastException.
        return allocationSize((WebsitePublicationOperationSnapshot) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (WebsitePublicationOperationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public WebsitePublicationOperationSnapshot liftBuffer(RustBuffer.ByValue buffer) {
        return (WebsitePublicationOperationSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    public long allocationSize(@Nullable WebsitePublicationOperationSnapshot value) {
        // A null value costs only the presence byte.
        if (value == null) {
            return 1;
        } else {
            // The nested record's size plus one presence byte; a record of 40 bytes gives 41.
            return FfiConverterWebsitePublicationRecord.INSTANCE.computeSize(value) + 1;
        }
    }

    @Nullable
    public WebsitePublicationOperationSnapshot liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public WebsitePublicationOperationSnapshot liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable WebsitePublicationOperationSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@Nullable WebsitePublicationOperationSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public WebsitePublicationOperationSnapshot read(@NonNull ByteBuffer buffer) {
        // a zero presence byte marks an absent value
        if (buffer.get() == (byte) 0) {
            // Returns after consuming only the presence byte, since nothing is written after a 0
            // marker.
            return null;
        }
        // Any nonzero presence byte leads here, not just the 1 that write stores. get has already
        // consumed that byte, so the nested converter starts at the record's first byte.
        return FfiConverterWebsitePublicationRecord.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((WebsitePublicationOperationSnapshot) value);
    }

    public void write(@Nullable WebsitePublicationOperationSnapshot value, @NonNull ByteBuffer buffer) {
        if (value == null) {
            // An absent value is a lone 0 byte, which matches the 1 that allocationSize gives for
            // null.
            buffer.put((byte) 0);
        } else {
            buffer.put((byte) 1);
            // A present value is marked with 1 and the record bytes follow directly, with no
            // length or separator in between.
            FfiConverterWebsitePublicationRecord.INSTANCE.writeRecord(value, buffer);
        }
    }

    /**
     * Constructor used by INSTANCE; its int argument is ignored.
     */
    public FfiConverterOptionalNestedValue(int i) {}
}
