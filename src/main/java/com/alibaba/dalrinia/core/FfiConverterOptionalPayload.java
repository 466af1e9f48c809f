/*
 * Converts an optional payload record to and from the flat byte form passed across the
 * foreign-function boundary. A present value is a tag byte of 1 followed by the record as
 * FfiConverterRecordSixFields2 lays it out, while null is the single byte 0. The Object-typed
 * interface methods cast and forward to the typed ones, and the whole-buffer lift and lower calls
 * pass this converter to FfiConverter.DefaultImpls. write, computeSize and read describe the same
 * layout and must change together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.OptionalPayload;

public final class FfiConverterOptionalPayload implements FfiConverter {
    @NonNull
    public static final FfiConverterOptionalPayload INSTANCE = new FfiConverterOptionalPayload(0);

    public FfiConverterOptionalPayload() {
    }

    public FfiConverterOptionalPayload(int i) {
    }

    @Nullable
    public final OptionalPayload liftFrom(@NonNull RustBuffer.ByValue buf) {
        return (OptionalPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public final OptionalPayload liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (OptionalPayload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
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
     * The presence tag goes first so read can tell from a single byte whether a record follows.
     */
    public final void write(@Nullable OptionalPayload value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            FfiConverterRecordSixFields2.INSTANCE.writeRecord(value, buf);
        }
    }

    @NonNull
    public final RustBuffer.ByValue lowerToByValue(@Nullable OptionalPayload value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public final RustBuffer.ByValue lowerIntoRustBuffer(@Nullable OptionalPayload value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (OptionalPayload) value);
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((OptionalPayload) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((OptionalPayload) value, buf);
    }

    /**
     * The tag byte is always counted, so null gives 1 and a present value gives 1 plus the record
     * size from FfiConverterRecordSixFields2.
     */
    public long computeSize(@Nullable OptionalPayload value) {
        return  1 + (value == null ? 0 : FfiConverterRecordSixFields2.INSTANCE.allocationSizeOfRecord(value));
    }

    @Override
    public long allocationSize(final Object value) {
        return computeSize((OptionalPayload) value);
    }

    @Override
    @Nullable
    public OptionalPayload read(@NonNull ByteBuffer buf) {
        // Only a tag of exactly 0 yields null; any other byte counts as present, and the record is
        // read from the bytes after it.
        return (buf.get() == (byte) 0) ? null : FfiConverterRecordSixFields2.INSTANCE.read(buf);
    }
}
