/*
 * Converts lists of ChatPromptFile to and from a 4-byte count followed by each file encoded by
 * FfiConverterTypeChatPromptFile. write and read walk the same order, and allocationSize predicts
 * the bytes write will use. Lifting and lowering hand this converter to FfiConverter.DefaultImpls.
 * The Object-typed overrides cast their argument and then forward it.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatPromptFile;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptFile\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptFile\n*L\n133934#1:137862\n133934#1:137863,3\n133940#1:137866,2\n*E\n")
public final class ChatPromptFileListConverter implements FfiConverterRustBuffer {

    @NonNull
    public static final ChatPromptFileListConverter INSTANCE = new ChatPromptFileListConverter(0);

    public ChatPromptFileListConverter() {
    }

    @Override // FfiConverterRustBuffer
    public Object lift(RustBuffer.ByValue value) {
        // Unchecked cast, so the list's elements are not checked to be ChatPromptFile here.
        return (List<? extends ChatPromptFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override // FfiConverterRustBuffer
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override // FfiConverterRustBuffer
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override // FfiConverterRustBuffer
    public Object lift(Object value) {
        return (List<? extends ChatPromptFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override // FfiConverterRustBuffer
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatPromptFile>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Writes the element count, then each element.
    public void write(@NonNull List<ChatPromptFile> value, @NonNull ByteBuffer buf) {
        // The returned iterator drives the element loop. Elements are appended directly after the
        // count in list order, which is the order read expects.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            ChatPromptFile chatPromptFile = (ChatPromptFile) iterator.next();
            FfiConverterTypeChatPromptFile.INSTANCE.write(chatPromptFile, buf);
        }
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<ChatPromptFile> value) {
        Iterable<ChatPromptFile> iterable = value;
        // Sizing the list uses the collection's size, or 10 when the iterable is not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatPromptFile chatPromptFile : iterable) {
            // Each file's size is stored as a boxed unsigned long for the unsigned sum that
            // follows.
            ULongCollections.addBoxed(FfiConverterTypeChatPromptFile.INSTANCE.allocationSize(chatPromptFile), sizes);
        }
        // Example: three files of 8, 12 and 20 bytes give 40 + 4 = 44 bytes. An empty list needs
        // only the 4-byte count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatPromptFile> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatPromptFile> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatPromptFile> value) {
        // Goes through the Object-typed lowerIntoRustBuffer, which casts back to List before
        // calling the shared default.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<ChatPromptFile> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    @Override // FfiConverterRustBuffer
    public List<ChatPromptFile> read(@NonNull ByteBuffer buf) {
        // A negative count would make new ArrayList throw IllegalArgumentException. A count of 0
        // returns an empty list without touching more of buf.
        int size = buf.getInt();
        ArrayList<ChatPromptFile> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Every element read consumes its bytes from buf, keeping the position aligned for the
            // next one.
            list.add(FfiConverterTypeChatPromptFile.INSTANCE.read(buf));
        }
        return list;
    }

    @Override // FfiConverterRustBuffer
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * Its int argument is unused; it exists so INSTANCE has a constructor to call.
     */
    public ChatPromptFileListConverter(int ignored) {
    }
}
