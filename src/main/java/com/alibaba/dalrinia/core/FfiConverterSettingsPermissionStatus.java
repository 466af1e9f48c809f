/*
 * Encodes the SettingsPermissionStatus enum as a 4-byte int and decodes it by indexing values().
 * Every constant has the same fixed size of 4 bytes, so no per-value sizing is needed. Reordering
 * or inserting constants changes the numbers written, so both ends of the buffer must agree on the
 * declaration order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterSettingsPermissionStatus implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSettingsPermissionStatus INSTANCE = new FfiConverterSettingsPermissionStatus(0);

    public FfiConverterSettingsPermissionStatus() {
    }

    @Override
    public SettingsPermissionStatus lift(RustBuffer.ByValue value) {
        return (SettingsPermissionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SettingsPermissionStatus) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((SettingsPermissionStatus) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The call serves only as the null check inside sizeOfValue; the answer is always 4.
        sizeOfValue((SettingsPermissionStatus) value);
        return 4;
    }

    @Override
    public SettingsPermissionStatus liftFfi(Object value) {
        return (SettingsPermissionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SettingsPermissionStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SettingsPermissionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull SettingsPermissionStatus value) {
        value.getClass();
        return 4;
    }

    @NonNull
    public SettingsPermissionStatus liftValue(@NonNull RustBuffer.ByValue value) {
        return (SettingsPermissionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SettingsPermissionStatus liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (SettingsPermissionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SettingsPermissionStatus value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull SettingsPermissionStatus value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SettingsPermissionStatus read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // Subtracting 1 maps the wire value back to an index, so 1 gives values()[0]. A 0, a
            // negative number or anything above the constant count indexes outside the array, and
            // the resulting ArrayIndexOutOfBoundsException is caught below.
            return SettingsPermissionStatus.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range index is passed to ExceptionUtils2.throwAsRuntime, with the
            // original exception as the cause.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((SettingsPermissionStatus) value);
    }

    // Enum values are written as 1-based ordinals.
    public void writeValue(@NonNull SettingsPermissionStatus value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The first declared constant is written as 1 and the third as 3.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterSettingsPermissionStatus(int marker) {
    }
}
