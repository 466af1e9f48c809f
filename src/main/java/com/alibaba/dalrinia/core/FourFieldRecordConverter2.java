/*
 * Encodes a RemoteConfigurationUpdate into a byte buffer and decodes it back for the RustBuffer
 * boundary. write appends namespace, the entries sequence, a one-byte fromCache flag and
 * configVersion, in that order. allocationSize adds up the bytes of those same writes, and read
 * takes the fields back in the same order. The lift and lower methods forward to the FfiConverter
 * defaults, with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.Objects;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.RemoteConfigurationUpdate;

public final class FourFieldRecordConverter2 implements FfiConverter<RemoteConfigurationUpdate, RustBuffer.ByValue> {
    @NonNull
    public static final FourFieldRecordConverter2 INSTANCE = new FourFieldRecordConverter2(0);

    public FourFieldRecordConverter2() {}

    public FourFieldRecordConverter2(int marker) {}

    @Override
    public @NonNull RemoteConfigurationUpdate lift(final @NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(final @NonNull RemoteConfigurationUpdate value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(final @NonNull RemoteConfigurationUpdate value, final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(value);
        Objects.requireNonNull(buffer);
        FfiConverterString.INSTANCE.write(value.namespace, buffer);
        // The entries list is written by its own sequence converter, so its byte layout is
        // whatever that converter emits. read uses the same converter to consume it.
        FfiConverterSequenceTypeRemoteConfigurationEntry.INSTANCE.write(value.entries, buffer);
        // true is stored as byte 1 and false as byte 0.
        buffer.put((byte) (value.fromCache ? 1 : 0));
        StringConverter.INSTANCE.write(value.configVersion, buffer);
    }

    @Override
    public long allocationSize(final @NonNull RemoteConfigurationUpdate value) {
        Objects.requireNonNull(value);
        long buffer = 0L;
        // For example, a namespace of 9 bytes, entries of 20 and a version of 6 need 9 + 20 + 1 +
        // 6 = 36 bytes in total.
        buffer += FfiConverterString.INSTANCE.allocationSize(value.namespace);
        buffer += FfiConverterSequenceTypeRemoteConfigurationEntry.INSTANCE.allocationSize(value.entries);
        // The boolean takes one byte
        buffer += 1L;
        buffer += StringConverter.INSTANCE.allocationSize(value.configVersion);
        return buffer;
    }

    @Override
    public RemoteConfigurationUpdate liftFfi(final @NonNull RustBuffer.ByValue ffiValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffiValue);
    }

    @Override
    public @NonNull RemoteConfigurationUpdate liftFromRustBuffer(final @NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public @NonNull RemoteConfigurationUpdate read(final @NonNull ByteBuffer buffer) {
        Objects.requireNonNull(buffer);
        // Arguments are evaluated left to right to match the write order, so the flag is read
        // between entries and configVersion.
        return new RemoteConfigurationUpdate(FfiConverterString.INSTANCE.read(buffer), FfiConverterSequenceTypeRemoteConfigurationEntry.INSTANCE.read(buffer), BooleanReader.read(BooleanConverter.INSTANCE, buffer), StringConverter.INSTANCE.read(buffer));
    }

    @NonNull
    @Override
    public RustBuffer.ByValue lower(final @NonNull RemoteConfigurationUpdate value) {
        return lowerToRustBuffer(value);
    }
}
