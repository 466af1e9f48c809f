/*
 * Carries an optional ConnectorsNotice as one presence byte, 0 for null and 1 otherwise, followed
 * by the TimedValueConverter encoding when a value is present. read, write and allocationSize
 * follow this same layout. Lifting and lowering go through FfiConverter.DefaultImpls, and the
 * Object overrides cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConnectorsNotice;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableConnectorsNoticeConverter implements FfiConverter {

    /**
     * One shared instance built through the int constructor; the converter holds no state.
     */
    @NonNull
    public static final NullableConnectorsNoticeConverter INSTANCE = new NullableConnectorsNoticeConverter(0);

    public NullableConnectorsNoticeConverter() {
    }

    @Override
    public ConnectorsNotice lift(RustBuffer.ByValue byValue) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsNotice) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ConnectorsNotice) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ConnectorsNotice) value);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ConnectorsNotice liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSize(@Nullable ConnectorsNotice value) {
        // Null takes only the presence byte. Otherwise the inner size is added, so an inner size
        // of 12 gives 13.
        if (value == null) {
            return 1L;
        }
        // one presence byte plus the value itself
        return TimedValueConverter.INSTANCE.calculateSize(value) + 1L;
    }

    @Nullable
    public ConnectorsNotice liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Nullable
    public ConnectorsNotice liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return (ConnectorsNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@Nullable ConnectorsNotice value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@Nullable ConnectorsNotice value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @Nullable
    public ConnectorsNotice read(@NonNull ByteBuffer buf) {
        // A zero byte means null and any nonzero byte means a value follows, so the inner read
        // starts right after the presence byte.
        if (buf.get() == 0) {
            return null;
        }
        return TimedValueConverter.INSTANCE.read(buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ConnectorsNotice) value);
    }

    public void write(@Nullable ConnectorsNotice value, @NonNull ByteBuffer buf) {
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        // The marker is written before the inner encoding, in the order read expects.
        buf.put((byte) 1);
        TimedValueConverter.INSTANCE.writeTo(value, buf);
    }

    public NullableConnectorsNoticeConverter(int i) {
    }
}
