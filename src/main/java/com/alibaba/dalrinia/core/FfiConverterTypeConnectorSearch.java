/*
 * Serializes ConnectorSearch across the FFI boundary as a query string, a search phase, a list of
 * groups, a list of rows and a one-byte hasMore flag. Each field has its own converter.
 * computeSize sums their sizes, writeValue emits them in order and read decodes them in that same
 * order, so the three must change together. The lift and lower overloads only cast and delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ConnectorSearch;
import android.annotation.NonNull;

public final class FfiConverterTypeConnectorSearch implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeConnectorSearch INSTANCE = new FfiConverterTypeConnectorSearch(0);

    public FfiConverterTypeConnectorSearch() {
    }

    public long computeSize(@NonNull ConnectorSearch value) {
        value.getClass();
        // Example: a query of 9 bytes, a phase of 4, groups of 20 and rows of 30 give 63, and the
        // flag byte below makes 64.
        long size = FfiConverterString.INSTANCE.computeSize(value.query)
                + FfiConverterTypeConnectorsSearchPhase.INSTANCE.computeAllocationSize(value.phase)
                + ConnectorsGroupListConverter.INSTANCE.allocationSize(value.groups)
                + FfiConverterSequenceTypeConnectorsRow.INSTANCE.allocationSizeOfList(value.rows);
        BooleanConverter.INSTANCE.getClass();
        // hasMore is written as a single byte
        return size + 1L;
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ConnectorSearch) value);
    }

    @NonNull
    public ConnectorSearch liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public Object liftRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorSearch) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ConnectorSearch lift(Object value) {
        return (ConnectorSearch) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @NonNull
    public ConnectorSearch liftRaw(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public ConnectorSearch liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorSearch) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorSearch value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ConnectorSearch value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ConnectorSearch) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ConnectorSearch) value, buf);
    }

    public void writeValue(@NonNull ConnectorSearch value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterString.INSTANCE.write(value.query, buf);
        FfiConverterTypeConnectorsSearchPhase.INSTANCE.write(value.phase, buf);
        // groups comes before rows, and read relies on this order.
        ConnectorsGroupListConverter.INSTANCE.writeList(value.groups, buf);
        FfiConverterSequenceTypeConnectorsRow.INSTANCE.writeList(value.rows, buf);
        BooleanConverter.INSTANCE.getClass();
        // 1 for true and 0 for false, the single byte counted in computeSize.
        buf.put(value.hasMore ? (byte) 1 : (byte) 0);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorSearch) value);
    }

    @Override
    @NonNull
    public ConnectorSearch read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments are evaluated left to right, so each converter reads its field from the
        // position where writeValue put it, ending with the flag byte read through BooleanReader.
        return new ConnectorSearch(FfiConverterString.INSTANCE.read(buf),
                FfiConverterTypeConnectorsSearchPhase.INSTANCE.read(buf),
                ConnectorsGroupListConverter.INSTANCE.read(buf),
                FfiConverterSequenceTypeConnectorsRow.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    public FfiConverterTypeConnectorSearch(int i) {
    }
}
