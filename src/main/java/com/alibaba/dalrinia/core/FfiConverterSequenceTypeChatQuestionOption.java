/*
 * Converts lists of ChatQuestionOption to and from RustBuffer bytes laid out as a 4-byte count
 * followed by each element in list order. Every element is sized, written and read by
 * FfiConverterTypeTextRange.INSTANCE, so allocationSize, write and read must walk the elements the
 * same way for offsets to line up. The untyped lift and lower overrides cast their Object argument
 * and hand this converter to the FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatQuestionOption;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatQuestionOption\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatQuestionOption\n*L\n134074#1:137862\n134074#1:137863,3\n134080#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatQuestionOption implements FfiConverterRustBuffer {
    /**
     * Shared converter built through the int constructor, whose argument is ignored; the class has
     * no instance fields, so one object serves every caller.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatQuestionOption INSTANCE = new FfiConverterSequenceTypeChatQuestionOption(0);

    public FfiConverterSequenceTypeChatQuestionOption() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatQuestionOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    /**
     * Untyped overload: the argument is cast to RustBuffer.ByValue, so any other type fails with
     * ClassCastException before lifting starts.
     */
    @Override
    public Object lift(Object o) {
        return (List<? extends ChatQuestionOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    /**
     * Gives the same result as lift(RustBuffer.ByValue); both pass this converter to
     * liftFromRustBuffer.
     */
    @Override
    public Object lift2(RustBuffer.ByValue value) {
        return (List<? extends ChatQuestionOption>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: elements sized 12 and 20 bytes sum to 32, so the result is 36; an empty list gives
     * 4.
     */
    public long allocationSize(@NonNull List<ChatQuestionOption> list) {
        // Dereferences the list so a null argument fails here with NullPointerException.
        list.getClass();
        Iterable<ChatQuestionOption> iterable = (Iterable) list;
        // Presizes to the list size; collectionSizeOrDefault uses 10 only for an Iterable that is
        // not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatQuestionOption option : iterable) {
            ULongCollections.addBoxed(FfiConverterTypeTextRange.INSTANCE.allocationSize(option), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatQuestionOption> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatQuestionOption> liftListUnchecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Reaches the same helper as lowerListDirect, but through the untyped lowerToRustBuffer
     * override.
     */
    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ChatQuestionOption> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListDirect(@NonNull List<ChatQuestionOption> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ChatQuestionOption> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // The count comes first: getInt throws BufferUnderflowException if fewer than 4 bytes
        // remain, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<ChatQuestionOption> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each element read advances the shared buffer position, so elements are taken in the
            // order write produced them.
            list.add(FfiConverterTypeTextRange.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void write(@NonNull List<ChatQuestionOption> list, @NonNull ByteBuffer buffer) {
        // No other line here writes the count that read expects ahead of the elements, so it has
        // to come from SequenceLengthWriter.writeLength before the loop walks the returned
        // iterator.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
        while (iterator.hasNext()) {
            ChatQuestionOption option = (ChatQuestionOption) iterator.next();
            // Uses the same element converter as allocationSize and read, which keeps the reserved
            // size and the read layout in step with what is written.
            FfiConverterTypeTextRange.INSTANCE.write(option, buffer);
        }
    }

    public FfiConverterSequenceTypeChatQuestionOption(int i) {}
}
