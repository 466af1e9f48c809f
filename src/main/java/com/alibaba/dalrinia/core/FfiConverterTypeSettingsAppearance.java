/*
 * Encodes SettingsAppearance constants as one 4-byte int each, and decodes them back. writeValue
 * sends ordinal plus one, and read subtracts one before indexing values(), so the numbering
 * follows the order in which the constants are declared. The size methods return 4 to match, and
 * the RustBuffer entry points delegate to the FfiConverter defaults with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeSettingsAppearance implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeSettingsAppearance INSTANCE = new FfiConverterTypeSettingsAppearance(0);

    public FfiConverterTypeSettingsAppearance() {
    }

    @Override
    public SettingsAppearance lift(RustBuffer.ByValue byValue) {
        return (SettingsAppearance) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SettingsAppearance) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((SettingsAppearance) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((SettingsAppearance) value);
        // This is a constant 4 bytes, matching the single putInt in writeValue.
        return 4L;
    }

    @Override
    public SettingsAppearance liftFfi(Object value) {
        // A non-RustBuffer.ByValue argument fails this cast with ClassCastException.
        return (SettingsAppearance) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public SettingsAppearance liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SettingsAppearance) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull SettingsAppearance value) {
        return 4L;
    }

    @NonNull
    public SettingsAppearance liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public SettingsAppearance liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SettingsAppearance value) {
        // This routes through the Object overload to the same default that lowerValueAlt calls.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueAlt(@NonNull SettingsAppearance value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public SettingsAppearance read(@NonNull ByteBuffer buf) {
        // Example: 2 becomes values()[1]. Zero, a negative number or anything past the last
        // constant falls outside the array and lands in the catch.
        try {
            // ordinals are sent 1-based
            return SettingsAppearance.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException ex) {
            // The bad index is turned into a runtime failure through
            // ExceptionUtils2.throwAsRuntime. A BufferUnderflowException from a short buffer is
            // not caught here.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", ex);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SettingsAppearance) value);
    }

    public void writeValue(@NonNull SettingsAppearance value, @NonNull ByteBuffer buf) {
        // Example: ordinal 1 goes out as 2, and read turns 2 back into values()[1].
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The argument is ignored; INSTANCE is created through this constructor.
     */
    public FfiConverterTypeSettingsAppearance(int marker) {
    }
}
