/*
 * Converts a ChatToolParam record to and from the flat byte layout used across the FFI boundary.
 * write emits its nine fields in a fixed order and read takes them back in that same order.
 * allocationSize estimates the bytes write will need by adding each field's size. The lift and
 * lower entry points pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatToolParam;
import unnamed.FormattedBlock;
import unnamed.InlineContent;
import unnamed.LongReader;
import android.annotation.NonNull;

/**
 * Stateless. INSTANCE is the shared object handed to the default helpers.
 */
public final class ChatMessageConverter implements FfiConverter {

    @NonNull
    public static final ChatMessageConverter INSTANCE = new ChatMessageConverter(0);

    public ChatMessageConverter() {
    }

    public ChatMessageConverter(int marker) {
    }

    @Override
    public ChatToolParam lift(RustBuffer.ByValue value) {
        return (ChatToolParam) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolParam) value);
    }

    /**
     * The Object-typed overrides only cast and forward to the typed overloads below, so a value of
     * any other type fails with ClassCastException.
     */
    @Override
    public void write(Object value, ByteBuffer buf) {
        write((ChatToolParam) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((ChatToolParam) value);
    }

    @Override
    public ChatToolParam liftFfi(Object value) {
        return (ChatToolParam) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public ChatToolParam liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatToolParam) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull ChatToolParam value) {
        // Sizes are summed in the order write emits the fields: id, index, kind, content, inlines,
        // stability, start, end, children.
        long size = FfiConverterString.INSTANCE.computeSize(value.id);
        // The kind's size is not taken from this call's result. It is counted inside the fixed 12
        // added on the next line.
        FfiConverterTypeChatMarkdownBlockKind.INSTANCE.sizeOf(value.kind);
        // 8 bytes for the index and 4 for the kind
        size = ChatMarkdownBlockContentConverter.INSTANCE.allocationSizeOf(value.content) + (size + 12L);
        // Example: a 10-byte id, 30-byte content, 5-byte inlines and 4-byte children give 10 + 12
        // + 30 + 5 + 20 + 4 = 81 bytes.
        size = FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.calculateSize(value.inlines) + size;
        // Likewise, the stability is counted in the fixed 20 below rather than through this call's
        // result.
        FfiConverterChatMarkdownBlockStability.INSTANCE.sizeOf(value.stability);
        // 4 bytes for the stability and 8 for each of the two longs
        return FfiConverterSequenceBlock.INSTANCE.computeSize(value.children) + (size + 20L);
    }

    @NonNull
    public ChatToolParam liftValue(@NonNull RustBuffer.ByValue value) {
        return (ChatToolParam) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public ChatToolParam liftFromBufferValue(@NonNull RustBuffer.ByValue value) {
        return (ChatToolParam) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull ChatToolParam value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerRawValue(@NonNull ChatToolParam value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatToolParam read(@NonNull ByteBuffer buf) {
        // Field order here must mirror write exactly. Reordering either side shifts every later
        // field and corrupts the record.
        String id = FfiConverterString.INSTANCE.read(buf);
        ULongConverter ulongs = ULongConverter.INSTANCE;
        // The index is a raw 8-byte signed read, matching putLong in write.
        long index = buf.getLong();
        ChatMarkdownBlockKind kind = FfiConverterTypeChatMarkdownBlockKind.INSTANCE.read(buf);
        MarkdownBlock content = ChatMarkdownBlockContentConverter.INSTANCE.read(buf);
        List<InlineContent> inlines = FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.read(buf);
        ChatMarkdownBlockStability stability = FfiConverterChatMarkdownBlockStability.INSTANCE.read(buf);
        // start goes through the shared reader with the unsigned-long converter, while end is a
        // plain getLong. write stored both with putLong.
        long start = LongReader.readLong(ulongs, buf);
        long end = buf.getLong();
        List<FormattedBlock> children = FfiConverterSequenceBlock.INSTANCE.read(buf);
        // Constructor arguments follow the wire order. A mismatch would silently swap same-typed
        // fields such as start and end.
        return new ChatToolParam(id, index, kind, content, inlines, stability, start, end, children);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((ChatToolParam) value);
    }

    /**
     * Writes at buf's current position and assumes at least allocationSize(value) bytes remain. A
     * smaller buffer makes the direct ByteBuffer puts throw BufferOverflowException.
     */
    public void write(@NonNull ChatToolParam value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.id, buf);
        buf.putLong(value.index);
        FfiConverterTypeChatMarkdownBlockKind.INSTANCE.writeValue(value.kind, buf);
        ChatMarkdownBlockContentConverter.INSTANCE.write(value.content, buf);
        FfiConverterSequenceTypeChatMarkdownInlineContent.INSTANCE.writeList(value.inlines, buf);
        FfiConverterChatMarkdownBlockStability.INSTANCE.writeEnum(value.stability, buf);
        buf.putLong(value.start);
        buf.putLong(value.end);
        FfiConverterSequenceBlock.INSTANCE.writeValue(value.children, buf);
    }
}
