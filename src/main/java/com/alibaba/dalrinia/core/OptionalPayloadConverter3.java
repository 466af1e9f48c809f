/*
 * Encodes a nullable AnalyticsEventSourceBridge as a presence byte followed, for a non-null value,
 * by whatever FfiConverterObjectHandle3 writes. The encoding is 0 alone for null and 1 plus the
 * inner encoding otherwise. read inspects that byte first and returns null or defers to the inner
 * converter. allocationSize gives 1 for null and a fixed 9 for a present value. Lift and lower
 * paths all delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalPayloadConverter3 implements FfiConverter {
    /**
     * Stateless singleton constructed through the int constructor; its argument is unused.
     */
    public static final @NonNull OptionalPayloadConverter3 INSTANCE = new OptionalPayloadConverter3(0);

    public OptionalPayloadConverter3() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AnalyticsEventSourceBridge) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Casting selects the typed write below; otherwise this method would call itself.
        write((AnalyticsEventSourceBridge) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((AnalyticsEventSourceBridge) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@Nullable AnalyticsEventSourceBridge value) {
        if (value == null) {
            // A null value is encoded as the tag byte alone.
            return 1L;
        }
        FfiConverterObjectHandle3.INSTANCE.getClass();
        // 9 is the 1-byte tag plus 8 for the inner value. The getClass result on
        // FfiConverterObjectHandle3.INSTANCE is discarded.
        return 9L;
    }

    public @Nullable AnalyticsEventSourceBridge liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @Nullable AnalyticsEventSourceBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    public @NonNull RustBuffer.ByValue lowerValue(@Nullable AnalyticsEventSourceBridge value) {
        return lowerIntoRustBuffer(value);
    }

    public @NonNull RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable AnalyticsEventSourceBridge value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    // A leading zero byte marks an absent value.
    @Override
    public @Nullable AnalyticsEventSourceBridge read(@NonNull ByteBuffer buf) {
        // Any nonzero tag means present. The tag byte is consumed in both cases, leaving buf at
        // the inner value.
        if (buf.get() == 0) {
            return null;
        }
        return FfiConverterObjectHandle3.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((AnalyticsEventSourceBridge) value);
    }

    public void write(@Nullable AnalyticsEventSourceBridge value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
        } else {
            buf.put((byte) 1);
            // The tag precedes the inner bytes, the same order read uses.
            FfiConverterObjectHandle3.INSTANCE.write(value, buf);
        }
    }

    /**
     * The int parameter is ignored and only distinguishes this constructor from the public
     * no-argument one.
     */
    public OptionalPayloadConverter3(int i) {}
}
