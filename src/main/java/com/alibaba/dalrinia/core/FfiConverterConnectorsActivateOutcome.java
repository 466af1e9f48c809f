/*
 * Converts ConnectorsActivateOutcome enum values to and from their byte form at the native
 * boundary. Every constant takes exactly 4 bytes: writeValue stores its ordinal plus one, and read
 * subtracts one and indexes values(). lift, liftFromRustBuffer, liftValue and the lower methods
 * all route through FfiConverter.DefaultImpls with this converter, so read, write and
 * allocationSize together define what crosses the boundary. A single INSTANCE is created in the
 * static block and shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterConnectorsActivateOutcome implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterConnectorsActivateOutcome INSTANCE;

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerIntoRustBuffer((ConnectorsActivateOutcome) obj);
    }

    // Enums are written as a 4-byte ordinal.
    public long allocationSizeOf(@NonNull ConnectorsActivateOutcome connectorsActivateOutcome) {
        return 4;
    }

    public void writeValue(@NonNull ConnectorsActivateOutcome connectorsActivateOutcome, @NonNull ByteBuffer byteBuffer) {
        // The stored number is one-based. An outcome with ordinal 2 is written as 3, and read maps
        // 3 back to index 2.
        byteBuffer.putInt(connectorsActivateOutcome.ordinal() + 1);
    }

    @Override
    @NonNull
    public ConnectorsActivateOutcome read(@NonNull ByteBuffer byteBuffer) {
        try {
            // The index is the stored int minus one. Any stored value outside the range from 1 to
            // the number of constants gives an index outside values() and is caught below. A
            // buffer that ends before four bytes are read throws BufferUnderflowException, which
            // this catch does not handle.
            return ConnectorsActivateOutcome.values()[byteBuffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The failure goes to ExceptionUtils2.throwAsRuntime with this message. The null
            // return covers the case where that call returns normally.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    public FfiConverterConnectorsActivateOutcome() {
    }

    public FfiConverterConnectorsActivateOutcome(int i) {
    }

    static {
        INSTANCE = new FfiConverterConnectorsActivateOutcome(0);
    }

    @Override
    public ConnectorsActivateOutcome lift(RustBuffer.ByValue value) {
        return (ConnectorsActivateOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsActivateOutcome) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ConnectorsActivateOutcome) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size is the same for every constant, so 4 is returned directly after the helper
        // call; the cast still enforces the argument type.
        allocationSizeOf((ConnectorsActivateOutcome) obj);
        return 4L;
    }

    @Override
    public Object liftObject(Object obj) {
        return (ConnectorsActivateOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConnectorsActivateOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorsActivateOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConnectorsActivateOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        // This returns the same result as lift and liftFromRustBuffer, without a cast.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ConnectorsActivateOutcome liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsActivateOutcome connectorsActivateOutcome) {
        return lowerIntoRustBuffer(connectorsActivateOutcome);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ConnectorsActivateOutcome connectorsActivateOutcome) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connectorsActivateOutcome);
    }
}
