/*
 * Serializes an ActiveItem as a task record, then a remote task action outcome, then a one-byte
 * active flag, delegating the first two parts to their own converters. read and writeValue must
 * keep this exact order. computeSize adds the two nested sizes plus one, so a buffer can be sized
 * before writing. The RustBuffer lift and lower methods go through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ActiveItem;
import unnamed.BooleanReader;
import android.annotation.NonNull;

public final class PairWithFlagConverter implements FfiConverter {

    @NonNull
    public static final PairWithFlagConverter INSTANCE = new PairWithFlagConverter(0);

    public PairWithFlagConverter() {
    }

    @Override
    public ActiveItem lift(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ActiveItem) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ActiveItem) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // The size comes from the nested converters, unlike the fixed-size enum converters.
        return computeSize((ActiveItem) value);
    }

    @Override
    public ActiveItem liftFfi(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ActiveItem liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    @NonNull
    public ActiveItem read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right, so the record is read before the
        // outcome and the flag, matching the write order.
        return new ActiveItem(FfiConverterTypeTaskRecord.INSTANCE.read(buf), FfiConverterTypeDesktopRemoteTaskActionOutcome.INSTANCE.read(buf), BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ActiveItem) o);
    }

    public long computeSize(@NonNull ActiveItem value) {
        // Rejects a null value via getClass. For a record needing 20 bytes and an outcome needing
        // 12, the total is 20 + 12 + 1 = 33.
        value.getClass();
        // The trailing flag takes one byte
        return FfiConverterTypeTaskRecord.INSTANCE.allocationSize(value.record) + FfiConverterTypeDesktopRemoteTaskActionOutcome.INSTANCE.allocationSize(value.outcome) + 1L;
    }

    @NonNull
    public ActiveItem liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ActiveItem liftValueAlt(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull ActiveItem value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ActiveItem value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@NonNull ActiveItem value, @NonNull ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        FfiConverterTypeTaskRecord.INSTANCE.write(value.record, buf);
        FfiConverterTypeDesktopRemoteTaskActionOutcome.INSTANCE.write(value.outcome, buf);
        // True is stored as 1 and false as 0, the single byte counted in computeSize.
        buf.put((byte) (value.active ? 1 : 0));
    }

    public PairWithFlagConverter(int unused) {
    }
}
