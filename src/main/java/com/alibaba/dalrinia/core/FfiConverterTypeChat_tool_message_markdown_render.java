/*
 * Converts a ChatMarkdownProjection to and from a core buffer as message id, 8-byte source
 * revision, then the markdown block list. The Object-typed overrides cast and forward to the typed
 * read, write and sizeOf. The lift and lower variants all route through FfiConverter.DefaultImpls,
 * passing this converter as the argument. read, write and sizeOf must cover the same three fields
 * in the same order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ChatMarkdownProjection;
import unnamed.ChatToolParam;
import android.annotation.NonNull;

public final class FfiConverterTypeChat_tool_message_markdown_render implements FfiConverter {
    @NonNull
    public static final FfiConverterTypeChat_tool_message_markdown_render INSTANCE = new FfiConverterTypeChat_tool_message_markdown_render(0);

    public FfiConverterTypeChat_tool_message_markdown_render() {
    }

    /**
     * lift, liftFfi and liftFromRustBuffer all decode the same way, through
     * DefaultImpls.liftFromRustBuffer.
     */
    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (ChatMarkdownProjection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownProjection) o);
    }

    @Override
    public void write(Object o, ByteBuffer byteBuffer) {
        write((ChatMarkdownProjection) o, byteBuffer);
    }

    @Override
    public long allocationSize(Object o) {
        return sizeOf((ChatMarkdownProjection) o);
    }

    @Override
    public Object liftFfi(Object o) {
        return (ChatMarkdownProjection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (ChatMarkdownProjection) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long sizeOf(@NonNull ChatMarkdownProjection value) {
        // The + 8 is the source revision's fixed 8 bytes, so this value holds the message id plus
        // the revision before the blocks are added.
        long s_messageId = FfiConverterString.INSTANCE.computeSize(value.messageId) + 8;
        ULongConverter.INSTANCE.getClass();
        return FfiConverterSequenceChatMarkdownBlock.INSTANCE.computeAllocationSize(value.blocks) + s_messageId;
    }

    @NonNull
    public ChatMarkdownProjection liftValue(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public ChatMarkdownProjection liftValueFromBuffer(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull ChatMarkdownProjection value) {
        // Goes through lowerToRustBuffer, which reaches the same DefaultImpls.lowerIntoRustBuffer
        // call as lowerValueToRustBuffer.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull ChatMarkdownProjection value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public ChatMarkdownProjection read(@NonNull ByteBuffer buf) {
        String messageId = FfiConverterString.INSTANCE.read(buf);
        ULongConverter.INSTANCE.getClass();
        // The revision is read as a raw signed long, the same 8 bytes that write puts.
        long sourceRevision = buf.getLong();
        // Blocks are read last, after the 8-byte revision, matching write's order.
        List<ChatToolParam> blocks = FfiConverterSequenceChatMarkdownBlock.INSTANCE.read(buf);
        return new ChatMarkdownProjection(messageId, sourceRevision, blocks);
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((ChatMarkdownProjection) o);
    }

    public void write(@NonNull ChatMarkdownProjection value, @NonNull ByteBuffer buf) {
        FfiConverterString.INSTANCE.write(value.messageId, buf);
        ULongConverter ffiLongConverter = ULongConverter.INSTANCE;
        long j = value.sourceRevision;
        ffiLongConverter.getClass();
        buf.putLong(j);
        FfiConverterSequenceChatMarkdownBlock.INSTANCE.writeValue(value.blocks, buf);
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor with 0.
     */
    public FfiConverterTypeChat_tool_message_markdown_render(int i) {
    }
}
