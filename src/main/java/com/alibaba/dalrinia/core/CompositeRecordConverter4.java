/*
 * Serializes ChatPromptQueueBlock records for the FFI boundary by chaining field converters. The
 * three strings go through StringConverter and the kind goes through
 * ChatPromptQueueBlockKindConverter. read builds the record directly from the buffer, write emits
 * the same fields, and allocationSize totals their sizes with the kind counted as a constant. The
 * lift and lower overloads cast and pass this converter to the shared FfiConverter default
 * helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatPromptQueueBlock;
import android.annotation.NonNull;

/**
 * Lays out a ChatPromptQueueBlock as blockId, kind, text, name, back to back with no
 * separators. read, write and allocationSize must keep this order.
 */
public final class CompositeRecordConverter4 implements FfiConverter {
    @NonNull
    public static final CompositeRecordConverter4 INSTANCE = new CompositeRecordConverter4(0);
    
    public CompositeRecordConverter4() {
        super();
    }

    public CompositeRecordConverter4(int i) {
        super();
    }

    @Override
    public ChatPromptQueueBlock lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueBlock) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((ChatPromptQueueBlock) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((ChatPromptQueueBlock) o);
    }

    @Override
    public ChatPromptQueueBlock lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public ChatPromptQueueBlock liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }
    
    @Override
    @NonNull
    public ChatPromptQueueBlock read(@NonNull
    ByteBuffer buf) {
        StringConverter optional;
        // Java evaluates constructor arguments left to right, so the buffer is consumed as
        // blockId, kind, text, name. The inline assignment only reuses StringConverter for the
        // last two reads.
        return new ChatPromptQueueBlock(StringConverter.INSTANCE.read(buf), ChatPromptQueueBlockKindConverter.INSTANCE.read(buf),
                (optional = StringConverter.INSTANCE).read(buf), optional.read(buf));
    }
    
    public long allocationSize(@NonNull
    ChatPromptQueueBlock value) {
        // Starts the running total with blockId. The following lines add kind, text and name in
        // the order they appear on the wire.
        long size = StringConverter.INSTANCE.allocationSize(value.blockId);
        // The kind is a fixed 4-byte enum.
        ChatPromptQueueBlockKindConverter.INSTANCE.allocationSize(value.kind);
        StringConverter optional = StringConverter.INSTANCE;
        // The 4 added here is the kind. For example, blockId of 20 bytes, text of 1 and name
        // of 9 give 20 + 4 + 1 + 9 = 34.
        long withPrimary = optional.allocationSize(value.text) + (size + 4L);
        // Adds name last. The result must equal the number of bytes write appends for the same
        // value.
        return optional.allocationSize(value.name) + withPrimary;
    }
    
    public void write(@NonNull
    ChatPromptQueueBlock value, @NonNull
    ByteBuffer buf) {
        // The field order here is the wire contract. Changing it without changing read and
        // allocationSize breaks decoding of every record.
        StringConverter.INSTANCE.write(value.blockId, buf);
        // The kind sits between blockId and text as a fixed-width enum value.
        ChatPromptQueueBlockKindConverter.INSTANCE.write(value.kind, buf);
        StringConverter optional = StringConverter.INSTANCE;
        optional.write(value.text, buf);
        optional.write(value.name, buf);
    }

    @NonNull
    public ChatPromptQueueBlock liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatPromptQueueBlock liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPromptQueueBlock value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatPromptQueueBlock value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((ChatPromptQueueBlock) o);
    }
}
