/*
 * Converts a list of MarkdownInlineImage to a length-prefixed byte encoding and back. The encoding
 * is a 4-byte int count followed by each element as encoded by FfiConverterTypeTimedRecord. That
 * same element converter supplies sizes in sizeOf, reads in read and writes in writeValue, which
 * keeps the three consistent. Object-typed interface methods cast to List and forward, and the
 * RustBuffer paths go through FfiConverter.DefaultImpls, which depends on these methods agreeing.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.MarkdownInlineImage;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineImage\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineImage\n*L\n133766#1:137862\n133766#1:137863,3\n133772#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatMarkdownInlineImage implements FfiConverter {
    /**
     * Stateless shared instance.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatMarkdownInlineImage INSTANCE = new FfiConverterSequenceTypeChatMarkdownInlineImage(0);

    public FfiConverterSequenceTypeChatMarkdownInlineImage() {
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((List) value);
    }

    @Override
    public List<MarkdownInlineImage> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public List<MarkdownInlineImage> liftFfi(Object rbOrPointer) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rbOrPointer);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    // 4 bytes for the element count plus the size of every element
    public long sizeOf(@NonNull List<MarkdownInlineImage> value) {
        // The size buffer starts at the list's size, or 10 when the argument is not a Collection.
        // Per-element sizes are unsigned ULong values.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (MarkdownInlineImage item : value) {
            // Each image is measured by the element converter that also writes and reads it.
            ULongCollections.add(FfiConverterTypeTimedRecord.INSTANCE.allocationSize(item), sizes);
        }
        // Three images of 30 bytes each, for example, total 30 + 30 + 30 + 4 = 94. An empty list
        // totals 4.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<MarkdownInlineImage> liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public List<MarkdownInlineImage> liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<MarkdownInlineImage> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<MarkdownInlineImage> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<MarkdownInlineImage> read(@NonNull ByteBuffer buf) {
        // The count is read as a signed int. Zero gives an empty list without touching buf
        // further, while a negative value makes new ArrayList throw IllegalArgumentException.
        int seqLen = buf.getInt();
        ArrayList<MarkdownInlineImage> list = new ArrayList<>(seqLen);
        for (int i = 0; i < seqLen; i++) {
            // Each call consumes exactly one element's bytes, so elements must be read in the
            // order they were written.
            list.add(FfiConverterTypeTimedRecord.INSTANCE.read(buf));
        }
        return list;
    }

    // writes the element count, then each element
    public void writeValue(@NonNull List<MarkdownInlineImage> value, @NonNull ByteBuffer buf) {
        // The helper writes the count before any element and returns the Iterator used below.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            MarkdownInlineImage item = (MarkdownInlineImage) iterator.next();
            // Elements are written in list order, matching read.
            FfiConverterTypeTimedRecord.INSTANCE.write(item, buf);
        }
    }

    /**
     * Constructor used for INSTANCE; the int is ignored.
     */
    public FfiConverterSequenceTypeChatMarkdownInlineImage(int i) {
    }
}
