/*
 * Serializes a list of ChatAttachmentName values as a four-byte element count followed by each
 * element, in list order. Each element is encoded by ChatRecordConverter.instance. allocationSize
 * adds up the element sizes plus the count prefix. write emits the elements in iteration order,
 * and read takes the count and then decodes that many elements. All three must therefore agree
 * with the element converter. The lift and lower paths give this converter to
 * FfiConverter.DefaultImpls. The Object overrides cast to a raw List, so element types are not
 * checked at that point.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatAttachmentName;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * The annotation carries Kotlin source-mapping data for debuggers and takes no part in encoding.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningPresentation\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatListeningPresentation\n*L\n133654#1:137862\n133654#1:137863,3\n133660#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatListeningPresentation implements FfiConverter {
    @NonNull
    public static final FfiConverterSequenceTypeChatListeningPresentation INSTANCE = new FfiConverterSequenceTypeChatListeningPresentation(0);

    public FfiConverterSequenceTypeChatListeningPresentation() {
    }

    public FfiConverterSequenceTypeChatListeningPresentation(int i) {
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<ChatAttachmentName> value) {
        Iterable<ChatAttachmentName> iterable = value;
        // The list capacity is only a hint: the collection's size when it has one, otherwise 10.
        // It does not affect the result.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatAttachmentName item : iterable) {
            // Each element's size comes from the same converter that write and read use, so the
            // total stays consistent with the bytes actually produced.
            ULongCollections.add(ChatRecordConverter.instance.allocationSize(item), sizes);
        }
        // The sizes are summed as unsigned longs and then 4 is added for the count. For example,
        // elements of 10, 12 and 8 bytes give 30 + 4 = 34, and an empty list gives 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatAttachmentName> liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ChatAttachmentName> liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<ChatAttachmentName> value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<ChatAttachmentName> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void write(@NonNull List<ChatAttachmentName> value, @NonNull ByteBuffer buf) {
        // Elements must be written in the order the iterator yields them, because read rebuilds
        // the list strictly in stream order.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ChatAttachmentName item = (ChatAttachmentName) iterator.next();
            ChatRecordConverter.instance.write(item, buf);
        }
    }

    @Override
    @NonNull
    public List<ChatAttachmentName> read(@NonNull ByteBuffer buf) {
        // The count is trusted as given. Zero yields an empty list, and a negative count makes the
        // ArrayList constructor throw IllegalArgumentException before any element is read.
        int len = buf.getInt();
        ArrayList<ChatAttachmentName> list = new ArrayList<>(len);

        for(int index = 0; index < len; ++index) {
            // Each element read advances the shared buffer position past its own bytes, so the
            // next element starts where the previous one ended.
            list.add(ChatRecordConverter.instance.read(buf));
        }

        return list;
    }

    @Override
    public List<ChatAttachmentName> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public List<ChatAttachmentName> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((List) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) v);
    }

    @Override
    public List<ChatAttachmentName> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((List) v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((List) v);
    }
}
