/*
 * Moves lists of SectionData across the Rust FFI boundary. This class handles only the list
 * framing and passes each element to PairConverter9. computeAllocationSize sizes a list before it
 * is written. writeItems emits the framing and then each element in iteration order, and read
 * rebuilds the list in that same order. The typed lift, liftChecked, lower and lowerDirect methods
 * and the Object-typed overrides all end in FfiConverter.DefaultImpls, which drives these
 * per-buffer methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.SectionData;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a list of SectionData as a 4-byte element count followed by each element in list
 * order.
 */
public final class ChangeItemListConverter implements FfiConverter {

    /**
     * Shared instance; the class has no fields, so every caller can reuse this one object.
     */
    @NonNull
    public static final ChangeItemListConverter INSTANCE = new ChangeItemListConverter(0);

    public ChangeItemListConverter() {
    }

    @Override
    public Object liftFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftCheckedFromBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public long allocationSize(Object value) {
        // The unchecked cast throws ClassCastException for a non-List argument before any sizing
        // happens.
        return computeAllocationSize((List) value);
    }

    public long computeAllocationSize(@NonNull List<SectionData> value) {
        // getClass() on a null list throws NullPointerException before iteration starts.
        value.getClass();
        Iterable iterable = (Iterable) value;
        // Kotlin's collectionSizeOrDefault returns the list's own size here, because the argument
        // is a Collection. Example: elements sized 10, 12 and 8 sum to 30, so the method returns
        // 34.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            ULongCollections.addULong(PairConverter9.INSTANCE.allocationSize((SectionData) it.next()), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4;
    }

    @NonNull
    public List<SectionData> lift(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<SectionData> liftChecked(@NonNull RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public RustBuffer.ByValue lower(@NonNull List<SectionData> value) {
        // This goes through lowerToRustBuffer, which calls the same
        // DefaultImpls.lowerIntoRustBuffer as lowerDirect, so both overloads produce the same
        // buffer.
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<SectionData> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<SectionData> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is a signed 4-byte int. Zero yields an empty list without reading further, and
        // a negative value makes the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<SectionData> items = new ArrayList<>(size);
        for (int index = 0; index < size; index++) {
            // Each call advances buf past exactly one element, so elements must be read strictly
            // in sequence; a count of 2 reads two records and leaves buf just after the second.
            items.add(PairConverter9.INSTANCE.read(buf));
        }
        return items;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeItems((List) value, buf);
    }

    public void writeItems(@NonNull List<SectionData> value, @NonNull ByteBuffer buf) {
        // read consumes a 4-byte count before the elements, so whatever writeSizeAndIterate places
        // ahead of them must match that layout and the 4 bytes that computeAllocationSize adds.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            PairConverter9.INSTANCE.write((SectionData) iterator.next(), buf);
        }
    }

    public ChangeItemListConverter(int unused) {
    }
}
