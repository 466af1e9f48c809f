/*
 * Encodes DesktopRemoteToolEndReason constants as a four-byte int equal to the ordinal plus one,
 * so the first constant is 1 and 0 is never written. read reverses this by indexing values() with
 * the int minus one, and it reports an out-of-range int through ExceptionUtils2.fail. The
 * Object-typed overrides cast and forward to the typed methods, and RustBuffer conversion goes
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteToolEndReason implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeDesktopRemoteToolEndReason INSTANCE = new FfiConverterTypeDesktopRemoteToolEndReason(0);

    public FfiConverterTypeDesktopRemoteToolEndReason() {
    }

    @Override
    public DesktopRemoteToolEndReason lift(RustBuffer.ByValue value) {
        return (DesktopRemoteToolEndReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteToolEndReason) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteToolEndReason) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        allocationSize((DesktopRemoteToolEndReason) value);
        // Every constant occupies one int, so the size is a fixed 4 whichever constant is passed;
        // the typed overload returns the same value.
        return 4L;
    }

    @Override
    public DesktopRemoteToolEndReason lift(Object value) {
        return (DesktopRemoteToolEndReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteToolEndReason liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteToolEndReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull DesktopRemoteToolEndReason value) {
        return 4L;
    }

    @NonNull
    public DesktopRemoteToolEndReason liftValue(@NonNull RustBuffer.ByValue value) {
        return (DesktopRemoteToolEndReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteToolEndReason liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (DesktopRemoteToolEndReason) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteToolEndReason value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteToolEndReason value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteToolEndReason read(@NonNull ByteBuffer buf) {
        try {
            // For example, a wire value of 3 maps to values()[2], the third constant. A value of 0
            // gives index -1, and a value above the constant count also lands in the catch.
            return DesktopRemoteToolEndReason.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteToolEndReason) value);
    }

    public void write(@NonNull DesktopRemoteToolEndReason value, @NonNull ByteBuffer buf) {
        // Adding one keeps the encoding 1-based to match read. Reordering or inserting enum
        // constants changes the wire value of each one.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeDesktopRemoteToolEndReason(int i) {
    }
}
