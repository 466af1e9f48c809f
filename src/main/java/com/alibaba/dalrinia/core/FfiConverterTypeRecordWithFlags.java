/*
 * Encodes a ScheduledSessionHistoryItem into a byte buffer for the FFI boundary and decodes it
 * back. The record is laid out in a fixed field order: sessionId and sessionName, then runAt, then
 * an optional status, then three one-byte boolean flags. allocationSize adds up the converters'
 * sizes for the variable-length fields and adds 3 for the flags. read rebuilds the item by
 * consuming the fields in that same sequence; the Object-typed overrides cast and forward to the
 * typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiReadBoolean;
import unnamed.FfiReadInt;
import unnamed.FfiReadLong;
import android.annotation.NonNull;
import unnamed.ScheduledSessionHistoryItem;

public final class FfiConverterTypeRecordWithFlags implements FfiConverterRustBuffer {

    /**
     * Shared instance; the converter holds no fields.
     */
    @NonNull
    public static final FfiConverterTypeRecordWithFlags INSTANCE = new FfiConverterTypeRecordWithFlags(0);

    public FfiConverterTypeRecordWithFlags() {
    }

    /**
     * Every lift entry point goes through DefaultImpls.liftFromRustBuffer, which calls read.
     */
    @Override
    public ScheduledSessionHistoryItem lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast routes to the typed overload rather than back into this method.
        write((ScheduledSessionHistoryItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ScheduledSessionHistoryItem) value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ScheduledSessionHistoryItem liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Strings and the optional status vary in length, so each field's size comes from its own
     * converter; the three flags always add exactly 3 bytes.
     */
    public long allocationSize(@NonNull ScheduledSessionHistoryItem value) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        long size = stringConverter.allocationSize(value.sessionId);
        size = stringConverter.allocationSize(value.sessionName) + size;
        size = StringConverter.INSTANCE.allocationSize(value.runAt) + size;
        size = OptionalDescriptorConverter.INSTANCE.allocationSize(value.status) + size;

        // one byte for each of the three boolean flags
        return size + 3L;
    }

    /**
     * Fields are written in the exact sequence read expects, since they carry no tags or
     * separators.
     */
    public void write(@NonNull ScheduledSessionHistoryItem value, @NonNull ByteBuffer buf) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        stringConverter.write(value.sessionId, buf);

        stringConverter.write(value.sessionName, buf);

        StringConverter.INSTANCE.write(value.runAt, buf);

        OptionalDescriptorConverter.INSTANCE.write(value.status, buf);

        // Each flag becomes a single byte, 1 for true and 0 for false; selected = true,
        // currentOnly = false and latest = true produce the bytes 1, 0, 1.
        byte flag = (byte) (value.selected ? 1 : 0);
        buf.put(flag);

        flag = (byte) (value.currentOnly ? 1 : 0);
        buf.put(flag);

        flag = (byte) (value.latest ? 1 : 0);
        buf.put(flag);
    }

    @Override
    @NonNull
    public ScheduledSessionHistoryItem read(@NonNull ByteBuffer buf) {
        FfiConverterString stringConverter = FfiConverterString.INSTANCE;
        BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
        // Arguments are evaluated left to right, so the four leading fields are read in write
        // order; the last three are read through helpers given booleanConverter, in the positions
        // where write put selected, currentOnly and latest.
        return new ScheduledSessionHistoryItem(stringConverter.read(buf),
                stringConverter.read(buf),
                StringConverter.INSTANCE.read(buf),
                OptionalDescriptorConverter.INSTANCE.read(buf),
                FfiReadBoolean.read(booleanConverter, buf),
                FfiReadInt.read(buf, booleanConverter),
                FfiReadLong.read(buf, booleanConverter));
    }

    @NonNull
    public ScheduledSessionHistoryItem liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ScheduledSessionHistoryItem liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull ScheduledSessionHistoryItem value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ScheduledSessionHistoryItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ScheduledSessionHistoryItem) value);
    }

    /**
     * The int parameter is unused; INSTANCE uses this constructor.
     */
    public FfiConverterTypeRecordWithFlags(int i) {
    }

}
