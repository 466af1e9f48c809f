/*
 * Turns a FlaggedRecord into bytes and back, sizing, writing and reading its four fields in one
 * fixed order so that read consumes exactly what writeValue produced. The two flags go in as raw
 * bytes and both strings go through the same string converter, so the size is two plus the two
 * string sizes. The remaining lift and lower methods only cast and pass this converter to the
 * shared FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadLong;
import unnamed.FlaggedRecord;
import android.annotation.NonNull;

/**
 * Converts FlaggedRecord as two flag bytes (enabled, then visible), followed by title and
 * subtitle. Both use StringConverter.
 */
public final class FfiConverterFlaggedRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterFlaggedRecord INSTANCE = new FfiConverterFlaggedRecord(0);

    public FfiConverterFlaggedRecord() {
    }

    @Override
    public FlaggedRecord lift(RustBuffer.ByValue value) {
        return (FlaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FlaggedRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((FlaggedRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOfValue((FlaggedRecord) value);
    }

    @Override
    public FlaggedRecord liftFfi(Object value) {
        return (FlaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public FlaggedRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (FlaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long sizeOfValue(@NonNull FlaggedRecord value) {
        // getClass() serves as a null check: a null record throws NullPointerException here.
        value.getClass();
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        booleanConverter.getClass();
        booleanConverter.getClass();
        StringConverter uriConverter = StringConverter.INSTANCE;
        // two flags take one byte each
        long size = uriConverter.sizeValue(value.title) + 2L;
        // Example: a title sized at 10 bytes and a subtitle sized at 6 bytes give 2 + 10 + 6 = 18.
        return uriConverter.sizeValue(value.subtitle) + size;
    }

    @NonNull
    public FlaggedRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return (FlaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public FlaggedRecord liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return (FlaggedRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull FlaggedRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull FlaggedRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public FlaggedRecord read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The argument order (enabled, visible, title, subtitle) matches writeValue. The two flag
        // reads each take one byte before the strings start.
        return new FlaggedRecord(FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), FfiReadLong.read(buf, BooleanConverter.INSTANCE), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((FlaggedRecord) value);
    }

    public void writeValue(@NonNull FlaggedRecord value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // true becomes 1 and false becomes 0, one byte per flag.
        int enabled = value.enabled ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) enabled);
        int visible = value.visible ? 1 : 0;
        booleanConverter.getClass();
        buf.put((byte) visible);
        StringConverter uriConverter = StringConverter.INSTANCE;
        uriConverter.writeValue(value.title, buf);
        uriConverter.writeValue(value.subtitle, buf);
    }

    public FfiConverterFlaggedRecord(int marker) {
    }
}
