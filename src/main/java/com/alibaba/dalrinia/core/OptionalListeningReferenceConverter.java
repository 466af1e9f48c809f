/*
 * Serializes an optional ListeningReference as a one-byte presence tag followed, when a value is
 * present, by the record encoding that FfiConverterRecordBundle handles. The tag is the only part
 * this class writes itself; the record's bytes and size come from
 * FfiConverterRecordBundle.INSTANCE. Lift and lower go through FfiConverter.DefaultImpls, which
 * works through read and write, and the Object overloads just cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ListeningReference;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalListeningReferenceConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final OptionalListeningReferenceConverter INSTANCE = new OptionalListeningReferenceConverter(0);

    public OptionalListeningReferenceConverter() {
    }

    @Override
    public ListeningReference lift(RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ListeningReference) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ListeningReference) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Forwards to the nullable overload, so a null reference reports 1 byte.
        return allocationSize((ListeningReference) value);
    }

    @Override
    public ListeningReference lift(Object value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ListeningReference liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ListeningReference value) {
        // An absent reference is written as the single tag byte 0.
        if (value == null) {
            return 1L;
        }
        // A present reference costs the tag byte plus the record's own size; for example, a record
        // that FfiConverterRecordBundle sizes at 20 bytes needs 21.
        return 1 + FfiConverterRecordBundle.INSTANCE.allocationSize(value);
    }

    @Nullable
    public ListeningReference liftFromBuffer(@NonNull RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ListeningReference liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (ListeningReference) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@Nullable ListeningReference value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable ListeningReference value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ListeningReference read(@NonNull ByteBuffer rbuf) {
        // The tag is read as a signed byte and only 0 means absent; any other value leads to a
        // record being read from the bytes that follow.
        int discriminator = rbuf.get();
        if (discriminator == 0) {
            return null;
        }
        return FfiConverterRecordBundle.INSTANCE.read(rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ListeningReference) value);
    }

    /**
     * Writes 0 for null, or 1 followed by the record, which yields exactly the byte count that
     * allocationSize reports for the same value.
     */
    public void write(@Nullable ListeningReference value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterRecordBundle.INSTANCE.write(value, buf);
        }
    }

    public OptionalListeningReferenceConverter(int i) {
    }
}
