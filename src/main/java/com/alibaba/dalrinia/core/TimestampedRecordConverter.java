/*
 * Serialises a NavigationState as an 8-byte timestamp followed by its destination. The
 * destination's encoding is delegated to FfiConverterTypeScheduledTaskDestination.INSTANCE. write
 * and read handle the two fields in the same order, and allocationSize adds the destination's own
 * size to the 8 timestamp bytes. The lift and lower entry points go through the
 * FfiConverter.DefaultImpls helpers with this converter, so the field order in read and write is
 * the layout, and changing either one means changing the other and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.NavigationState;

public final class TimestampedRecordConverter implements FfiConverter {
    @NonNull
    public static final TimestampedRecordConverter INSTANCE = new TimestampedRecordConverter(0);

    public TimestampedRecordConverter() {}

    @Override
    public NavigationState lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((NavigationState) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        // Casts to NavigationState before sizing, so any other argument type throws
        // ClassCastException.
        return allocationSize((NavigationState) o);
    }

    @Override
    public NavigationState lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public NavigationState liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull NavigationState state) {
        // Destination plus the 8-byte timestamp
        return FfiConverterTypeScheduledTaskDestination.INSTANCE.allocationSize(state.destination) + 8L;
    }

    @NonNull
    public NavigationState liftState(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public NavigationState liftStateFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerState(@NonNull NavigationState state) {
        return lowerToRustBuffer(state);
    }

    @NonNull
    public RustBuffer.ByValue lowerStateToRustBuffer(@NonNull NavigationState state) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
    }

    @Override
    @NonNull
    public NavigationState read(@NonNull ByteBuffer buffer) {
        // The timestamp must be read first because write puts it ahead of the destination. Reading
        // in the other order would misread both fields.
        long timestamp = buffer.getLong();
        ScheduledTaskDestination destination = FfiConverterTypeScheduledTaskDestination.INSTANCE.read(buffer);
        return new NavigationState(timestamp, destination);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull NavigationState state, @NonNull ByteBuffer buffer) {
        buffer.putLong(state.timestamp);
        // For example, a destination of 24 bytes makes the whole record 8 + 24 = 32 bytes,
        // matching allocationSize.
        FfiConverterTypeScheduledTaskDestination.INSTANCE.write(state.destination, buffer);
    }

    public TimestampedRecordConverter(int i) {}
}
