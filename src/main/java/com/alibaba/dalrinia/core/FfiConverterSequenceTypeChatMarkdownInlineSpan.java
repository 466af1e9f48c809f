/*
 * Encodes a List<ChatMarkdownInlineSpan> as a 4-byte element count followed by each span. Every
 * span is delegated to SessionStateConverter3 for its size, read and write. allocationSize totals
 * the per-span sizes plus the count, read takes the count and then reads that many spans in
 * sequence, and write emits the count before the spans. All three must use the same element
 * converter so that sizes and bytes agree. Lift and lower go through the FfiConverter.DefaultImpls
 * helpers with this converter, and the Object overrides cast and forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatMarkdownInlineSpan;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineSpan\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineSpan\n*L\n133794#1:137862\n133794#1:137863,3\n133800#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatMarkdownInlineSpan implements FfiConverter {

    /**
     * No instance fields exist, so callers share this single instance.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatMarkdownInlineSpan INSTANCE = new FfiConverterSequenceTypeChatMarkdownInlineSpan(0);

    public FfiConverterSequenceTypeChatMarkdownInlineSpan() {
    }

    /**
     * The Object-returning overrides cast the helper's result to a list of spans. The typed
     * liftValue and liftFromBuffer make the same call and return it as a List.
     */
    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatMarkdownInlineSpan>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends ChatMarkdownInlineSpan>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatMarkdownInlineSpan>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sizes each span and adds 4 for the count. For example, three spans of 5, 8 and 5 bytes give
     * 5 + 8 + 5 + 4 = 22, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<ChatMarkdownInlineSpan> list) {
        // For a List argument, collectionSizeOrDefault returns its size, so the list of sizes is
        // presized to the number of spans.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (ChatMarkdownInlineSpan span : list) {
            ULongCollections.add(SessionStateConverter3.INSTANCE.allocationSize(span), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatMarkdownInlineSpan> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<ChatMarkdownInlineSpan> liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<ChatMarkdownInlineSpan> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull List<ChatMarkdownInlineSpan> obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public List<ChatMarkdownInlineSpan> read(@NonNull ByteBuffer buf) {
        // The count is a signed 32-bit int. Zero returns an empty list, a negative value makes the
        // ArrayList constructor throw IllegalArgumentException, and too few remaining bytes make
        // getInt throw BufferUnderflowException.
        int len = buf.getInt();
        ArrayList<ChatMarkdownInlineSpan> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each span is read directly after the previous one, with no separators, so every
            // element read must consume exactly the bytes its write produced.
            list.add(SessionStateConverter3.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void write(@NonNull List<ChatMarkdownInlineSpan> value, @NonNull ByteBuffer buf) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        // Spans follow the count in iteration order. A change to the element converter here must
        // be mirrored in read and allocationSize.
        while (iterator.hasNext()) {
            ChatMarkdownInlineSpan span = (ChatMarkdownInlineSpan) iterator.next();
            SessionStateConverter3.INSTANCE.write(span, buf);
        }
    }

    /**
     * Neither constructor keeps state; this overload builds INSTANCE.
     */
    public FfiConverterSequenceTypeChatMarkdownInlineSpan(int i) {
    }
}
