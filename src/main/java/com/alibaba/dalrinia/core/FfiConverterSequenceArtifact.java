/*
 * Converts a list of ChatArtifact to and from a buffer as a four-byte element count followed by
 * each element encoded by FfiConverterTypeLayout. computeSize, writeValue and read walk the list
 * in the same order with the same element converter. As a result, the byte count reported for
 * allocation matches what is written and what read later consumes. read trusts the leading count
 * and decodes exactly that many elements back to back, so each element's encoding must consume
 * precisely its own bytes. The Object-typed interface methods cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatArtifact;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatToolArtifact\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatToolArtifact\n*L\n134242#1:137862\n134242#1:137863,3\n134248#1:137866,2\n*E\n")
public final class FfiConverterSequenceArtifact implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceArtifact INSTANCE = new FfiConverterSequenceArtifact(0);

    public FfiConverterSequenceArtifact() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatArtifact>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
        return (List<? extends ChatArtifact>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatArtifact>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long computeSize(@NonNull List<ChatArtifact> list) {
        Iterable<ChatArtifact> iterable = (Iterable) list;
        // Presized to the list's size when that is known, otherwise to ten, so collecting the
        // per-element sizes does not regrow the list.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatArtifact artifact : iterable) {
            // Each element's own encoded size, which can differ per artifact, is collected as an
            // unsigned long. For example, three artifacts sized 12, 30 and 7 sum to 49, plus the
            // count gives 53 bytes. An empty list gives 4.
            ULongCollections.add(FfiConverterTypeLayout.INSTANCE.computeSize(artifact), sizes);
        }
        // four-byte length prefix plus the size of every element
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatArtifact> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatArtifact> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatArtifact> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ChatArtifact> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ChatArtifact> read(@NonNull ByteBuffer buf) {
        int count = buf.getInt();
        // A negative count read from a damaged buffer makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        ArrayList<ChatArtifact> list = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Elements are appended in the order they were written, so the decoded list keeps the
            // writer's order.
            list.add(FfiConverterTypeLayout.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeValue(@NonNull List<ChatArtifact> list, @NonNull ByteBuffer buf) {
        // writes the element count, then each element in order
        Iterator iterator = SequenceLengthWriter.writeLength(list, buf);
        // Consumes the iterator returned once the count has been written. Each element is written
        // by the same converter that computeSize asked for its size, so the written bytes match
        // the allocation.
        while (iterator.hasNext()) {
            ChatArtifact artifact = (ChatArtifact) iterator.next();
            FfiConverterTypeLayout.INSTANCE.writeValue(artifact, buf);
        }
    }

    public FfiConverterSequenceArtifact(int i) {
    }
}
