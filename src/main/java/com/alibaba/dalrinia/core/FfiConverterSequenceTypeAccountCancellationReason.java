/*
 * Converts a List of AccountCancellationReason to and from a length-prefixed byte sequence for the
 * Rust buffer boundary. The layout is a 4-byte item count followed by each item in list order, and
 * FfiConverterTypePair encodes and decodes every item. allocationSize adds up the per-item sizes
 * plus the prefix. write() gets the prefix written by SequenceLengthWriter and then writes each
 * item. The Object overloads cast to a raw List and forward, and lifting goes through the shared
 * FfiConverter default helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAccountCancellationReason\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAccountCancellationReason\n*L\n133290#1:137862\n133290#1:137863,3\n133296#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeAccountCancellationReason implements FfiConverterRustBuffer {

    /**
     * Shared instance. The converter keeps no fields, so all sequence conversions can share it.
     */
    @NonNull
    public static final FfiConverterSequenceTypeAccountCancellationReason INSTANCE = new FfiConverterSequenceTypeAccountCancellationReason(0);

    public FfiConverterSequenceTypeAccountCancellationReason() {
    }

    /**
     * Gathers each item's size as a ULong into a list, presized to the collection size or 10 if
     * the size is unknown. It then adds the sizes up. For example, three items of 8 bytes each
     * give 24 + 4 = 28; an empty list gives 4.
     */
    public long allocationSize(@NonNull List<unnamed.AccountCancellationReason> value) {
        Iterable<unnamed.AccountCancellationReason> iterable = value;
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (unnamed.AccountCancellationReason item : iterable) {
            // Each item is sized by the same pair converter that write() uses, so the sum matches
            // the bytes actually written.
            ULongCollections.add(FfiConverterTypePair.INSTANCE.sizeOfPair(item), sizes);
        }
        // items plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<unnamed.AccountCancellationReason> liftValue(@NonNull RustBuffer.ByValue value) {
        return (List<unnamed.AccountCancellationReason>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<unnamed.AccountCancellationReason> liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return (List<unnamed.AccountCancellationReason>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<unnamed.AccountCancellationReason> value) {
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull List<unnamed.AccountCancellationReason> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<unnamed.AccountCancellationReason> read(@NonNull ByteBuffer buf) {
        // The count is a signed 4-byte int. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException before any item is read.
        int size = buf.getInt();
        ArrayList<unnamed.AccountCancellationReason> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Items are read one after another, and each read moves the buffer forward. Their
            // order must therefore match the order write() used.
            list.add(FfiConverterTypePair.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // The unchecked cast to a raw List relies on the caller passing a list of
        // AccountCancellationReason. A wrong element type only fails later, when an item is cast.
        return lowerIntoRustBuffer((List) value);
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        return (List<? extends unnamed.AccountCancellationReason>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public Object liftFfiValue(Object value) {
        return (List<? extends unnamed.AccountCancellationReason>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return (List<? extends unnamed.AccountCancellationReason>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        write((List) value, buf);
    }

    /**
     * Writes the count and the items in iteration order, the same layout read() expects.
     */
    public void write(@NonNull List<unnamed.AccountCancellationReason> value, @NonNull ByteBuffer buf) {
        // writes the length prefix and hands back an iterator over the items
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            unnamed.AccountCancellationReason item = (unnamed.AccountCancellationReason) iterator.next();
            // Every item goes through the pair converter whose read() is used on the way back, so
            // each item round-trips.
            FfiConverterTypePair.INSTANCE.writePair(item, buf);
        }
    }

    /**
     * The int argument has no effect. It is used only to construct INSTANCE.
     */
    public FfiConverterSequenceTypeAccountCancellationReason(int i) {
    }
}
