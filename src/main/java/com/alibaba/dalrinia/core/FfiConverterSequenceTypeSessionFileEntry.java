/*
 * Encodes a list of SessionFileEntry values into a byte buffer and decodes them back, for transfer
 * across the FFI boundary as a RustBuffer. Each element is handled by
 * FfiConverterTypeDetailedRecord, which sets both its size and its bytes. allocationSize sums
 * those per-element sizes and adds 4 for the count prefix. write puts the count first and then the
 * elements, and read reverses this in the same order; the Object-typed overrides cast and forward
 * to the list-typed methods.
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
import unnamed.SequenceLengthWriter;
import unnamed.SessionFileEntry;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSessionFileEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeSessionFileEntry\n*L\n136034#1:137862\n136034#1:137863,3\n136040#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeSessionFileEntry implements FfiConverterRustBuffer {

    /**
     * One stateless instance shared by all callers; the int constructor builds it.
     */
    @NonNull
    public static final FfiConverterSequenceTypeSessionFileEntry INSTANCE = new FfiConverterSequenceTypeSessionFileEntry(0);

    public FfiConverterSequenceTypeSessionFileEntry() {
    }

    /**
     * Every lift entry point here shares DefaultImpls.liftFromRustBuffer, which ends up calling
     * read.
     */
    @Override
    public List<SessionFileEntry> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // Casting to List routes this call to the typed overload instead of back into this method.
        write((List) value, buf);
    }

    @Override
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    @Override
    public Object liftValue(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public List<SessionFileEntry> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * Each element's size from FfiConverterTypeDetailedRecord is collected and summed, plus 4 for
     * the count; entries of 12, 12 and 40 bytes give 12 + 12 + 40 + 4 = 68.
     */
    public long allocationSize(@NonNull List<SessionFileEntry> value) {
        Iterable<SessionFileEntry> items = value;
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (SessionFileEntry it : items) {
            ULongCollections.addULong(FfiConverterTypeDetailedRecord.INSTANCE.allocationSize(it), sizes);
        }
        // plus 4 bytes for the length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    public void write(@NonNull List<SessionFileEntry> value, @NonNull ByteBuffer buf) {
        // After the length is written, the returned iterator supplies the entries, which are
        // encoded in list order.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            SessionFileEntry it = (SessionFileEntry) iterator.next();
            FfiConverterTypeDetailedRecord.INSTANCE.write(it, buf);
        }
    }

    @Override
    @NonNull
    public List<SessionFileEntry> read(@NonNull ByteBuffer buf) {
        // A count of zero produces an empty list; a negative count makes the ArrayList constructor
        // throw IllegalArgumentException before any element is read.
        int size = buf.getInt();
        ArrayList<SessionFileEntry> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // Entries are read strictly one after another, since each read leaves the buffer
            // positioned at the next entry.
            list.add(FfiConverterTypeDetailedRecord.INSTANCE.read(buf));
        }
        return list;
    }

    @NonNull
    public List<SessionFileEntry> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<SessionFileEntry> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<SessionFileEntry> value) {
        // Goes through the Object-typed lowerIntoRustBuffer, which casts back to List.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<SessionFileEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The argument is ignored; INSTANCE is created with this constructor.
     */
    public FfiConverterSequenceTypeSessionFileEntry(int i) {
    }

}
