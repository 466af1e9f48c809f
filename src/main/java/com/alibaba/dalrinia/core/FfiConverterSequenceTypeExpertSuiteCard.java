/*
 * Converts lists of ExpertSuiteCard for transfer in a RustBuffer.ByValue. allocationSizeOfList,
 * writeList and read all walk the cards in order and pass each one to ExpertSuiteCardConverter. A
 * 4-byte count is added to the size and written before the cards. The lift and lower entry points
 * pass this shared INSTANCE to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;
import unnamed.ExpertSuiteCard;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * Converts a list of ExpertSuiteCard values to and from a 4-byte element count followed by each
 * card as ExpertSuiteCardConverter encodes it.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteCard\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeExpertSuiteCard\n*L\n135166#1:137862\n135166#1:137863,3\n135172#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeExpertSuiteCard implements FfiConverterRustBuffer {
    @NonNull
    public static final FfiConverterSequenceTypeExpertSuiteCard INSTANCE = new FfiConverterSequenceTypeExpertSuiteCard(0);

    @Override
    public List<ExpertSuiteCard> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public FfiConverterSequenceTypeExpertSuiteCard() {
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeList((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSizeOfList((List) obj);
    }

    @Override
    public List<ExpertSuiteCard> liftFfi(Object obj) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public List<ExpertSuiteCard> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    public long allocationSizeOfList(@NonNull List<ExpertSuiteCard> value) {
        // Example: cards measured at 12, 8 and 8 bytes give 28 + 4 = 32; an empty list sizes to 4.
        Iterable<ExpertSuiteCard> cards = value;
        // Collects one size per card. The capacity is the list size, or 10 when the iterable is
        // not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(cards, 10));
        for (ExpertSuiteCard card : cards) {
            // Each card may have its own size, so every card is measured and the sizes are summed
            // as unsigned values.
            ULongCollections.addULong(ExpertSuiteCardConverter.INSTANCE.allocationSize(card), sizes);
        }
        // 4 more bytes for the element count
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    @NonNull
    public List<ExpertSuiteCard> read(@NonNull ByteBuffer buf) {
        // The count is read first because writeList emits it ahead of the cards. A negative value
        // makes the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        List<ExpertSuiteCard> list = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each read moves buf past one card, so the cards come back in the order they were
            // written.
            list.add(ExpertSuiteCardConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) obj);
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ExpertSuiteCard> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ExpertSuiteCard> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @NonNull
    public List<ExpertSuiteCard> liftList(@NonNull RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ExpertSuiteCard> readList(@NonNull RustBuffer.ByValue byValue) {
        // Identical to liftList; it takes a whole RustBuffer.ByValue, not a position in a
        // ByteBuffer.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * read expects the count ahead of the cards, so writeLengthAndIterate runs before any card is
     * written. Each card then goes through ExpertSuiteCardConverter, the same converter used for sizing
     * and reading.
     */
    public void writeList(@NonNull List<ExpertSuiteCard> value, @NonNull ByteBuffer buf) {
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buf);
        while (iterator.hasNext()) {
            ExpertSuiteCard card = (ExpertSuiteCard) iterator.next();
            ExpertSuiteCardConverter.INSTANCE.write(card, buf);
        }
    }

    public FfiConverterSequenceTypeExpertSuiteCard(int marker) {
    }
}
