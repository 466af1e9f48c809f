/*
 * Encodes an optional list of DraftFile values as a flag byte, 0 for null and 1 when present,
 * followed by the sequence encoding from FfiConverterSequenceScheduleFile. This layer only adds or
 * checks the flag; element layout, count and size all come from that sequence converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.DraftFile;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableListConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final NullableListConverter INSTANCE = new NullableListConverter(0);

    public NullableListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rbuf) {
        // The generic cast is unchecked at run time, so list element types are not verified here.
        return (List<? extends DraftFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        // The raw List cast checks only that the value is a List, not what it holds.
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object lift(Object value) {
        return (List<? extends DraftFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends DraftFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable List<DraftFile> value) {
        if (value == null) {
            return 1L;
        }
        // For example, a list the sequence converter sizes at 20 bytes needs 21 here; a null list
        // needs 1, and an empty list still takes the flag plus whatever the sequence converter
        // reports for it.
        return FfiConverterSequenceScheduleFile.INSTANCE.allocationSize(value) + 1L;
    }

    @Nullable
    public List<DraftFile> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Nullable
    public List<DraftFile> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable List<DraftFile> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable List<DraftFile> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public List<DraftFile> read(@NonNull ByteBuffer buf) {
        // A zero flag yields null without consuming more bytes; any other flag value hands the
        // rest of the buffer to the sequence reader.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterSequenceScheduleFile.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@Nullable List<DraftFile> value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // write goes through writeValue while read uses read on the same sequence converter,
            // so both must agree on the layout after the flag.
            FfiConverterSequenceScheduleFile.INSTANCE.writeValue(value, buf);
        }
    }

    /**
     * The int argument is ignored; both constructors build the same stateless converter.
     */
    public NullableListConverter(int i) {
    }
}
