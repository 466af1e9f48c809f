/*
 * Serializes a ChatContentPartRecord for the FFI boundary as its kind, then two 8-byte longs, then
 * its content. The kind and content are delegated to FfiConverterTypeChatContentPartKind and
 * FfiConverterTypeChatContentValue. read and write walk the fields in that same order, and
 * allocationSize must cover exactly what write emits. The Object-typed overrides cast and forward
 * to these typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.LongReader;
import unnamed.ChatContentPartRecord;

public final class FileRecordConverter2 implements FfiConverter {
    @NonNull
    public static final FileRecordConverter2 INSTANCE = new FileRecordConverter2(0);

    public FileRecordConverter2() {
    }

    @Override
    public ChatContentPartRecord lift(RustBuffer.ByValue buf) {
        return (ChatContentPartRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentPartRecord) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatContentPartRecord) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatContentPartRecord) value);
    }

    @Override
    public Object liftFromObject(Object value) {
        return (ChatContentPartRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatContentPartRecord liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatContentPartRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * The size returned by the kind converter is not added; its share is counted inside the fixed
     * 20. So content reported as 10 bytes gives a total of 30.
     */
    public long allocationSize(@NonNull ChatContentPartRecord value) {
        FfiConverterTypeChatContentPartKind.INSTANCE.allocationSize(value.kind);
        // 4 bytes for the kind tag plus 8 for each of the two unsigned longs.
        return FfiConverterTypeChatContentValue.INSTANCE.allocationSize(value.content) + 20L;
    }

    @NonNull
    public ChatContentPartRecord liftValue(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public ChatContentPartRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatContentPartRecord value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatContentPartRecord value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatContentPartRecord read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the order is: the kind, then the long read
        // through LongReader with ULongConverter, then the raw getLong, then the content. This
        // mirrors the position-then-length order of write.
        return new ChatContentPartRecord(FfiConverterTypeChatContentPartKind.INSTANCE.read(buf), LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong(), FfiConverterTypeChatContentValue.INSTANCE.read(buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatContentPartRecord) value);
    }

    /**
     * The field order here defines the wire layout; swapping position and length would swap the
     * two longs as read sees them.
     */
    public void write(@NonNull ChatContentPartRecord value, @NonNull ByteBuffer buf) {
        FfiConverterTypeChatContentPartKind.INSTANCE.write(value.kind, buf);
        buf.putLong(value.position);
        buf.putLong(value.length);
        FfiConverterTypeChatContentValue.INSTANCE.write(value.content, buf);
    }

    public FileRecordConverter2(int i) {
    }
}
