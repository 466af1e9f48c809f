/*
 * Encodes and decodes a nullable ScheduledResourceItem. A present item is written as a one-byte
 * presence marker followed by the bytes ConnectionSettingsConverter produces for it, and an absent
 * one as the marker alone. Each lift and lower entry point passes this converter to
 * FfiConverter.DefaultImpls. read, write and allocationSize define the layout, so a change to one
 * of them needs the same change in the other two.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduledResourceItem;

public final class FfiConverterOptionalScheduledResourceItem implements FfiConverterRustBuffer {
    /**
     * Single shared instance; the converter has no fields, so one object can serve every call.
     */
    @NonNull
    public static final FfiConverterOptionalScheduledResourceItem INSTANCE = new FfiConverterOptionalScheduledResourceItem(0);

    public FfiConverterOptionalScheduledResourceItem() {
    }

    @Override
    public ScheduledResourceItem lift(RustBuffer.ByValue rbuf) {
        return (ScheduledResourceItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledResourceItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // A null passes through the cast to the typed overload, where it becomes a 0 marker. An
        // argument of any other type fails with ClassCastException before anything is written.
        write((ScheduledResourceItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledResourceItem) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ScheduledResourceItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledResourceItem liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledResourceItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Returns 1 for null, because only the marker byte is written. Otherwise it returns the item's
     * own size plus that marker; for example, an item that ConnectionSettingsConverter sizes at 40
     * bytes gives 41.
     */
    public long allocationSize(@Nullable ScheduledResourceItem value) {
        if (value == null) {
            return 1L;
        }
        return ConnectionSettingsConverter.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public ScheduledResourceItem liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ScheduledResourceItem liftRaw(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@Nullable ScheduledResourceItem value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@Nullable ScheduledResourceItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ScheduledResourceItem read(@NonNull ByteBuffer buf) {
        // A leading 0 byte marks an absent value.
        if (buf.get() == 0) {
            return null;
        }
        // Any nonzero marker counts as present, and the item is read from the bytes that follow
        // it.
        return ConnectionSettingsConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledResourceItem) value);
    }

    public void write(@Nullable ScheduledResourceItem value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The marker goes in before the item because read checks it first.
        buf.put((byte) 1);
        ConnectionSettingsConverter.INSTANCE.writeTo(value, buf);
    }

    /**
     * INSTANCE is built with this constructor; its body is empty, just like the no-argument one.
     */
    public FfiConverterOptionalScheduledResourceItem(int i) {
    }
}
