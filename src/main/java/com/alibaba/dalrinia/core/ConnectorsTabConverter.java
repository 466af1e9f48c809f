/*
 * Maps ConnectorsTab constants to a 4-byte int and back, and also serves ConnectorRecordConverter
 * for its tab field. The write method stores the ordinal plus one, and read subtracts one and
 * indexes values(). Reordering the enum declaration therefore changes which constant a stored
 * number means. Every value is a fixed 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class ConnectorsTabConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance, also referenced directly by ConnectorRecordConverter.
     */
    @NonNull
    public static final ConnectorsTabConverter INSTANCE = new ConnectorsTabConverter(0);

    public ConnectorsTabConverter() {}

    @Override
    public ConnectorsTab liftFfi(Object rawValue) {
        return (ConnectorsTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public ConnectorsTab liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ConnectorsTab lift(RustBuffer.ByValue value) {
        return (ConnectorsTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConnectorsTab value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsTab) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ConnectorsTab value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public ConnectorsTab readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ConnectorsTab liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ConnectorsTab) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * For example, the constant with ordinal 2 is written as 3.
     */
    public void write(@NonNull ConnectorsTab value, @NonNull ByteBuffer buf) {
        // enum values are stored as 1-based ordinals
        buf.putInt(value.ordinal() + 1);
    }

    @Override
    public long allocationSize(Object value) {
        // The cast enforces the type, and the size never varies, so 4 is returned without using
        // the call's result.
        allocationSizeOf((ConnectorsTab) value);
        return 4L;
    }

    public long allocationSizeOf(@NonNull ConnectorsTab value) {
        return 4L;
    }

    @Override
    @NonNull
    public ConnectorsTab read(@NonNull ByteBuffer buf) {
        try {
            // Tag 3 yields values()[2]. A tag of 0, a negative tag, or one past the last constant
            // falls outside the array and is caught below.
            return ConnectorsTab.values()[buf.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The caught exception is passed along with the message, and the null return only
            // completes the method.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ConnectorsTab) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsTab) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ConnectorsTabConverter(int unused) {}

}
