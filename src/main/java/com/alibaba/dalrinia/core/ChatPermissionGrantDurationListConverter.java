/*
 * Converts lists of ChatPermissionGrantDuration to and from bytes. Each element is encoded and
 * decoded by FfiConverterTypeChatPermissionGrantDuration.INSTANCE. On the wire the list is a
 * 4-byte count followed by the elements in order. write gets its iterator from
 * SequenceLengthWriter and then emits each element. allocationSize charges a flat 4 bytes per
 * element plus 4 for the count, so it depends on the element encoding keeping that fixed width.
 * The lift and lower variants all route through the FfiConverter.DefaultImpls helpers with this
 * converter, which leaves the layout defined only by read, write and allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPermissionGrantDuration\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPermissionGrantDuration\n*L\n136650#1:137862\n136650#1:137863,3\n136656#1:137866,2\n*E\n")
public final class ChatPermissionGrantDurationListConverter implements FfiConverter {
    /**
     * Single shared converter. The class keeps no per-instance state.
     */
    @NonNull
    public static final ChatPermissionGrantDurationListConverter INSTANCE = new ChatPermissionGrantDurationListConverter(0);

    public ChatPermissionGrantDurationListConverter() {}

    @Override
    public List<ChatPermissionGrantDuration> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        // Casts the untyped argument to List, so any other type fails with ClassCastException
        // before anything is written.
        write((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public List<ChatPermissionGrantDuration> lift(Object o) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public List<ChatPermissionGrantDuration> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The size depends only on how many elements there are, not on their values. For example,
     * three durations give 3 × 4 + 4 = 16 bytes, and an empty list gives 4.
     */
    public long allocationSize(@NonNull List<? extends ChatPermissionGrantDuration> list) {
        Iterable<? extends ChatPermissionGrantDuration> iterable = list;
        Collection<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatPermissionGrantDuration duration : iterable) {
            // Each duration is counted as a fixed 4 bytes, whatever its value.
            FfiConverterTypeChatPermissionGrantDuration.INSTANCE.sizeOf(duration);
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }
        // Elements plus the 4-byte element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatPermissionGrantDuration> liftList(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatPermissionGrantDuration> liftListFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<? extends ChatPermissionGrantDuration> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToRustBuffer(@NonNull List<? extends ChatPermissionGrantDuration> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<ChatPermissionGrantDuration> read(@NonNull ByteBuffer buffer) {
        // The 4-byte count comes first. Zero gives an empty list, and a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int size = buffer.getInt();
        ArrayList<ChatPermissionGrantDuration> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            // Each element consumes its own bytes from the buffer, so the next one starts where
            // this one ended.
            list.add(FfiConverterTypeChatPermissionGrantDuration.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer(o);
    }

    public void write(@NonNull List<? extends ChatPermissionGrantDuration> list, @NonNull ByteBuffer buffer) {
        // Must emit elements in the same order that read rebuilds them, right after the helper's
        // output that read takes as the count.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(list, buffer);
        while (iterator.hasNext()) {
            ChatPermissionGrantDuration duration = (ChatPermissionGrantDuration) iterator.next();
            FfiConverterTypeChatPermissionGrantDuration.INSTANCE.write(duration, buffer);
        }
    }

    public ChatPermissionGrantDurationListConverter(int i) {}
}
