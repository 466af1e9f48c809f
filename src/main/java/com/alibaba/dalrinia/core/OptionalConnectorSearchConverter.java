/*
 * Handles a ConnectorSearch that may be absent by writing a presence byte before the inner value:
 * 0 for null, 1 otherwise. read, writeTo and allocationSize all branch on that same flag. A null
 * value costs one byte; a present value costs one plus whatever the inner converter reports. The
 * Object overrides cast before forwarding, and casting null is legal in Java, so a null given to
 * write or allocationSize reaches the null branch instead of failing.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConnectorSearch;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converter for a ConnectorSearch that may be null. Read, write and size all go through
 * FfiConverterTypeConnectorSearch for the inner value, so their byte counts agree.
 */
public final class OptionalConnectorSearchConverter implements FfiConverter {
    @NonNull
    public static final OptionalConnectorSearchConverter INSTANCE = new OptionalConnectorSearchConverter();

    public OptionalConnectorSearchConverter() {
    }

    @Override
    public ConnectorSearch lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorSearch) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ConnectorSearch) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ConnectorSearch) obj);
    }

    @Override
    public ConnectorSearch liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // one presence byte, followed by the value when present
    public long allocationSize(@Nullable ConnectorSearch connectorSearch) {
        if (connectorSearch == null) {
            // A null value is only the flag byte, matching writeTo, which puts a single 0 in that
            // case.
            return 1L;
        }
        // Worked example: an inner value sized at 30 bytes gives 31 once the flag byte is counted.
        return FfiConverterTypeConnectorSearch.INSTANCE.computeSize(connectorSearch) + 1;
    }

    @Nullable
    public ConnectorSearch liftValue(@NonNull RustBuffer.ByValue value) {
        return (ConnectorSearch) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ConnectorSearch liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
        return (ConnectorSearch) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ConnectorSearch connectorSearch) {
        // Null is accepted here and lowers to a buffer holding just the 0 flag.
        return lowerToRustBuffer(connectorSearch);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferAlt(@Nullable ConnectorSearch connectorSearch) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorSearch);
    }

    @Override
    @Nullable
    public ConnectorSearch read(@NonNull ByteBuffer buffer) {
        // get advances the position by the flag byte before the branch. Any nonzero flag, not only
        // 1, is treated as present. The inner value is parsed only in that case.
        return buffer.get() == (byte) 0 ? null : FfiConverterTypeConnectorSearch.INSTANCE.read(buffer);
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ConnectorSearch) obj);
    }

    public void writeTo(@Nullable ConnectorSearch connectorSearch, @NonNull ByteBuffer buffer) {
        if (connectorSearch == null) {
            // The flag is written first because read consumes it before deciding whether to parse
            // anything more.
            buffer.put((byte) 0);
            return;
        }
        buffer.put((byte) 1);
        // The inner bytes follow the flag directly, in the form FfiConverterTypeConnectorSearch
        // reads back.
        FfiConverterTypeConnectorSearch.INSTANCE.writeValue(connectorSearch, buffer);
    }

    public OptionalConnectorSearchConverter(int marker) {
    }
}
