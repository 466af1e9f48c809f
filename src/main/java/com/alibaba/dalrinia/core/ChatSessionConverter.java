/*
 * Serializes ChatPlanEntry records into RustBuffer bytes and back. A record is laid out as
 * fileActionId through StringConverter, then entryId and content through FfiConverterString, then
 * status and priority through their own converters. The write, read and allocationSizeOf methods
 * each walk the fields in that same order. Reordering one of them without the others misaligns
 * every field after the change. Whole-buffer lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ChatPlanEntry;

public final class ChatSessionConverter implements FfiConverterRustBuffer {

    /**
     * Shared stateless instance used by callers instead of constructing new converters.
     */
    @NonNull
    public static final ChatSessionConverter INSTANCE = new ChatSessionConverter(0);

    public ChatSessionConverter() {}

    @Override
    public ChatPlanEntry liftFfi(Object rawValue) {
        return (ChatPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rawValue);
    }

    @NonNull
    public ChatPlanEntry liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatPlanEntry lift(RustBuffer.ByValue value) {
        return (ChatPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatPlanEntry value) {
        return lowerIntoRustBuffer(value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPlanEntry) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatPlanEntry value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public long allocationSizeOf(@NonNull ChatPlanEntry value) {
        // Sizes accumulate field by field; for example, string sizes of 10, 12 and 30 bytes give
        // 52, and the fixed 8 for status and priority brings the total to 60.
        long size = StringConverter.INSTANCE.allocationSize(value.fileActionId);
        FfiConverterString converter = FfiConverterString.INSTANCE;
        long withEntryId = converter.allocationSize(value.entryId) + size;
        long withContent = converter.allocationSize(value.content) + withEntryId;
        FfiConverterTypeChatPlanEntryStatus.INSTANCE.allocationSizeOf(value.status);
        FfiConverterChatPlanPriority.INSTANCE.allocationSizeOf(value.priority);
        // status and priority take a fixed 8 bytes together
        return withContent + 8L;
    }

    @NonNull
    public ChatPlanEntry readFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public ChatPlanEntry liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public void write(@NonNull ChatPlanEntry value, @NonNull ByteBuffer buf) {
        // The field order here is the wire order and has to match the argument order in read.
        StringConverter.INSTANCE.write(value.fileActionId, buf);
        FfiConverterString converter = FfiConverterString.INSTANCE;
        converter.write(value.entryId, buf);
        converter.write(value.content, buf);
        // The status and priority converters write last, so their bytes end the record.
        FfiConverterTypeChatPlanEntryStatus.INSTANCE.write(value.status, buf);
        FfiConverterChatPlanPriority.INSTANCE.write(value.priority, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((ChatPlanEntry) value);
    }

    @Override
    @NonNull
    public ChatPlanEntry read(@NonNull ByteBuffer buf) {
        FfiConverterString converter;
        // Java evaluates constructor arguments left to right, so the buffer is consumed in field
        // order. The converter variable is assigned inside the second argument before the third
        // reuses it for content.
        return new ChatPlanEntry(StringConverter.INSTANCE.read(buf),
                                 (converter = FfiConverterString.INSTANCE).read(buf),
                                 converter.read(buf),
                                 FfiConverterTypeChatPlanEntryStatus.INSTANCE.read(buf),
                                 FfiConverterChatPlanPriority.INSTANCE.read(buf)
        );
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((ChatPlanEntry) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatPlanEntry) value, buf);
    }

    /**
     * Used only to build INSTANCE; the int argument is ignored.
     */
    public ChatSessionConverter(int unused) {}

}
