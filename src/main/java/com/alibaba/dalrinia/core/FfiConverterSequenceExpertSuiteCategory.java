/*
 * Encodes a list of expert suite categories as a count followed by the categories, each handled by
 * TaskInfoConverter. allocationSizeOf, writeValue and read process the categories in list order
 * and must stay in step, or read would misparse the bytes after a mismatch. The Object-typed
 * interface methods cast and forward to the typed ones, and lifting and lowering go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ExpertSuiteCategoryFfi;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

/**
 * Converts a List<ExpertSuiteCategoryFfi> to and from a buffer as a 4-byte element count followed
 * by each category in list order, each encoded by TaskInfoConverter.
 */
public final class FfiConverterSequenceExpertSuiteCategory implements FfiConverter {
    /**
     * Shared instance made with the int constructor; both constructors are empty, so the object
     * carries no state.
     */
    @NonNull
    public static final FfiConverterSequenceExpertSuiteCategory INSTANCE = new FfiConverterSequenceExpertSuiteCategory(0);

    public FfiConverterSequenceExpertSuiteCategory() {
    }

    @Override
    public List<ExpertSuiteCategoryFfi> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeValue((List<ExpertSuiteCategoryFfi>) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSizeOf((List<ExpertSuiteCategoryFfi>) value);
    }

    @Override
    public Object liftFromFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<ExpertSuiteCategoryFfi> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    /**
     * Sums each category's encoded size and adds 4 for the count. Categories of 30 and 50 bytes
     * give 84; an empty list gives 4.
     */
    public long allocationSizeOf(@NonNull List<ExpertSuiteCategoryFfi> value) {
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
        for (ExpertSuiteCategoryFfi category : value) {
            // Sizes come from TaskInfoConverter, the converter used for writing and reading, so
            // the byte total agrees with what is emitted.
            ULongCollections.addBoxed(TaskInfoConverter.INSTANCE.allocationSizeOf(category), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<ExpertSuiteCategoryFfi> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ExpertSuiteCategoryFfi> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ExpertSuiteCategoryFfi> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ExpertSuiteCategoryFfi> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<ExpertSuiteCategoryFfi> read(@NonNull ByteBuffer buf) {
        // The count is read before any category and decides how many follow. It also sets the list
        // capacity, so a negative count throws IllegalArgumentException.
        int count = buf.getInt();
        ArrayList<ExpertSuiteCategoryFfi> categories = new ArrayList<>(count);
        for (int index = 0; index < count; index++) {
            // Every read advances the shared buffer, so categories are restored in the order
            // written.
            categories.add(TaskInfoConverter.INSTANCE.read(buf));
        }
        return categories;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer(value);
    }

    public void writeValue(@NonNull List<ExpertSuiteCategoryFfi> value, @NonNull ByteBuffer buf) {
        // SequenceLengthWriter is called with the list and buffer before any category is written
        // and returns the iterator used below, so its output precedes the categories.
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            ExpertSuiteCategoryFfi category = (ExpertSuiteCategoryFfi) iterator.next();
            // Writes categories in iteration order, the order read expects.
            TaskInfoConverter.INSTANCE.writeValue(category, buf);
        }
    }

    /**
     * The marker parameter is not used.
     */
    public FfiConverterSequenceExpertSuiteCategory(int marker) {
    }
}
