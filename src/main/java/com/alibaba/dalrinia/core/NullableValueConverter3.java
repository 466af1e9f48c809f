/*
 * Encodes an ExpertSuiteActionNotice that may be null for RustBuffer by wrapping
 * FfiConverterNoticeRecord.INSTANCE. allocationSize, read and write each branch on null first, so
 * on the wire one flag byte comes before any record bytes. The lift and lower entry points pass
 * this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExpertSuiteActionNotice;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Wraps FfiConverterNoticeRecord with a one-byte presence flag: 0 for null, or 1 followed by the
 * record.
 */
public final class NullableValueConverter3 implements FfiConverter {
    @NonNull
    public static final NullableValueConverter3 INSTANCE = new NullableValueConverter3(0);

    public NullableValueConverter3() {
    }

    @Override
    public ExpertSuiteActionNotice liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ExpertSuiteActionNotice) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ExpertSuiteActionNotice) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // Null survives the cast, so a null Object reaches the typed overload and is sized at 1
        // byte.
        return allocationSize((ExpertSuiteActionNotice) value);
    }

    @Override
    public ExpertSuiteActionNotice lift(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ExpertSuiteActionNotice liftBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: a notice whose record encoding takes 40 bytes needs 41. Null needs only the 1 flag
     * byte, with no call to the record converter.
     */
    public long allocationSize(@Nullable ExpertSuiteActionNotice value) {
        if (value == null) {
            return 1L;
        }
        return 1 + FfiConverterNoticeRecord.INSTANCE.allocationSize(value);
    }

    @Nullable
    public ExpertSuiteActionNotice liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteActionNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Nullable
    public ExpertSuiteActionNotice liftValue(@NonNull RustBuffer.ByValue value) {
        return (ExpertSuiteActionNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ExpertSuiteActionNotice value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ExpertSuiteActionNotice value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ExpertSuiteActionNotice read(@NonNull ByteBuffer buf) {
        // a zero presence byte marks an absent value
        if (buf.get() == 0) {
            // Returning here leaves the buffer positioned just after the flag, with nothing else
            // consumed.
            return null;
        }
        // Any nonzero flag, not only 1, counts as present, and the record is decoded starting at
        // the next byte.
        return FfiConverterNoticeRecord.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ExpertSuiteActionNotice) value);
    }

    public void write(@Nullable ExpertSuiteActionNotice value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The flag must precede the record, mirroring read, which checks the flag before decoding.
        buf.put((byte) 1);
        FfiConverterNoticeRecord.INSTANCE.write(value, buf);
    }

    /**
     * Builds the same converter as the no-argument constructor, and the int argument has no
     * effect.
     */
    public NullableValueConverter3(int ignored) {
    }
}
