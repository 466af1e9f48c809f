/*
 * Converts lists of ChatAttachmentCandidate2 to and from a flat byte form and hands each element
 * to FfiConverterTypeSearchResult.INSTANCE. read takes a 4-byte count followed by that many
 * elements. write passes the list to SequenceLengthWriter and then writes each element the
 * returned iterator yields. allocationSize adds the per-element sizes to the count bytes. The
 * typed and untyped lift and lower entry points all pass this converter to the shared
 * FfiConverter.DefaultImpls helpers, so the byte layout itself lives only in read, write and
 * allocationSize, and those three must stay in agreement.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;
import unnamed.ChatAttachmentCandidate2;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatAttachmentCandidate\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatAttachmentCandidate\n*L\n133318#1:137862\n133318#1:137863,3\n133324#1:137866,2\n*E\n")
public final class ChatAttachmentCandidateListConverter implements FfiConverter {
    /**
     * Shared instance: the class has no instance fields, so one object can serve every caller.
     */
    @NonNull
    public static final ChatAttachmentCandidateListConverter INSTANCE = new ChatAttachmentCandidateListConverter(0);

    public ChatAttachmentCandidateListConverter() {}

    @Override
    public List<ChatAttachmentCandidate2> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        // Untyped entry point that casts and forwards to the typed write, so an argument that is
        // not a List fails with ClassCastException.
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public List<ChatAttachmentCandidate2> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ChatAttachmentCandidate2> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Sums each element's own size as reported by the element converter. For example, two
     * candidates of 10 and 6 bytes give 10 + 6 + 4 = 20, and an empty list gives just 4.
     */
    public long allocationSize(@NonNull List<ChatAttachmentCandidate2> list) {
        Iterable<ChatAttachmentCandidate2> iterable = list;
        // Presized to the list's length, since the argument is always a Collection; it holds one
        // size per element.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatAttachmentCandidate2 candidate : iterable) {
            ULongCollections.addBoxed(FfiConverterTypeSearchResult.INSTANCE.allocationSize(candidate), sizes);
        }
        // Elements plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatAttachmentCandidate2> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatAttachmentCandidate2> liftListFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ChatAttachmentCandidate2> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<ChatAttachmentCandidate2> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ChatAttachmentCandidate2> read(@NonNull ByteBuffer buffer) {
        // A count of zero yields an empty list. A negative count makes the ArrayList constructor
        // throw IllegalArgumentException before any element is read.
        int size = buffer.getInt();
        ArrayList<ChatAttachmentCandidate2> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Elements are decoded in buffer order, so the list keeps the order in which they were
            // written.
            list.add(FfiConverterTypeSearchResult.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull List<ChatAttachmentCandidate2> list, @NonNull ByteBuffer buffer) {
        // Elements are written in iterator order right after whatever the helper writes. read
        // expects a 4-byte count before the elements, so the two must match.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(list, buffer);
        while (iterator.hasNext()) {
            ChatAttachmentCandidate2 candidate = (ChatAttachmentCandidate2) iterator.next();
            FfiConverterTypeSearchResult.INSTANCE.write(candidate, buffer);
        }
    }

    public ChatAttachmentCandidateListConverter(int i) {}
}
