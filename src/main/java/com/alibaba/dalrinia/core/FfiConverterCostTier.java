/*
 * Maps each ChatModelCostTier constant to a single int, its ordinal plus one, and back. read
 * indexes values() with the stored number minus one and reports anything out of range through
 * ExceptionUtils2.throwAsRuntime. The size is always 4 bytes, so allocationSize ignores the value
 * apart from a null check. The lift and lower entry points cast and delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterCostTier implements FfiConverter {
    /**
     * One shared converter; with no instance fields it holds no state between calls.
     */
    @NonNull
    public static final FfiConverterCostTier INSTANCE = new FfiConverterCostTier(0);

    public FfiConverterCostTier() {
    }

    public Object a(RustBuffer.ByValue value) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public RustBuffer.ByValue b(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelCostTier) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatModelCostTier) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Called only so a null value fails early; the size itself is fixed at 4.
        allocationSize((ChatModelCostTier) value);
        return 4L;
    }

    public Object e(Object value) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    public Object f(RustBuffer.ByValue value) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatModelCostTier value) {
        // A null value throws NullPointerException here; otherwise the size does not depend on
        // which constant is given.
        value.getClass();
        return 4L;
    }

    @NonNull
    public ChatModelCostTier lift(@NonNull RustBuffer.ByValue value) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatModelCostTier liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ChatModelCostTier) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatModelCostTier value) {
        return b(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatModelCostTier value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatModelCostTier read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Values are encoded as 1-based ordinals.
        try {
            // Example: the third constant, ordinal 2, is stored as 3 and read back at index 2.
            // Zero or a number above the constant count indexes outside values() and is caught
            // below.
            return ChatModelCostTier.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            // A return is required on this path; null is produced only if throwAsRuntime comes
            // back normally.
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return b((ChatModelCostTier) value);
    }

    public void write(@NonNull ChatModelCostTier value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // Stores ordinal + 1 as a 4-byte int, the inverse of read's subtraction; changing
        // ChatModelCostTier's constant order shifts these numbers.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterCostTier(int i) {
    }
}
