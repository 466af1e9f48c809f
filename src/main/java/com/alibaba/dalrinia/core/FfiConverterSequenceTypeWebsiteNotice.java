/*
 * Serializes a list of WebsiteNotice values as a 4-byte element count followed by each notice in
 * list order, with each notice encoded by FfiConverterWebsiteNotice. allocationSize, write and
 * read share that one layout and must change together. The lift and lower overloads only cast
 * their argument and hand it, with this converter, to FfiConverter.DefaultImpls. The class keeps
 * no state and is reached through INSTANCE.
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
import unnamed.WebsiteNotice;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteNotice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteNotice\n*L\n136286#1:137862\n136286#1:137863,3\n136292#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeWebsiteNotice implements FfiConverterRustBuffer {
    /**
     * Single shared converter, created through the int constructor, whose argument is unused; the
     * class has no per-instance state.
     */
    @NonNull
    public static final FfiConverterSequenceTypeWebsiteNotice INSTANCE = new FfiConverterSequenceTypeWebsiteNotice(0);

    public FfiConverterSequenceTypeWebsiteNotice() {
    }

    public long allocationSize(@NonNull List<WebsiteNotice> iterator) {
        // A null list throws NullPointerException from getClass() before any size is computed.
        iterator.getClass();
        Iterable<WebsiteNotice> notices = iterator;
        // Because a List is a Collection, collectionSizeOrDefault yields its real size here,
        // giving one presized slot per notice.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(notices, 10));
        for (WebsiteNotice notice : notices) {
            // Sizes come from the same per-notice converter that write and read use. Example:
            // three notices of 8, 8 and 15 bytes total 31, and the count prefix makes 35; with no
            // notices the result is 4.
            ULongCollections.add(FfiConverterWebsiteNotice.INSTANCE.allocationSize(notice), sizes);
        }
        // 4 bytes for the length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List<WebsiteNotice>)o);
    }


    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerIntoRustBuffer((List)o);
    }

    @Override
    public Object lift(Object o) {
        // Only a RustBuffer.ByValue is accepted; any other argument fails the cast with
        // ClassCastException.
        return (List<? extends WebsiteNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<WebsiteNotice> iterator) {
        return lowerIntoRustBuffer(iterator);
    }

    public void write(@NonNull List<WebsiteNotice> iterator, @NonNull ByteBuffer buf) {
        // The list and buffer go to writeSequenceLength first, and its returned iterator then
        // drives the per-notice writes, so notices land in list order after whatever it wrote.
        // read takes a 4-byte int count before the elements.
        Iterator it = SequenceLengthWriter.writeSequenceLength(iterator, buf);
        while (it.hasNext()) {
            WebsiteNotice iterData = (WebsiteNotice)it.next();
            FfiConverterWebsiteNotice.INSTANCE.write(iterData, buf);
        }
    }

    @Override
    @NonNull
    public List<WebsiteNotice> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The leading int is taken as the element count. A negative value makes the ArrayList
        // constructor throw IllegalArgumentException before any notice is read.
        int len = buf.getInt();
        ArrayList<WebsiteNotice> builder = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each notice is read at the buffer's current position, so each read must consume
            // exactly the bytes the matching write produced to keep later notices aligned.
            builder.add((FfiConverterWebsiteNotice.INSTANCE.read(buf)));
        }
        return builder;
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends WebsiteNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buf) {
        write((List) o, buf);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends WebsiteNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<WebsiteNotice> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<WebsiteNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<WebsiteNotice> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
        return (List<WebsiteNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull List<WebsiteNotice> iterator) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, iterator);
    }

    public FfiConverterSequenceTypeWebsiteNotice(int i) {
    }
} /* class FfiConverterSequenceTypeWebsiteNotice */
