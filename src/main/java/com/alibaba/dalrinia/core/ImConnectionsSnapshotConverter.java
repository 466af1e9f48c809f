/*
 * Serializes an ImConnectionsSnapshot as a fixed run of fields. The run is the items list, the
 * optional selected entry, selectedId, four flag bytes, the optional failure, and a final closed
 * flag. Each nested field is handed to its own converter's INSTANCE. read consumes the fields in
 * the same order writeValue produces them, and computeSize adds one term per writeValue step, so
 * all three must be changed together. The Object-typed interface methods cast and forward to these
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import unnamed.ImConnectionsSnapshot;
import android.annotation.NonNull;

public final class ImConnectionsSnapshotConverter implements FfiConverter {
    @NonNull
    public static final ImConnectionsSnapshotConverter INSTANCE;

    public ImConnectionsSnapshotConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImConnectionsSnapshot) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ImConnectionsSnapshot) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return computeSize((ImConnectionsSnapshot) value);
    }

    @Override
    public Object liftFfi(Object rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbuf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull final ImConnectionsSnapshot value) {
        // Each term matches one step of writeValue, taken in the same order. A field added to
        // writeValue without a term here would make the computed size too small for the bytes
        // written.
        return ConnectionListConverter.INSTANCE.sizeOfList(value.items) +
                OptionalWrapperConverter.INSTANCE.computeSize(value.selected) +
                StringConverter.INSTANCE.computeSize(value.selectedId) +
                // one byte each for selectionUnavailable, loading, stale and hasMore
                4L +
                OptionalImConnectionsFailureConverter.INSTANCE.computeSize(value.failure) +
                // one byte for closed
                1L;
    }

    @NonNull
    public ImConnectionsSnapshot liftValue(@NonNull final RustBuffer.ByValue buffer) {
        return (ImConnectionsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public ImConnectionsSnapshot liftValueChecked(@NonNull final RustBuffer.ByValue buffer) {
        return (ImConnectionsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull final ImConnectionsSnapshot value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull final ImConnectionsSnapshot value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ImConnectionsSnapshot read(@NonNull final ByteBuffer buf) {
        // The constructor arguments follow the write order: the list, selected, and selectedId
        // come first. The four flag positions are then filled by helpers that are given
        // BooleanConverter, and the failure and closed come last. Swapping two reads would
        // misalign every later field.
        return new ImConnectionsSnapshot(
                ConnectionListConverter.INSTANCE.read(buf),
                OptionalWrapperConverter.INSTANCE.read(buf),
                StringConverter.INSTANCE.read(buf),
                FfiReadBoolean.read(BooleanConverter.INSTANCE, buf),
                FfiReadInt.read(buf, BooleanConverter.INSTANCE),
                FfiReadInt.read(buf, BooleanConverter.INSTANCE),
                FfiReadLong.read(buf, BooleanConverter.INSTANCE),
                OptionalImConnectionsFailureConverter.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ImConnectionsSnapshot) value);
    }

    public void writeValue(@NonNull final ImConnectionsSnapshot value, @NonNull final ByteBuffer buf) {
        ConnectionListConverter.INSTANCE.writeList(value.items, buf);
        OptionalWrapperConverter.INSTANCE.writeValue(value.selected, buf);
        StringConverter.INSTANCE.writeValue(value.selectedId, buf);
        // Each flag takes one byte, 1 for true and 0 for false, written in this fixed order:
        // selectionUnavailable, loading, stale, hasMore.
        buf.put((byte) (value.selectionUnavailable ? 1 : 0));
        buf.put((byte) (value.loading ? 1 : 0));
        buf.put((byte) (value.stale ? 1 : 0));
        buf.put((byte) (value.hasMore ? 1 : 0));
        // The optional failure sits between the four flags and closed, so its converter must
        // consume exactly what it writes for closed to be read correctly.
        OptionalImConnectionsFailureConverter.INSTANCE.writeValue(value.failure, buf);
        // closed is the last byte of the record.
        buf.put((byte) (value.closed ? 1 : 0));
    }

    static {
        // INSTANCE is created once, at class load, through the int constructor; that constructor
        // ignores its argument.
        INSTANCE = new ImConnectionsSnapshotConverter(0);
    }

    public ImConnectionsSnapshotConverter(int i) {
    }
}
