/*
 * Converts a ChatToolPlanEntry to and from four fields in a fixed order, with no leading tag: id,
 * content, status and priority. serializedSize, read and writeValue each walk those fields in that
 * order. lift and lower go through FfiConverter.DefaultImpls with this converter, and the shared
 * INSTANCE holds no state.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatToolPlanEntry;
import android.annotation.NonNull;

public final class ChatRequestInfoConverter implements FfiConverter {

    /**
     * Shared instance; there are no fields, so sharing is harmless.
     */
    @NonNull
    public static final ChatRequestInfoConverter INSTANCE = new ChatRequestInfoConverter(0);

    public ChatRequestInfoConverter() {}

    @Override
    public ChatToolPlanEntry lift(RustBuffer.ByValue byValue) {
        return (ChatToolPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolPlanEntry) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeValue((ChatToolPlanEntry) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        // Supplies serializedSize so a buffer of the right size can be allocated before write.
        return serializedSize((ChatToolPlanEntry) obj);
    }

    @Override
    public ChatToolPlanEntry liftFfi(Object obj) {
        return (ChatToolPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public ChatToolPlanEntry liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (ChatToolPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Adds the computeSize of id and content to a constant 8; the status and priority converters
     * are called, but their results are not added. Example: if id reports a bytes and content
     * reports b, the total is a + b + 8. getClass throws NullPointerException on null first.
     */
    public long serializedSize(@NonNull ChatToolPlanEntry chatToolPlanEntry) {
        chatToolPlanEntry.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        long size = ffiConverterString.computeSize(chatToolPlanEntry.id);
        long total = ffiConverterString.computeSize(chatToolPlanEntry.content) + size;
        // status and priority are fixed 4-byte enum tags
        ChatToolPlanEntryStatusConverter.INSTANCE.computeSize(chatToolPlanEntry.status);
        FfiConverterChatPlanPriority.INSTANCE.sizeOf(chatToolPlanEntry.priority);
        return total + ((long) 8);
    }

    @NonNull
    public ChatToolPlanEntry liftValue(@NonNull RustBuffer.ByValue byValue) {
        return (ChatToolPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatToolPlanEntry liftBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (ChatToolPlanEntry) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatToolPlanEntry chatToolPlanEntry) {
        return lowerToRustBuffer(chatToolPlanEntry);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull ChatToolPlanEntry chatToolPlanEntry) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatToolPlanEntry);
    }

    @Override
    @NonNull
    public ChatToolPlanEntry read(@NonNull ByteBuffer byteBuffer) {
        byteBuffer.getClass();
        // Java evaluates these arguments left to right, so the first string read is the one
        // written first (id), then content, then status, then priority.
        return new ChatToolPlanEntry(FfiConverterString.INSTANCE.read(byteBuffer), FfiConverterString.INSTANCE.read(byteBuffer), ChatToolPlanEntryStatusConverter.INSTANCE.read(byteBuffer), FfiConverterChatPlanPriority.INSTANCE.read(byteBuffer));
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((ChatToolPlanEntry) obj);
    }

    /**
     * Writes id, content, status and priority with no tag, since this type has a single shape;
     * read must consume them in this order.
     */
    public void writeValue(@NonNull ChatToolPlanEntry chatToolPlanEntry, @NonNull ByteBuffer byteBuffer) {
        chatToolPlanEntry.getClass();
        byteBuffer.getClass();
        FfiConverterString ffiConverterString = FfiConverterString.INSTANCE;
        ffiConverterString.write(chatToolPlanEntry.id, byteBuffer);
        ffiConverterString.write(chatToolPlanEntry.content, byteBuffer);
        ChatToolPlanEntryStatusConverter.INSTANCE.write(chatToolPlanEntry.status, byteBuffer);
        FfiConverterChatPlanPriority.INSTANCE.writeTo(chatToolPlanEntry.priority, byteBuffer);
    }

    /**
     * Constructor used for INSTANCE; the int is ignored.
     */
    public ChatRequestInfoConverter(int i) {}
}
