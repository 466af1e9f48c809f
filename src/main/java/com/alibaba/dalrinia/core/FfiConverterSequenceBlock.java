/*
 * Builds on the count-then-elements layout described on the class. computeSize, writeValue and
 * read all use FfiConverterTypeBlock and walk the list in the same order. This keeps the reported
 * allocation, the bytes written and the bytes read back in agreement. read decodes exactly as many
 * blocks as the leading count says, with no separators, so each block's encoding must consume
 * precisely its own bytes. The Object-typed interface methods cast to List and forward to the
 * typed methods, and the lift paths hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.FormattedBlock;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Encodes List<FormattedBlock> as a four-byte element count followed by each FormattedBlock in list order, using
 * FfiConverterTypeBlock.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownBlockSlice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownBlockSlice\n*L\n133710#1:137862\n133710#1:137863,3\n133716#1:137866,2\n*E\n")
public final class FfiConverterSequenceBlock implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceBlock INSTANCE = new FfiConverterSequenceBlock(0);

    public FfiConverterSequenceBlock() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends FormattedBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        writeValue((List) o, buf);
    }

    @Override
    public long allocationSize(Object o) {
        return computeSize((List) o);
    }

    @Override
    public Object liftFfi(Object o) {
        return (List<? extends FormattedBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends FormattedBlock>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull List<FormattedBlock> list) {
        Iterable<FormattedBlock> iterable = (Iterable) list;
        // Presized to the list's size when known, otherwise to ten, just to hold one size entry
        // per block.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (FormattedBlock block : iterable) {
            // Block sizes can vary, so each is asked of the block converter. For example, blocks
            // of 8 and 15 bytes give 23, plus four for the count, so 27. An empty list gives 4.
            ULongCollections.add(FfiConverterTypeBlock.INSTANCE.computeSize(block), sizes);
        }
        // four-byte length prefix plus the size of every element
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<FormattedBlock> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<FormattedBlock> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<FormattedBlock> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<FormattedBlock> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<FormattedBlock> read(@NonNull ByteBuffer buf) {
        int count = buf.getInt();
        // A negative count read from the buffer makes this ArrayList constructor throw
        // IllegalArgumentException before any block is read.
        ArrayList<FormattedBlock> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Blocks are appended in wire order, reproducing the writer's list order.
            list.add(FfiConverterTypeBlock.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeValue(@NonNull List<FormattedBlock> list, @NonNull ByteBuffer buf) {
        // writes the element count, then each element in order
        Iterator iterator = SequenceLengthWriter.writeLength(list, buf);
        // Walks the iterator returned after the count is written. Each block goes through the
        // block converter's Object-typed write, the same converter that computeSize used.
        while (iterator.hasNext()) {
            FormattedBlock block = (FormattedBlock) iterator.next();
            FfiConverterTypeBlock.INSTANCE.write(block, buf);
        }
    }

    public FfiConverterSequenceBlock(int i) {
    }
}
