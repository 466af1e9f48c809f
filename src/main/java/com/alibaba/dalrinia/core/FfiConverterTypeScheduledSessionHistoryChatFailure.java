/*
 * Encodes a ScheduledSessionHistoryChatFailure enum constant as a 4-byte int equal to its ordinal
 * plus one, and decodes by the reverse array lookup. allocationSize and fixedSize report 4 bytes
 * whatever the constant. The lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls for the RustBuffer handling. INSTANCE is the shared stateless
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledSessionHistoryChatFailure implements FfiConverter {

    @NonNull
    public static final FfiConverterTypeScheduledSessionHistoryChatFailure INSTANCE = new FfiConverterTypeScheduledSessionHistoryChatFailure(0);

    public FfiConverterTypeScheduledSessionHistoryChatFailure() {
    }

    @Override()
    public ScheduledSessionHistoryChatFailure lift(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override()
    public void write(Object value, ByteBuffer buffer) {
        writeValue((ScheduledSessionHistoryChatFailure)value, buffer);
    }

    @NonNull
    public ScheduledSessionHistoryChatFailure liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ScheduledSessionHistoryChatFailure value) {
        return lowerToRustBuffer(value);
    }

    @Override()
    public long allocationSize(Object value) {
        // Every constant is one int on the wire, so the answer is 4 whichever value is passed.
        fixedSize((ScheduledSessionHistoryChatFailure)value);
        return 4L;
    }

    public long fixedSize(@NonNull ScheduledSessionHistoryChatFailure value) {
        return 4L;
    }

    @Override()
    public ScheduledSessionHistoryChatFailure liftFfi(Object buffer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buffer);
    }

    @Override()
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ScheduledSessionHistoryChatFailure)value);
    }

    @NonNull
    public ScheduledSessionHistoryChatFailure liftFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override()
    @NonNull
    public ScheduledSessionHistoryChatFailure read(@NonNull ByteBuffer buffer) {
        try {
            // Wire values start at 1: reading 1 gives values()[0] and 3 gives values()[2]. A 0, a
            // negative value or one past the last constant indexes outside the array.
            return ScheduledSessionHistoryChatFailure.values()[buffer.getInt() - 1];
        } catch (IndexOutOfBoundsException e) {
            // The out-of-range index is caught and handed to ExceptionUtils2.fail. read returns
            // null only if that call returns normally.
            ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
            return null;
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledSessionHistoryChatFailure value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull ScheduledSessionHistoryChatFailure value, @NonNull ByteBuffer buffer) {
        // Mirror of read: ordinal 0 writes 1 and ordinal 2 writes 3. Reordering the enum constants
        // changes which value each number decodes to.
        buffer.putInt(value.ordinal() + 1);
    }

    public FfiConverterTypeScheduledSessionHistoryChatFailure(int i) {
    }
}
