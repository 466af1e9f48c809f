/*
 * Lowers and lifts lists of ScheduledConnectorSelectionView as a 4-byte element count followed by
 * each element encoded by FfiConverterPair3. sizeOf, read and writeValue each delegate per element
 * to that converter's sizeOf, read and writeValue, so the list layout holds only if those three
 * agree. The generic Object overloads cast to List and forward to the typed methods, and the
 * converter holds no state of its own.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.ScheduledConnectorSelectionView;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledConnectorSelectionView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledConnectorSelectionView\n*L\n135754#1:137862\n135754#1:137863,3\n135760#1:137866,2\n*E\n")
public final class FfiConverterSequenceScheduledConnectorSelectionView implements FfiConverter {

    @NonNull
    public static final FfiConverterSequenceScheduledConnectorSelectionView INSTANCE = new FfiConverterSequenceScheduledConnectorSelectionView(0);

    public FfiConverterSequenceScheduledConnectorSelectionView() {
    }

    @Override
    public List<ScheduledConnectorSelectionView> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer byteBuffer) {
        writeValue((List) value, byteBuffer);
    }

    @Override
    public long allocationSize(Object value) {
        return sizeOf((List) value);
    }

    @Override
    public List<ScheduledConnectorSelectionView> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ScheduledConnectorSelectionView> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Example: two views sized 12 and 18 bytes give 30 plus the 4-byte count, 34 in all; an empty
     * list gives 4.
     */
    public long sizeOf(@NonNull List<ScheduledConnectorSelectionView> value) {
        // A null list fails with a NullPointerException before any element is sized.
        value.getClass();
        Iterable<ScheduledConnectorSelectionView> iterable = value;
        // Presized to the list's size, because collectionSizeOrDefault returns a Collection's
        // size; the 10 applies only to other iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduledConnectorSelectionView item : iterable) {
            ULongCollections.add(FfiConverterPair3.INSTANCE.sizeOf(item), sizes);
        }
        // 4 bytes for the item count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ScheduledConnectorSelectionView> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ScheduledConnectorSelectionView> liftUnchecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<ScheduledConnectorSelectionView> value) {
        return lowerToRustBuffer((Object) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBufferDirect(@NonNull List<ScheduledConnectorSelectionView> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ScheduledConnectorSelectionView> read(@NonNull ByteBuffer buf) {
        // A count of 0 returns an empty list without touching any element bytes; a negative count
        // makes new ArrayList throw IllegalArgumentException.
        int count = buf.getInt();
        List<ScheduledConnectorSelectionView> items = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Elements are decoded back to back, and each read leaves buf at the start of the next
            // one.
            items.add(FfiConverterPair3.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    public void writeValue(@NonNull List<ScheduledConnectorSelectionView> value, @NonNull ByteBuffer buf) {
        // The count must come before the elements because read takes it first; the helper gets buf
        // ahead of the loop and returns the iterator over value.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ScheduledConnectorSelectionView item = (ScheduledConnectorSelectionView) iterator.next();
            // This must write exactly the bytes FfiConverterPair3.sizeOf counted for the element,
            // or the elements will not fit in a buffer sized from sizeOf.
            FfiConverterPair3.INSTANCE.writeValue(item, buf);
        }
    }

    /**
     * INSTANCE is created through this overload; the argument has no effect.
     */
    public FfiConverterSequenceScheduledConnectorSelectionView(int marker) {
    }
}
