/*
 * Encodes an optional ChatComposerDraftInsertionOutcome as a one-byte presence flag followed, when
 * present, by the record. FfiConverterTypePageSummary.INSTANCE sizes the record with
 * serializedSize, writes it with writeRecord and reads it with read. Null is the single byte 0. A
 * present value is 1 plus the record size. The flag is always handled before the record, so both
 * directions need the buffer at the flag.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatComposerDraftInsertionOutcome;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableRecordConverter3 implements FfiConverterRustBuffer {
    @NonNull
    public static final NullableRecordConverter3 INSTANCE = new NullableRecordConverter3(0);

    public NullableRecordConverter3() {
    }

    @Override
    public ChatComposerDraftInsertionOutcome liftFfi(RustBuffer.ByValue value) {
        return (ChatComposerDraftInsertionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerDraftInsertionOutcome) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Routed to writeValue, which writes the presence flag before the record.
        writeValue((ChatComposerDraftInsertionOutcome) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatComposerDraftInsertionOutcome) value);
    }

    @Override
    public ChatComposerDraftInsertionOutcome lift(Object value) {
        return (ChatComposerDraftInsertionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatComposerDraftInsertionOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatComposerDraftInsertionOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable ChatComposerDraftInsertionOutcome value) {
        if (value == null) {
            // An absent outcome is only the flag byte.
            return 1L;
        }
        // Example: if serializedSize gives 20, the total is 21, the flag plus the record.
        return FfiConverterTypePageSummary.INSTANCE.serializedSize(value) + 1L;
    }

    @Nullable
    public ChatComposerDraftInsertionOutcome liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ChatComposerDraftInsertionOutcome liftDirect(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ChatComposerDraftInsertionOutcome value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@Nullable ChatComposerDraftInsertionOutcome value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ChatComposerDraftInsertionOutcome read(@NonNull ByteBuffer buf) {
        // Only 0 means absent. Any other flag byte is taken as present, and the record is read
        // from the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterTypePageSummary.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatComposerDraftInsertionOutcome) value);
    }

    public void writeValue(@Nullable ChatComposerDraftInsertionOutcome value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The record follows the flag. writeRecord must write exactly the serializedSize bytes for
        // allocationSize to match what is written.
        FfiConverterTypePageSummary.INSTANCE.writeRecord(value, buf);
    }

    /**
     * The int parameter is never read. INSTANCE is built with this constructor.
     */
    public NullableRecordConverter3(int unused) {
    }
}
