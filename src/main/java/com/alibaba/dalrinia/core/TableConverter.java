/*
 * Converts a ChatSessionEntry to and from bytes as five parts in sequence: its kind via
 * ChatSessionKindConverter, a one-byte flag, an optional entity, a second one-byte flag, and its
 * text via StringConverter. read rebuilds the entry from those parts in the order write emits
 * them, reading both flags through BooleanReader. allocationSizeOf adds a constant 6 to the
 * entity's and text's sizes. The Object-typed methods cast and forward to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.ChatSessionEntry;
import android.annotation.NonNull;

public final class TableConverter implements FfiConverter {
    @NonNull
    public static final TableConverter INSTANCE = new TableConverter(0);

    public TableConverter() {
    }

    /**
     * The int argument is not read; INSTANCE is created through this overload.
     */
    public TableConverter(int ignored) {
    }

    public final ChatSessionEntry lift(RustBuffer.ByValue byValue) {
        return (ChatSessionEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSessionEntry) obj);
    }

    public final void write(Object obj, ByteBuffer byteBuffer) {
        write((ChatSessionEntry) obj, byteBuffer);
    }

    public final long allocationSize(Object obj) {
        return allocationSizeOf((ChatSessionEntry) obj);
    }

    public final ChatSessionEntry liftFfi(Object obj) {
        return (ChatSessionEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    public final ChatSessionEntry liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatSessionEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * The two one-byte flags that write emits are part of the constant 6; the BooleanConverter
     * getClass calls add nothing. A null entry throws NullPointerException at getClass.
     */
    public final long allocationSizeOf(@NonNull ChatSessionEntry entry) {
        entry.getClass();
        ChatSessionKindConverter.INSTANCE.allocationSize(entry.kind);
        BooleanConverter.INSTANCE.getClass();
        long size = FfiConverterOptionalEntity.INSTANCE.sizeOf(entry.entity);
        BooleanConverter.INSTANCE.getClass();
        return StringConverter.INSTANCE.size(entry.text) + (size + 6L);
    }

    public final ChatSessionEntry liftAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final ChatSessionEntry liftBufferAs(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public final RustBuffer.ByValue lowerAs(@NonNull ChatSessionEntry entry) {
        return lowerToRustBuffer(entry);
    }

    public final RustBuffer.ByValue lowerBufferAs(@NonNull ChatSessionEntry entry) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, entry);
    }

    /**
     * Java evaluates the arguments left to right, so the first flag is read before the entity and
     * the second flag after it; reordering these arguments would misread the buffer.
     */
    public final ChatSessionEntry read(ByteBuffer byteBuffer) {
        return new ChatSessionEntry(ChatSessionKindConverter.INSTANCE.read(byteBuffer), BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer), FfiConverterOptionalEntity.INSTANCE.read(byteBuffer), BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer), StringConverter.INSTANCE.read(byteBuffer));
    }

    public final RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatSessionEntry) obj);
    }

    /**
     * Each flag is stored as a byte, 1 for true and 0 for false. The order must stay kind,
     * firstFlag, entity, secondFlag, text, and the buffer needs room for every part.
     */
    public final void write(@NonNull ChatSessionEntry entry, @NonNull ByteBuffer byteBuffer) {
        entry.getClass();
        byteBuffer.getClass();
        ChatSessionKindConverter.INSTANCE.writeTo(entry.kind, byteBuffer);
        BooleanConverter.INSTANCE.getClass();
        byteBuffer.put((byte) (entry.firstFlag ? 1 : 0));
        FfiConverterOptionalEntity.INSTANCE.writeValue(entry.entity, byteBuffer);
        BooleanConverter.INSTANCE.getClass();
        byteBuffer.put((byte) (entry.secondFlag ? 1 : 0));
        StringConverter.INSTANCE.write(entry.text, byteBuffer);
    }
}
