/*
 * Converts DesktopRemoteSessionRef records to and from ByteBuffers and RustBuffer values as three
 * fields in fixed order with no tag. The fields are target, handled by StringRecordConverter, then
 * sessionId and eventStreamId, handled by FfiConverterString. read, write and allocationSize each
 * walk these three fields in the same order. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls, and the Object overloads cast and forward.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteSessionRef;
import android.annotation.NonNull;

public final class FfiConverterTypeTaskRecord implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterTypeTaskRecord INSTANCE = new FfiConverterTypeTaskRecord(0);

    public FfiConverterTypeTaskRecord() {
    }

    @Override
    public DesktopRemoteSessionRef lift(RustBuffer.ByValue value) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteSessionRef) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((DesktopRemoteSessionRef) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((DesktopRemoteSessionRef) value);
    }

    @Override
    public Object liftAny(Object value) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public DesktopRemoteSessionRef liftFromRustBuffer(RustBuffer.ByValue value) {
        return (DesktopRemoteSessionRef) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    @NonNull
    public DesktopRemoteSessionRef read(@NonNull ByteBuffer buf) {
        // Java evaluates constructor arguments left to right, so the three reads consume target,
        // sessionId and eventStreamId in the order write puts them; swapping the two string
        // arguments would silently exchange sessionId and eventStreamId.
        return new DesktopRemoteSessionRef(StringRecordConverter.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
    }

    public long allocationSize(@NonNull DesktopRemoteSessionRef value) {
        // The total is the sum of the three field sizes; for example, field sizes of 10, 12 and 14
        // bytes give 36.
        long sum = StringRecordConverter.INSTANCE.allocationSize(value.target);
        long sum2 = FfiConverterString.INSTANCE.allocationSize(value.sessionId) + sum;
        return FfiConverterString.INSTANCE.allocationSize(value.eventStreamId) + sum2;
    }

    public void write(@NonNull DesktopRemoteSessionRef value, @NonNull ByteBuffer buf) {
        // This order must stay the same as the argument order in read, because the record has no
        // tag or field markers to realign on.
        StringRecordConverter.INSTANCE.write(value.target, buf);
        FfiConverterString.INSTANCE.write(value.sessionId, buf);
        FfiConverterString.INSTANCE.write(value.eventStreamId, buf);
    }

    @NonNull
    public DesktopRemoteSessionRef liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public DesktopRemoteSessionRef liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull DesktopRemoteSessionRef value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTypedIntoRustBuffer(@NonNull DesktopRemoteSessionRef value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((DesktopRemoteSessionRef) value);
    }

    public FfiConverterTypeTaskRecord(int i) {
    }
}
