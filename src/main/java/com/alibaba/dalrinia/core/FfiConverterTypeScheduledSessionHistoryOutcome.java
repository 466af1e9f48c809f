/*
 * Maps ScheduledSessionHistoryOutcome enum constants to a single 4-byte int and back. writeValue
 * stores the ordinal plus one, and read subtracts one to index values(), so the declaration order
 * of the constants fixes the numbers on the wire. computeSize and allocationSize report 4 bytes to
 * match. The RustBuffer lift and lower entry points pass this converter to the FfiConverter
 * defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledSessionHistoryOutcome implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeScheduledSessionHistoryOutcome INSTANCE = new FfiConverterTypeScheduledSessionHistoryOutcome(0);

    public FfiConverterTypeScheduledSessionHistoryOutcome() {
    }

    @Override
    public ScheduledSessionHistoryOutcome lift(RustBuffer.ByValue byValue) {
        return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((ScheduledSessionHistoryOutcome) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        computeSize((ScheduledSessionHistoryOutcome) value);
        // The size is always 4 bytes, the one int that writeValue puts.
        return 4L;
    }

    @Override
    public ScheduledSessionHistoryOutcome liftFfi(Object value) {
        // The argument must be a RustBuffer.ByValue; another type throws ClassCastException.
        return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledSessionHistoryOutcome liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull ScheduledSessionHistoryOutcome value) {
        return 4L;
    }

    @NonNull
    public ScheduledSessionHistoryOutcome liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public ScheduledSessionHistoryOutcome liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionHistoryOutcome value) {
        // This goes through the Object overload and lands in the same lowerIntoRustBuffer call
        // that lowerValueAlt makes directly.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueAlt(@NonNull ScheduledSessionHistoryOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryOutcome read(@NonNull ByteBuffer buf) {
        // Example: an incoming 1 selects values()[0] and 3 selects values()[2]. A 0, or a number
        // above the constant count, indexes outside the array, and the
        // ArrayIndexOutOfBoundsException is caught below.
        try {
            // ordinals are sent 1-based
            return ScheduledSessionHistoryOutcome.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException ex) {
            // An out-of-range value is handed to ExceptionUtils2.throwAsRuntime together with the
            // caught exception. A buffer with fewer than 4 bytes left throws
            // BufferUnderflowException from getInt, and this catch does not take it.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", ex);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledSessionHistoryOutcome) value);
    }

    public void writeValue(@NonNull ScheduledSessionHistoryOutcome value, @NonNull ByteBuffer buf) {
        // Example: the first constant has ordinal 0 and is written as 1, which read maps back to
        // index 0. Reordering or inserting constants changes the number each one is sent as.
        buf.putInt(value.ordinal() + 1);
    }

    /**
     * The argument is ignored; INSTANCE is created through this constructor.
     */
    public FfiConverterTypeScheduledSessionHistoryOutcome(int marker) {
    }
}
