/*
 * Converts a list of lists of ChatArtifact to a length-prefixed byte encoding and back. Each inner
 * list is handled entirely by FfiConverterSequenceArtifact, so this class only frames the outer
 * level. That framing is a 4-byte int count, read with getInt, followed by the inner encodings in
 * list order. sizeOf, writeValue and read must agree on it. Object-typed interface methods cast to
 * List and forward, and the RustBuffer lift and lower paths go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatArtifact;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceSequenceTypeChatToolArtifact\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceSequenceTypeChatToolArtifact\n*L\n136930#1:137862\n136930#1:137863,3\n136936#1:137866,2\n*E\n")
public final class FfiConverterSequenceSequenceTypeChatToolArtifact implements FfiConverter {
    /**
     * Shared instance; no per-call state is kept in the class.
     */
    @NonNull
    public static final FfiConverterSequenceSequenceTypeChatToolArtifact INSTANCE = new FfiConverterSequenceSequenceTypeChatToolArtifact(0);

    public FfiConverterSequenceSequenceTypeChatToolArtifact() {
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
    public List<List<ChatArtifact>> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public List<List<ChatArtifact>> liftFfi(Object rbOrPointer) {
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
    public long sizeOf(@NonNull List<? extends List<ChatArtifact>> value) {
        // Pre-sizes the list of per-element sizes to the list's size, or to 10 when the argument
        // is not a Collection. The sizes are held as unsigned ULong values.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (List<ChatArtifact> item : value) {
            // Each inner list is sized by the same converter that writeValue and read use for it.
            ULongCollections.add(FfiConverterSequenceArtifact.INSTANCE.computeSize(item), sizes);
        }
        // For example, two inner lists measuring 12 and 8 bytes give 12 + 8 + 4 = 24. An empty
        // outer list gives just the 4-byte count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<List<ChatArtifact>> liftDirect(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public List<List<ChatArtifact>> liftAlternate(@NonNull RustBuffer.ByValue rbStruct) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbStruct);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<? extends List<ChatArtifact>> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<? extends List<ChatArtifact>> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<List<ChatArtifact>> read(@NonNull ByteBuffer buf) {
        // The count is a signed int. A count of 0 yields an empty list, and a negative count makes
        // the ArrayList constructor throw IllegalArgumentException.
        int seqLen = buf.getInt();
        ArrayList<List<ChatArtifact>> list = new ArrayList<>(seqLen);
        for (int i = 0; i < seqLen; i++) {
            // Inner lists are read strictly one after another. Each call advances buf past one
            // complete inner list.
            list.add(FfiConverterSequenceArtifact.INSTANCE.read(buf));
        }
        return list;
    }

    // writes the element count, then each element
    public void writeValue(@NonNull List<? extends List<ChatArtifact>> value, @NonNull ByteBuffer buf) {
        // writeLength puts the count into buf first and returns the Iterator the loop below walks.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            List item = (List) iterator.next();
            // Elements go out in iteration order, which is the order read rebuilds them in.
            FfiConverterSequenceArtifact.INSTANCE.writeValue(item, buf);
        }
    }

    /**
     * Constructor used for INSTANCE; its argument is not used.
     */
    public FfiConverterSequenceSequenceTypeChatToolArtifact(int i) {
    }
}
