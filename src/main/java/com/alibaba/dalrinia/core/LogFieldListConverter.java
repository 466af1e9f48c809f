/*
 * Encodes a List of LogField as a 4-byte element count followed by each field in list order.
 * LogFieldConverter handles the encoding, decoding and sizing of each element. computeSize adds
 * the per-element sizes to the 4-byte prefix, and this must agree with the bytes writeItems
 * produces. read takes the count and then decodes that many fields from the buffer's current
 * position. The lift and lower entry points hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.LogField;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeLogField\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeLogField\n*L\n135474#1:137862\n135474#1:137863,3\n135480#1:137866,2\n*E\n")
public final class LogFieldListConverter implements FfiConverter {

    /**
     * This is a field-less shared instance used for every LogField list conversion.
     */
    @NonNull
    public static final LogFieldListConverter INSTANCE = new LogFieldListConverter(0);

    public LogFieldListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // This unchecked cast cannot verify element types because of erasure. A wrong element type
        // fails only when an element is accessed.
        return (List<? extends LogField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<LogField>) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        writeItems((List) obj, byteBuffer);
    }

    @Override
    public long allocationSize(Object obj) {
        return computeSize((List<LogField>) obj);
    }

    @Override
    public Object liftFfi(Object obj) {
        return (List<? extends LogField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List<? extends LogField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    public long computeSize(@NonNull List<LogField> value) {
        // getClass() throws NullPointerException for a null list before the sizes are collected.
        value.getClass();
        Iterable<LogField> items = value;
        // The size list starts at the collection's size, or at 10 when the iterable does not
        // report a size.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (LogField item : items) {
            // Each element's size is stored as a ULong and summed without sign. Two fields of 7
            // and 9 bytes give 16 + 4 = 20. An empty list reports just the 4-byte count.
            ULongCollections.addULong(LogFieldConverter.INSTANCE.computeSize(item), sizes);
        }
        // element sizes plus 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<LogField> liftValue(@NonNull RustBuffer.ByValue buffer) {
        return (List<LogField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public List<LogField> liftValueAlt(@NonNull RustBuffer.ByValue buffer) {
        return (List<LogField>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<LogField> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<LogField> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<LogField> read(@NonNull ByteBuffer buffer) {
        buffer.getClass();
        // A negative count makes new ArrayList throw IllegalArgumentException. A zero count
        // returns an empty list and reads nothing more.
        int count = buffer.getInt();
        ArrayList result = new ArrayList(count);
        int i = 0;
        while (i < count) {
            // Each LogField read advances the buffer, so the fields come back in the order they
            // were written.
            result.add(LogFieldConverter.INSTANCE.read(buffer));
            i++;
        }
        return result;
    }

    @Override
    public RustBuffer.ByValue lower(Object obj) {
        return lowerToRustBuffer((List<LogField>) obj);
    }

    public void writeItems(@NonNull List<LogField> value, @NonNull ByteBuffer buffer) {
        // read expects the 4-byte count here. The element writes below follow whatever
        // writeLengthAndIterate puts into the buffer.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(value, buffer);

        while (iterator.hasNext()) {
            // Fields are written in iteration order, which becomes the list order on read.
            LogFieldConverter.INSTANCE.writeValue((LogField) iterator.next(), buffer);
        }

    }

    /**
     * The int argument is ignored. This is the constructor INSTANCE uses.
     */
    public LogFieldListConverter(int i) {
    }
}
