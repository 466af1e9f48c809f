/*
 * Converts a SessionResult2 to and from its FFI byte layout: a language enum, then a string tag,
 * then a one-byte flag. read, writeValue and serializedSize must agree on this field order and on
 * these sizes. The whole-buffer lift and lower methods pass the RustBuffer or value to
 * FfiConverter.DefaultImpls together with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SessionResult2;

public final class FlaggedRecordConverter implements FfiConverter {
    @NonNull
    public static final FlaggedRecordConverter INSTANCE = new FlaggedRecordConverter(0);

    public FlaggedRecordConverter() {
    }

    @NonNull
    public SessionResult2 liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public SessionResult2 liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public SessionResult2 read(@NonNull ByteBuffer buf) {
        // Fields are read in the order writeValue writes them. Each nested converter then consumes
        // only its own bytes from buf and leaves the position at the start of the next field.
        return new SessionResult2(
                AppLanguageConverter.INSTANCE.read(buf),
                FfiConverterString.INSTANCE.read(buf),
                BooleanReader.read(BooleanConverter.INSTANCE, buf));
    }

    /**
     * Returns the exact byte count writeValue produces. For example, a tag whose encoded size is 9
     * bytes gives 9 + 5 = 14.
     */
    public long serializedSize(@NonNull SessionResult2 value) {
        AppLanguageConverter.INSTANCE.sizeOf(value.language);
        // 4 bytes for the language enum plus 1 byte for the flag
        return FfiConverterString.INSTANCE.allocationSize(value.tag) + 5L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull SessionResult2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull SessionResult2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull SessionResult2 value, @NonNull ByteBuffer buf) {
        AppLanguageConverter.INSTANCE.write(value.language, buf);
        FfiConverterString.INSTANCE.write(value.tag, buf);
        // True is stored as byte 1 and false as 0. read decodes this byte through BooleanReader
        // with BooleanConverter.
        buf.put(value.synced ? (byte) 1 : (byte) 0);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The untyped FfiConverter entry points cast to SessionResult2, so passing any other type
        // fails with ClassCastException.
        writeValue((SessionResult2) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return serializedSize((SessionResult2) value);
    }

    @Override
    public SessionResult2 liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (SessionResult2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionResult2) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((SessionResult2) value);
    }

    @Override
    public SessionResult2 liftFfi(Object ffiValue) {
        return (SessionResult2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public SessionResult2 lift(RustBuffer.ByValue rbuf) {
        return (SessionResult2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public FlaggedRecordConverter(int ignored) {
    }
}
