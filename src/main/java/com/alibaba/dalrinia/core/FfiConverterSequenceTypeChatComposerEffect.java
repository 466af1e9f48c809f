/*
 * Converts a List of ChatComposerEffect for the foreign-function boundary as a four-byte element
 * count followed by each element, encoded by ChatComposerEffectConverter in list order.
 * allocationSize gathers each element's size and then sums them. read rebuilds the list by reading
 * the count and then that many elements. write emits the length through SequenceLengthWriter
 * before walking the elements. Object-typed overrides cast to a raw List and forward to the typed
 * overloads, while lift and lower go through the FfiConverter default implementations.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ChatComposerEffect;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerEffect\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerEffect\n*L\n133402#1:137862\n133402#1:137863,3\n133408#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatComposerEffect implements FfiConverterRustBuffer {

    @NonNull
    public static final FfiConverterSequenceTypeChatComposerEffect INSTANCE = new FfiConverterSequenceTypeChatComposerEffect(0);

    public FfiConverterSequenceTypeChatComposerEffect() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends ChatComposerEffect>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftRaw(Object value) {
        return (List<? extends ChatComposerEffect>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends ChatComposerEffect>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull List<ChatComposerEffect> value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Iterable<ChatComposerEffect> effects = value;
        // Sizes are collected as ULong values into a list presized to the element count, or to 10
        // when the Iterable reports no size. For example, three effects of 8, 12 and 5 bytes sum
        // to 25, and adding the count gives 29. An empty list sizes to just 4.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(effects, 10));
        for (ChatComposerEffect effect : effects) {
            ULongCollections.addULong(ChatComposerEffectConverter.INSTANCE.allocationSize(effect), sizes);
        }
        // Element sizes plus the four-byte element count.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatComposerEffect> liftTyped(@NonNull RustBuffer.ByValue value) {
        return (List<ChatComposerEffect>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatComposerEffect> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return (List<ChatComposerEffect>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<ChatComposerEffect> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<ChatComposerEffect> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatComposerEffect> read(@NonNull ByteBuffer buf) {
        Intrinsics.checkNotNullParameter(buf, "buf");
        // The count is read as a signed int. A count of zero yields an empty list. The ArrayList
        // capacity comes straight from this number, and ArrayList rejects a negative capacity with
        // IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<ChatComposerEffect> list = new ArrayList<>(count);
        // Elements are read one after another from the same buffer, so the list order matches the
        // order in which they were written.
        for (int i = 0; i < count; i++) {
            list.add(ChatComposerEffectConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    public void write(@NonNull List<ChatComposerEffect> value, @NonNull ByteBuffer buf) {
        // writeLength receives the list and buf and returns the Iterator that the loop below
        // drains. The count must go out before the elements, because read takes it first.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ChatComposerEffect effect = (ChatComposerEffect) it.next();
            // Each element follows the previous one with no separator. Read can therefore find
            // where the next element starts only through ChatComposerEffectConverter's own
            // encoding.
            ChatComposerEffectConverter.INSTANCE.write(effect, buf);
        }
    }

    // Used to create the shared INSTANCE.
    public FfiConverterSequenceTypeChatComposerEffect(int marker) {
    }
}
