/*
 * Converts ScheduleSidebarBadge constants to and from a single 4-byte int, the constant's ordinal
 * plus one. For valid numbers, writeSidebarBadge and read are exact inverses, and allocationSize
 * and sizeOfSidebarBadge both return 4. Every lift and lower entry point delegates to
 * FfiConverter.DefaultImpls with this converter. The numbers depend on declaration order, so the
 * order of the constants is part of the encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ScheduleSidebarBadgeConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final ScheduleSidebarBadgeConverter INSTANCE = new ScheduleSidebarBadgeConverter(0);

    public ScheduleSidebarBadgeConverter() {
    }

    // The value is written as a 4-byte int.
    public long sizeOfSidebarBadge(@NonNull ScheduleSidebarBadge sidebarBadge) {
        return 4L;
    }

    public @NonNull ScheduleSidebarBadge liftSidebarBadge(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleSidebarBadge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull ScheduleSidebarBadge liftSidebarBadgeAlt(@NonNull RustBuffer.ByValue buf) {
        return (ScheduleSidebarBadge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerSidebarBadge(@NonNull ScheduleSidebarBadge sidebarBadge) {
        return lowerToRustBuffer(sidebarBadge);
    }

    public @NonNull RustBuffer.ByValue lowerSidebarBadgeToBuffer(@NonNull ScheduleSidebarBadge sidebarBadge) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, sidebarBadge);
    }

    @Override
    public @NonNull ScheduleSidebarBadge read(@NonNull ByteBuffer buf) {
        // Ordinals are stored one-based.
        try {
            // Example: a stored 3 reads as values()[2], the third constant. A stored 0 gives index
            // -1, and a number above the constant count runs past the end; both land in the catch.
            return ScheduleSidebarBadge.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // ExceptionUtils2.fail receives the message and the caught exception; null reaches the
            // caller only if that call returns.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(@NonNull Object value) {
        // The result is 4 for every constant, since each one encodes to exactly one int.
        sizeOfSidebarBadge((ScheduleSidebarBadge) value);
        return 4L;
    }

    @Override
    public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
        writeSidebarBadge((ScheduleSidebarBadge) value, buf);
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ScheduleSidebarBadge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSidebarBadge) value);
    }

    @Override
    public Object liftUntyped(Object value) {
        return (ScheduleSidebarBadge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduleSidebarBadge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduleSidebarBadge) value);
    }

    public void writeSidebarBadge(@NonNull ScheduleSidebarBadge value, @NonNull ByteBuffer buf) {
        // Mirrors read: the last of n constants, ordinal n minus 1, is written as n.
        buf.putInt(value.ordinal() + 1);
    }

    public ScheduleSidebarBadgeConverter(int i) {
    }
}
