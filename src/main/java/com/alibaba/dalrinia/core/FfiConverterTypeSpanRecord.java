/*
 * Sizes, writes and reads a SpanRecord in one fixed field order. The user field is delegated to
 * AnalyticsIdentityConverter, and the two long fields are handled directly on the buffer. Each
 * lift and lower entry point routes through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.SpanRecord;

/**
 * Layout: an 8-byte spanId, then the user as AnalyticsIdentityConverter encodes it, then an
 * 8-byte timestamp.
 */
public final class FfiConverterTypeSpanRecord implements FfiConverterRustBuffer {
    /**
     * Shared instance; the int constructor ignores its argument and the class has no state.
     */
    @NonNull
    public static final FfiConverterTypeSpanRecord INSTANCE = new FfiConverterTypeSpanRecord(0);

    public FfiConverterTypeSpanRecord() {
    }

    /**
     * Example: a user that AnalyticsIdentityConverter sizes at 20 bytes gives 20 + 16 = 36.
     */
    public long allocationSize(@NonNull SpanRecord value) {
        value.getClass();
        // 8 bytes each for the span id and the timestamp
        return AnalyticsIdentityConverter.INSTANCE.allocationSize(value.user) + 16L;
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull SpanRecord value) {
        return lowerIntoRustBuffer(value);
    }

    public void write(@NonNull SpanRecord value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // The write order must match read: spanId first, then the user, then the timestamp.
        buf.putLong(value.spanId);
        AnalyticsIdentityConverter.INSTANCE.write(value.user, buf);
        buf.putLong(value.timestamp);
    }

    @Override
    @NonNull
    public SpanRecord read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Arguments are evaluated left to right, so the first getLong yields spanId, the user is
        // decoded next, and only then does the second getLong yield the timestamp.
        return new SpanRecord(buf.getLong(), AnalyticsIdentityConverter.INSTANCE.read(buf), buf.getLong());
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((SpanRecord)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((SpanRecord)o);
    }

    @Override
    public SpanRecord lift(Object o) {
        // A non-RustBuffer.ByValue argument throws ClassCastException at this cast.
        return (SpanRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @Override
    public SpanRecord lift(RustBuffer.ByValue value) {
        return (SpanRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SpanRecord) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((SpanRecord) o, buf);
    }

    @Override
    public SpanRecord liftFromRustBuffer(RustBuffer.ByValue value) {
        return (SpanRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SpanRecord liftValue(@NonNull RustBuffer.ByValue value) {
        return (SpanRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public SpanRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (SpanRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull SpanRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public FfiConverterTypeSpanRecord(int i) {
    }
} /* class FfiConverterTypeSpanRecord */
