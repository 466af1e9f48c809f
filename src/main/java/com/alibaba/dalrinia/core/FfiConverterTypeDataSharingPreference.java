/*
 * Converts DataSharingPreference enum constants to and from one 4-byte int in native buffers.
 * write sends the ordinal plus one and read subtracts one and indexes values(), so reordering the
 * enum's constants changes the number each is sent as. The Object overloads cast and forward to
 * the typed methods, and lift and lower go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeDataSharingPreference implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeDataSharingPreference INSTANCE = new FfiConverterTypeDataSharingPreference(0);

    public FfiConverterTypeDataSharingPreference() {
    }

    @Override
    public DataSharingPreference lift(RustBuffer.ByValue byValue) {
        return (DataSharingPreference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DataSharingPreference) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((DataSharingPreference) o, buf);
    }

    /**
     * Calls the typed overload only for its cast check and returns the fixed 4 bytes of one int.
     */
    @Override
    public long allocationSize(Object o) {
        allocationSize((DataSharingPreference) o);
        return 4L;
    }

    @Override
    public DataSharingPreference liftFfi(Object o) {
        return (DataSharingPreference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public DataSharingPreference liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (DataSharingPreference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long allocationSize(@NonNull DataSharingPreference value) {
        return 4L;
    }

    @NonNull
    public DataSharingPreference liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DataSharingPreference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public DataSharingPreference liftCheckedFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (DataSharingPreference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull DataSharingPreference dataSharingPreference) {
        return lowerIntoRustBuffer(dataSharingPreference);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull DataSharingPreference dataSharingPreference) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, dataSharingPreference);
    }

    @Override
    @NonNull
    public DataSharingPreference read(@NonNull ByteBuffer byteBuffer) {
        try {
            // Enum values are written 1-based
            int i = byteBuffer.getInt() - 1;
            // Example: wire value 1 gives index 0, the first constant; 0 gives -1, and a value
            // past the last constant gives too large an index; both throw
            // ArrayIndexOutOfBoundsException, caught below as an IndexOutOfBoundsException.
            return DataSharingPreference.values()[i];
        } catch (IndexOutOfBoundsException e) {
            // Passes the message and cause to ExceptionUtils2.throwAsRuntime; the null return is
            // reached only if that call returns.
            ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((DataSharingPreference) o);
    }

    public void write(@NonNull DataSharingPreference value, @NonNull ByteBuffer buf) {
        // Example: the constant with ordinal 2 goes out as 3, which read turns back into index 2.
        buf.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeDataSharingPreference(int i) {
    }
}
