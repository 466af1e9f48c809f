package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatRecord;
import unnamed.NonNull3;

/**
 * Encodes a ChatRecord as four fields in a fixed order: first as a string, then second, third and
 * fourth through StringConverter. There is no flag byte, so the record itself must not be null.
 */
public final class RecordConverter3 implements FfiConverter {
    @NonNull3 public static final RecordConverter3 INSTANCE = new RecordConverter3(0);

    @Override
    public ChatRecord lift(RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue toRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatRecord) value);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatRecord) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return serializedSize((ChatRecord) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        RustBuffer.ByValue byValue = (RustBuffer.ByValue) obj;
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public ChatRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long serializedSize(@NonNull3 ChatRecord value) {
        value.getClass();
        // The size is the sum of the four field sizes. It must cover the same fields that write
        // emits.
        return FfiConverterString.INSTANCE.computeSize(value.first) + StringConverter.INSTANCE.size(value.second) + StringConverter.INSTANCE.size(value.third) + StringConverter.INSTANCE.size(value.fourth);
    }

    @NonNull3 public ChatRecord liftRustBuffer(@NonNull3 RustBuffer.ByValue byValue) {
        return (ChatRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull3 public ChatRecord liftRustBufferAlt(@NonNull3 RustBuffer.ByValue rbuf) {
        return (ChatRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull3 public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ChatRecord value) {
        return toRustBuffer(value);
    }

    @NonNull3 public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 ChatRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull3 public ChatRecord read(@NonNull3 ByteBuffer buf) {
        buf.getClass();
        // Java evaluates constructor arguments left to right. The three StringConverter reads
        // therefore fill second, third and fourth in stream order, and reordering the arguments
        // would swap fields.
        return new ChatRecord(FfiConverterString.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf), StringConverter.INSTANCE.read(buf));
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object value) {
        return toRustBuffer((ChatRecord) value);
    }

    public void write(@NonNull3 ChatRecord value, @NonNull3 ByteBuffer buf) {
        value.getClass();
        buf.getClass();
        // This order must match read. Changing one without the other shifts every later field.
        FfiConverterString.INSTANCE.write(value.first, buf);
        StringConverter.INSTANCE.write(value.second, buf);
        StringConverter.INSTANCE.write(value.third, buf);
        StringConverter.INSTANCE.write(value.fourth, buf);
    }

    public RecordConverter3() {
    }

    public RecordConverter3(int mask) {
        this();
    }
}
