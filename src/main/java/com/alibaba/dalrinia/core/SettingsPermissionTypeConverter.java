/*
 * Stores SettingsPermissionType constants in an FFI buffer as a 4-byte int equal to the ordinal
 * plus one. read maps the int back through values(), and allocationSize is fixed at 4 bytes per
 * value. The lift and lower overloads only cast and forward to FfiConverter.DefaultImpls, passing
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class SettingsPermissionTypeConverter implements FfiConverter {

    /**
     * Shared instance with no state, built through the int constructor.
     */
    @NonNull
    public static final SettingsPermissionTypeConverter INSTANCE = new SettingsPermissionTypeConverter(0);

    public SettingsPermissionTypeConverter() {
    }

    @Override
    public SettingsPermissionType lift(RustBuffer.ByValue value) {
        // lift, liftValue, liftFromBuffer, liftFfi and liftFromRustBuffer all reduce to this
        // DefaultImpls call plus a cast.
        return (SettingsPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SettingsPermissionType liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (SettingsPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SettingsPermissionType) value);
    }

    @NonNull
    public SettingsPermissionType liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (SettingsPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lower(Object settingsPermissionType) {
        return lowerToRustBuffer((SettingsPermissionType) settingsPermissionType);
    }

    @Override
    public SettingsPermissionType liftFfi(Object value) {
        return (SettingsPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SettingsPermissionType liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SettingsPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SettingsPermissionType read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting 1 undoes write's offset, so 2 maps to values()[1]. A value outside 1
            // through the constant count raises ArrayIndexOutOfBoundsException, which this catch
            // receives as an IndexOutOfBoundsException.
            return SettingsPermissionType.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The message and the caught exception go to ExceptionUtils2.throwAsRuntime; the null
            // return follows only if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public long allocationSize(Object value) {
        // The typed overload is called only to null-check the value; the result is always 4.
        allocationSize((SettingsPermissionType) value);
        return 4L;
    }

    public long allocationSize(@NonNull SettingsPermissionType value) {
        value.getClass();
        return 4L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SettingsPermissionType value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SettingsPermissionType value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((SettingsPermissionType) value, buf);
    }

    public void write(@NonNull SettingsPermissionType value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The encoded value follows declaration order, so moving or inserting a constant shifts
        // the number of every constant declared after it.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * Constructor behind INSTANCE; the int argument is not read.
     */
    public SettingsPermissionTypeConverter(int i) {
    }
}
