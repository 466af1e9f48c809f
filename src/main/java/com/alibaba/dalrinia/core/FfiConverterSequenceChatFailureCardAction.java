/*
 * Converts a list of ChatFailureCardAction values to a length-prefixed sequence and back. The
 * list's element count goes first as a four-byte int, then each element is encoded in order by
 * DownloadEntry. The buffer-level lift and lower calls all route through FfiConverter.DefaultImpls
 * with this converter, and the Object overrides cast to List. computeSize counts each element as
 * four bytes, so the DownloadEntry encoding must be four bytes for the computed size to match what
 * write emits.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatFailureCardAction\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatFailureCardAction\n*L\n136538#1:137862\n136538#1:137863,3\n136544#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatFailureCardAction implements FfiConverter {
    @NonNull
    public static final FfiConverterSequenceChatFailureCardAction INSTANCE = new FfiConverterSequenceChatFailureCardAction(0);

    public FfiConverterSequenceChatFailureCardAction() {
    }

    public FfiConverterSequenceChatFailureCardAction(int i) {
    }

    @Override
    public Object lift(final RustBuffer.ByValue value) {
        // Unchecked cast; element types are not verified here and are only checked where elements
        // are used.
        return (List<? extends ChatFailureCardAction>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToBuffer(final Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(final Object value, final ByteBuffer buf) {
        write((List) value, buf);
    }

    @Override
    public long allocationSize(final Object value) {
        return computeSize((List) value);
    }

    @Override
    public Object liftFfi(final Object o) {
        return (List<? extends ChatFailureCardAction>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(final RustBuffer.ByValue rbuf) {
        return (List<? extends ChatFailureCardAction>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long computeSize(@NonNull List<? extends ChatFailureCardAction> value) {
        // The capacity hint is the list's own size, since a List is a Collection; 10 would only be
        // used for a non-collection.
        Collection<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        // Every element adds four bytes, whatever the DownloadEntry sizeOf call reports.
        for (ChatFailureCardAction action : value) {
            DownloadEntry.INSTANCE.sizeOf(action);
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }
        // Elements plus the four-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ChatFailureCardAction> liftFrom(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ChatFailureCardAction> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToByValue(@NonNull List<? extends ChatFailureCardAction> value) {
        return lowerToBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<? extends ChatFailureCardAction> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ChatFailureCardAction> read(@NonNull ByteBuffer buf) {
        // The count is a signed int, and a negative count makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        int length = buf.getInt();
        ArrayList<ChatFailureCardAction> list = new ArrayList<>(length);
        // Elements are read one after another with no separators, so each DownloadEntry read must
        // consume exactly what its write produced.
        for (int index = 0; index < length; index++) {
            list.add(DownloadEntry.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(final Object value) {
        return lowerToBuffer((List) value);
    }

    public void write(@NonNull List<? extends ChatFailureCardAction> value, @NonNull ByteBuffer buf) {
        // The length is written before any element so read can size its list first; the iterator
        // this returns drives the element loop.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

        while (iterator.hasNext()) {
            ChatFailureCardAction action = (ChatFailureCardAction) iterator.next();
            DownloadEntry.INSTANCE.write(action, buf);
        }
    }
}
