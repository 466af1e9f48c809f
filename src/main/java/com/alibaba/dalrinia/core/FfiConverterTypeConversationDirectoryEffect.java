/*
 * Encodes a ConversationDirectoryEffect2 as a fixed sequence of four fields: an eight-byte id, the
 * label string, the kind through its own converter, and a one-byte enabled flag. read and
 * writeValue walk the fields in that same order. sizeOfValue predicts the total from the label's
 * size plus a constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import com.alibaba.dalrinia.core.ConversationDirectoryEffect2;
import unnamed.BooleanReader;

public final class FfiConverterTypeConversationDirectoryEffect implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterTypeConversationDirectoryEffect INSTANCE = new FfiConverterTypeConversationDirectoryEffect(0);

    public FfiConverterTypeConversationDirectoryEffect() {}

    @Override
    public ConversationDirectoryEffect2 lift(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryEffect2) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer buf) {
        writeValue((ConversationDirectoryEffect2) obj, buf);
    }

    @Override
    public long allocationSize(Object obj) {
        // The size depends on the label, so it is forwarded from sizeOfValue.
        return sizeOfValue((ConversationDirectoryEffect2) obj);
    }

    @Override
    public Object liftFromFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ConversationDirectoryEffect2 liftFromRustBuffer(RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    // The id, kind and flag add a fixed 13 bytes to the label.
    public long sizeOfValue(@NonNull ConversationDirectoryEffect2 value) {
        long labelSize = FfiConverterString.INSTANCE.sizeOfValue(value.label);
        FfiConverterTypeConversationDirectoryEffectKind.INSTANCE.sizeOfValue(value.kind);
        // Example: a label that FfiConverterString sizes at 20 bytes gives 33 in total.
        return labelSize + 13;
    }

    @NonNull
    public ConversationDirectoryEffect2 liftValue(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public ConversationDirectoryEffect2 liftRaw(@NonNull RustBuffer.ByValue bv) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, bv);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ConversationDirectoryEffect2 value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRaw(@NonNull ConversationDirectoryEffect2 value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ConversationDirectoryEffect2 read(@NonNull ByteBuffer buf) {
        // Arguments are evaluated left to right, so the buffer is consumed as id, label, kind,
        // then flag. The flag is decoded through BooleanReader with BooleanConverter.
        return new ConversationDirectoryEffect2(buf.getLong(), FfiConverterString.INSTANCE.read(buf), FfiConverterTypeConversationDirectoryEffectKind.INSTANCE.read(buf), BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ConversationDirectoryEffect2) obj);
    }

    public void writeValue(@NonNull ConversationDirectoryEffect2 value, @NonNull ByteBuffer buf) {
        long id = value.id;
        // putLong writes the id as eight bytes in the buffer's current byte order.
        buf.putLong(id);
        FfiConverterString.INSTANCE.writeValue(value.label, buf);
        FfiConverterTypeConversationDirectoryEffectKind.INSTANCE.writeValue(value.kind, buf);
        // The flag takes a single byte, and that byte is counted in the fixed part of sizeOfValue.
        buf.put(value.enabled ? (byte) 1 : (byte) 0);
    }

    public FfiConverterTypeConversationDirectoryEffect(int marker) {}
}
