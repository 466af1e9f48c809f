/*
 * Converts the ScheduledConnectorSource enum to and from a four-byte integer for the
 * foreign-function boundary. Each constant is written as its ordinal plus one and decoded by
 * subtracting one to index the values array. Because every constant takes exactly four bytes,
 * allocationSize returns a constant instead of inspecting the value. Object-typed overrides cast
 * and forward to the typed methods, while lift and lower go through the FfiConverter default
 * implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduledConnectorSource implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterScheduledConnectorSource INSTANCE = new FfiConverterScheduledConnectorSource(0);

    public FfiConverterScheduledConnectorSource() {
    }

    @Override
    public ScheduledConnectorSource lift(RustBuffer.ByValue value) {
        return (ScheduledConnectorSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledConnectorSource) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ScheduledConnectorSource) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // fixedAllocationSize runs only to reject a null argument. Its result is not used, because
        // the answer is always 4.
        fixedAllocationSize((ScheduledConnectorSource) value);
        return 4L;
    }

    @Override
    public Object liftRaw(Object value) {
        return (ScheduledConnectorSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledConnectorSource liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ScheduledConnectorSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Enum values are written as a four-byte ordinal.
    public long fixedAllocationSize(@NonNull ScheduledConnectorSource value) {
        Intrinsics.checkNotNullParameter(value, "value");
        return 0 + 4;
    }

    @NonNull
    public ScheduledConnectorSource liftTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduledConnectorSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledConnectorSource liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (ScheduledConnectorSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduledConnectorSource value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduledConnectorSource value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledConnectorSource read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        try {
            // The one-based number is shifted to a zero-based index: a stored 2 selects the second
            // constant. A stored 0 becomes index -1, which falls outside the array just as a
            // number past the last constant does.
            return ScheduledConnectorSource.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // An out-of-range index is passed with this message to ExceptionUtils2.throwAsRuntime,
            // so no constant is guessed for an unknown number.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledConnectorSource) value);
    }

    public void write(@NonNull ScheduledConnectorSource value, @NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(buf, "buf");
        // Writing the ordinal plus one keeps the numbering one-based, matching the subtraction in
        // read. Reordering the enum constants would change which number each one is written as.
        buf.putInt(value.ordinal() + 1);
    }

    // Used to create the shared INSTANCE.
    public FfiConverterScheduledConnectorSource(int marker) {
    }
}
