/*
 * Serializes a RemoteConfigEntry key/value pair as its two strings placed back to back, key first,
 * each encoded by FfiConverterString. The lift and lower entry points delegate to
 * FfiConverter.DefaultImpls with this converter, and the Object-typed overrides cast to
 * RemoteConfigEntry. Neither field is tagged, so the order within write, read and computeSize is
 * the only thing that tells key and value apart.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RemoteConfigEntry;

public final class FfiConverterPair implements FfiConverter {
    @NonNull
    public static final FfiConverterPair INSTANCE = new FfiConverterPair(0);

    public FfiConverterPair() {
    }

    public FfiConverterPair(int i) {
    }

    /**
     * A value that is not a RemoteConfigEntry fails here with ClassCastException.
     */
    @Override
    public long allocationSize(final Object value) {
        return computeSize((RemoteConfigEntry) value);
    }

    @NonNull
    public final RemoteConfigEntry liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (RemoteConfigEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public final RemoteConfigEntry liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (RemoteConfigEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public Object liftFfi(final Object o) {
        return liftFrom((RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return liftFromBuffer(rbuf);
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        return liftFrom(value);
    }

    /**
     * Key before value; read depends on this order and would swap the two fields if it changed.
     */
    public final void write(@NonNull RemoteConfigEntry value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.key, buf);
        FfiConverterString.INSTANCE.write(value.value, buf);
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@NonNull RemoteConfigEntry value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@NonNull RemoteConfigEntry value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (RemoteConfigEntry) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((RemoteConfigEntry) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((RemoteConfigEntry) value, buf);
    }

    /**
     * Sum of the two string sizes with no extra header, since write adds nothing between or around
     * them.
     */
    public long computeSize(@NonNull RemoteConfigEntry value) {
        return FfiConverterString.INSTANCE.computeSize(value.key) + FfiConverterString.INSTANCE.computeSize(value.value);
    }

    @Override
    @NonNull
    public RemoteConfigEntry read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the first string read becomes the
        // key and the second the value, matching write.
        return new RemoteConfigEntry(
                FfiConverterString.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf)
        );
    }
}
