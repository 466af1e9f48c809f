/*
 * Serializes DeletionConfirmation records as an 8-byte id followed by the text, which
 * FfiConverterString encodes. sizeOf adds 8 to the string converter's computed size, and writeTo
 * fills a buffer in the same layout. read consumes the fields in the same order. Every lift and
 * lower variant ends in FfiConverter.DefaultImpls with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DeletionConfirmation;
import android.annotation.NonNull;

public final class EntryRecordConverter implements FfiConverterRustBuffer {
    @NonNull
    public static final EntryRecordConverter INSTANCE = new EntryRecordConverter(0);

    public EntryRecordConverter() {
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((DeletionConfirmation) value);
    }

    @Override
    public DeletionConfirmation lift(RustBuffer.ByValue value) {
        return (DeletionConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeletionConfirmation) value);
    }

    @Override
    public DeletionConfirmation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (DeletionConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public DeletionConfirmation liftFfi(Object value) {
        return (DeletionConfirmation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    // 8 bytes for the id plus the encoded text.
    public long sizeOf(@NonNull DeletionConfirmation value) {
        // Example: if the string converter reports 10 bytes for the text, the record needs 18
        // bytes.
        return FfiConverterString.INSTANCE.computeSize(value.text) + 8L;
    }

    @NonNull
    public DeletionConfirmation liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DeletionConfirmation liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull DeletionConfirmation value) {
        // Uses lowerToRustBuffer, which casts and then calls the same DefaultImpls method as
        // lowerValueToRustBuffer.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DeletionConfirmation value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeTo((DeletionConfirmation) value, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((DeletionConfirmation) value);
    }

    @Override
    @NonNull
    public DeletionConfirmation read(@NonNull ByteBuffer buf) {
        // Java evaluates arguments left to right, so getLong consumes the id before the string is
        // read, matching the write order.
        return new DeletionConfirmation(buf.getLong(), FfiConverterString.INSTANCE.read(buf));
    }

    public void writeTo(@NonNull DeletionConfirmation value, @NonNull ByteBuffer buf) {
        // The id must go first, because read takes the long before the string; swapping the order
        // would misparse both fields.
        buf.putLong(value.id);
        FfiConverterString.INSTANCE.write(value.text, buf);
    }

    public EntryRecordConverter(int i) {
    }
}
