/*
 * Encodes a List<String> as a 4-byte element count followed by each element in list order, with
 * every element going through FfiConverterString. allocationSize adds each element's size to the 4
 * bytes of the count so a buffer can be sized before write fills it. read rebuilds the list by
 * taking the count and then reading that many strings in sequence. The lift and lower methods pass
 * this converter to the FfiConverter.DefaultImpls helpers, and the Object overrides cast and
 * forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceString\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceString\n*L\n133206#1:137862\n133206#1:137863,3\n133212#1:137866,2\n*E\n")
public final class FfiConverterSequenceString implements FfiConverter {

    /**
     * The class has no instance fields, so this one instance can be shared everywhere.
     */
    @NonNull
    public static final FfiConverterSequenceString INSTANCE = new FfiConverterSequenceString(0);

    public FfiConverterSequenceString() {
    }

    @Override
    public List<String> lift(RustBuffer.ByValue value) {
        return (List<String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List) obj);
    }

    /**
     * This override returns Object. It casts the helper's result to a list, just as the typed
     * liftValue and liftFromBuffer calls do with the same arguments.
     */
    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends String>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Collects one size per element into a list and sums it. For two strings of 6 and 9 bytes, the
     * result is 6 + 9 + 4 = 19. An empty list needs just the 4 bytes of the count.
     */
    public long allocationSize(@NonNull List<String> list) {
        // Because a List is passed, collectionSizeOrDefault yields its element count, which
        // presizes the list of sizes; the default 10 is not used here.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (String item : list) {
            ULongCollections.add(FfiConverterString.INSTANCE.allocationSize(item), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<String> liftValue(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public List<String> liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<String> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBoxed(@NonNull List<String> obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, obj);
    }

    @Override
    @NonNull
    public List<String> read(@NonNull ByteBuffer buf) {
        // The count is a signed 32-bit int read in the buffer's byte order. Zero yields an empty
        // list. A negative count makes the ArrayList constructor throw IllegalArgumentException
        // before any element is read.
        int len = buf.getInt();
        ArrayList<String> list = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Elements are appended in the order they are read, which keeps the order in which
            // write emitted them.
            list.add(FfiConverterString.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    public void write(@NonNull List<String> value, @NonNull ByteBuffer buf) {
        // writes the element count, then each element
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        // Each element is written right after the count, in iteration order, using the same
        // converter that read and allocationSize use.
        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            FfiConverterString.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceString(int i) {
    }
}
