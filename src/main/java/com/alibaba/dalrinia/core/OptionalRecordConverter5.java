/*
 * Encodes a nullable ChatContentWindow as a presence byte, followed by the record that
 * ConversationSnapshotConverter writes when a value is present. The one-byte prefix is the only
 * layout this class owns; the record body and its size come from ConversationSnapshotConverter.
 * Whole-buffer lifting and lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatContentWindow;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalRecordConverter5 implements FfiConverter {
    @NonNull
    public static final OptionalRecordConverter5 INSTANCE = new OptionalRecordConverter5(0);

    public OptionalRecordConverter5() {
    }

    @Nullable
    public ChatContentWindow liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Nullable
    public ChatContentWindow liftFromBufferDirect(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @Nullable
    public ChatContentWindow read(@NonNull ByteBuffer buf) {
        // Only byte 0 means null. Any non-zero byte is treated as present, and the record is
        // decoded from the following bytes.
        if (buf.get() == 0) {
            return null;
        }
        return ConversationSnapshotConverter.INSTANCE.read(buf);
    }

    public long serializedSize(@Nullable ChatContentWindow value) {
        if (value == null) {
            return 1L;
        }
        // Adds the presence byte to the record size. A 40-byte record gives 41, and null gives 1.
        return ConversationSnapshotConverter.INSTANCE.sizeOf(value) + 1L;
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@Nullable ChatContentWindow value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@Nullable ChatContentWindow value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void writeValue(@Nullable ChatContentWindow value, @NonNull ByteBuffer buf) {
        // Null writes the single zero byte and nothing after it, matching the size of 1.
        if (value == null) {
            buf.put((byte) 0);
            return;
        }
        buf.put((byte) 1);
        // The record is written immediately after the 1 marker, in the position where read looks
        // for it.
        ConversationSnapshotConverter.INSTANCE.writeToBuffer(value, buf);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((ChatContentWindow) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        // A null argument passes the cast and is sized as the lone absent marker.
        return serializedSize((ChatContentWindow) value);
    }

    @Override
    public ChatContentWindow liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentWindow) value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatContentWindow) value);
    }

    @Override
    public ChatContentWindow liftFfi(Object ffiValue) {
        return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
    }

    @Override
    public ChatContentWindow lift(RustBuffer.ByValue rbuf) {
        return (ChatContentWindow) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public OptionalRecordConverter5(int ignored) {
    }
}
