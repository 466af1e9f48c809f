/*
 * ScheduledResourceItem values cross into a RustBuffer by a fixed byte layout: the reference, then
 * the description string, then the canUse and detailLoaded flags as one byte each. read and
 * writeTo hold the two halves of that layout. They must consume and produce fields in the same
 * order, because nothing in the bytes marks where one field ends. The lift and lower entry points
 * all funnel into FfiConverter.DefaultImpls, which sizes the buffer with allocationSize and then
 * calls writeTo, or drains a buffer through read. INSTANCE is the one shared converter and has no
 * fields.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadFlag;
import unnamed.FfiSizes;
import android.annotation.NonNull;
import unnamed.ScheduledResourceItem;

/**
 * Every lift overload ends in DefaultImpls.liftFromRustBuffer, whatever its parameter type, so
 * they differ only in the cast they apply first. An argument other than RustBuffer.ByValue passed
 * to liftFfi fails with ClassCastException.
 */
public final class ConnectionSettingsConverter implements FfiConverter {
    @NonNull
    public static final ConnectionSettingsConverter INSTANCE = new ConnectionSettingsConverter(0);

    public ConnectionSettingsConverter() {
    }

    @Override
    public ScheduledResourceItem lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledResourceItem) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeTo((ScheduledResourceItem) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((ScheduledResourceItem) obj);
    }

    @Override
    public ScheduledResourceItem liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ScheduledResourceItem liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Sums the delegated sizes of reference and description, then hands that total with 2L to
     * FfiSizes.add. writeTo puts two flag bytes after the string, so the result must leave room
     * for them.
     */
    public long allocationSize(@NonNull ScheduledResourceItem scheduledResourceItem) {
        long sizeOf = FfiConverterScheduledResourceRef.INSTANCE.allocationSizeOf(scheduledResourceItem.reference);
        long size = FfiConverterString.INSTANCE.allocationSize(scheduledResourceItem.description) + sizeOf;
        return FfiSizes.add(BooleanConverter.INSTANCE, size, 2L);
    }

    @NonNull
    public ScheduledResourceItem liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledResourceItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ScheduledResourceItem liftFromRustBufferDirect(@NonNull RustBuffer.ByValue byValue) {
        return (ScheduledResourceItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledResourceItem scheduledResourceItem) {
        return lowerToRustBuffer(scheduledResourceItem);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ScheduledResourceItem scheduledResourceItem) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, scheduledResourceItem);
    }

    @Override
    @NonNull
    public ScheduledResourceItem read(@NonNull ByteBuffer byteBuffer) {
        BooleanConverter ffiConverterBoolean;
        // Java evaluates constructor arguments left to right, so the buffer is drained in argument
        // order: reference, description, canUse, detailLoaded. Swapping two arguments would
        // misread every later field.
        return new ScheduledResourceItem(FfiConverterScheduledResourceRef.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), FfiReadBoolean.read(ffiConverterBoolean = BooleanConverter.INSTANCE, byteBuffer), FfiReadFlag.read(byteBuffer, ffiConverterBoolean));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ScheduledResourceItem) obj);
    }

    public void writeTo(@NonNull ScheduledResourceItem scheduledResourceItem, @NonNull ByteBuffer byteBuffer) {
        FfiConverterScheduledResourceRef.INSTANCE.writeValue(scheduledResourceItem.reference, byteBuffer);
        FfiConverterString.INSTANCE.write(scheduledResourceItem.description, byteBuffer);
        // booleans are written as a single byte
        int canUse = scheduledResourceItem.canUse ? 1 : 0;
        byteBuffer.put((byte) canUse);
        // detailLoaded must follow canUse because read takes the first flag byte as canUse.
        int detailLoaded = scheduledResourceItem.detailLoaded ? 1 : 0;
        byteBuffer.put((byte) detailLoaded);
    }

    /**
     * The int is ignored; INSTANCE is created through this overload.
     */
    public ConnectionSettingsConverter(int marker) {
    }
}
