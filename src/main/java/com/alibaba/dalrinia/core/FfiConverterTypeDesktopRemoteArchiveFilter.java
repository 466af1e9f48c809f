/*
 * Converts the DesktopRemoteArchiveFilter enum to and from a four-byte one-based code. write puts
 * ordinal + 1, and read subtracts one before indexing values(). Every constant takes exactly 4
 * bytes, which is the figure allocationSize returns. The RustBuffer lift and lower paths hand this
 * converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeDesktopRemoteArchiveFilter implements FfiConverterRustBuffer {
    /**
     * Shared instance; the class has no instance fields.
     */
    @NonNull
    public static final FfiConverterTypeDesktopRemoteArchiveFilter INSTANCE = new FfiConverterTypeDesktopRemoteArchiveFilter(0);

    public FfiConverterTypeDesktopRemoteArchiveFilter() {
    }

    @Override
    public DesktopRemoteArchiveFilter lift(RustBuffer.ByValue value) {
        return (DesktopRemoteArchiveFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArchiveFilter) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteArchiveFilter) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // sizeOf only checks for null here; the returned size is the constant 4.
        sizeOf((DesktopRemoteArchiveFilter) value);
        return 4L;
    }

    @Override
    public DesktopRemoteArchiveFilter lift(Object value) {
        return (DesktopRemoteArchiveFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteArchiveFilter liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteArchiveFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull DesktopRemoteArchiveFilter value) {
        // Calling getClass on value makes a null argument fail with NullPointerException.
        value.getClass();
        return 4;
    }

    @NonNull
    public DesktopRemoteArchiveFilter liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteArchiveFilter liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArchiveFilter value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteArchiveFilter value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteArchiveFilter read(@NonNull ByteBuffer buf) {
        buf.getClass();
        try {
            // For example, a code of 3 selects values()[2]. A code of 0, a negative code, or one
            // above the number of constants makes the array index throw, and the catch below
            // handles it.
            return DesktopRemoteArchiveFilter.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // Turns the index error into the common enum-decoding failure and passes the caught
            // exception along.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteArchiveFilter) value);
    }

    public void write(@NonNull DesktopRemoteArchiveFilter value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // For example, ordinal 2 is written as 3. The mapping follows declaration order, so the
        // constants' order is part of the encoding.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * INSTANCE is built with this constructor; the argument is ignored.
     */
    public FfiConverterTypeDesktopRemoteArchiveFilter(int marker) {
    }
}
