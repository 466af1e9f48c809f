/*
 * Converts lists of ImConnection to and from a length-prefixed byte layout in a
 * RustBuffer.ByValue. writeList emits the count through SequenceLengthWriter.writeLength and then
 * each connection through ImConnectionConverter.INSTANCE.writeTo. read takes a 4-byte count and
 * then reads that many connections through the same converter, so the two directions depend on a
 * matching order. sizeOfList adds the per-element sizes from ImConnectionConverter to the 4-byte
 * count. The lift and lower overloads pass this converter to the FfiConverter.DefaultImpls
 * helpers.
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
import unnamed.ImConnection;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeImConnection\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeImConnection\n*L\n135446#1:137862\n135446#1:137863,3\n135452#1:137866,2\n*E\n")
public final class ConnectionListConverter implements FfiConverter {

    /**
     * Single shared instance; the converter keeps no state between calls.
     */
    @NonNull
    public static final ConnectionListConverter INSTANCE = new ConnectionListConverter(0);

    public ConnectionListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue byValue) {
        // Only a cast to List is applied to the helper's result, so the element type is unchecked.
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) list);
    }

    @Override
    public void write(Object list, ByteBuffer byteBuffer) {
        writeList((List) list, byteBuffer);
    }

    @Override
    public long allocationSize(Object list) {
        return sizeOfList((List) list);
    }

    /**
     * Casting the argument to RustBuffer.ByValue means any other type throws ClassCastException.
     */
    @Override
    public Object liftFfi(Object byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) byValue);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return (List) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    /**
     * Each element size comes from ImConnectionConverter.allocationSize, and 4 more bytes are
     * added for the count. For example, two connections of 16 and 24 bytes need 40 + 4 = 44 bytes,
     * and an empty list needs 4.
     */
    public final long sizeOfList(@NonNull List<ImConnection> value) {
        Iterable<ImConnection> iterable = value;
        // The initial capacity is the collection size, or 10 for a plain Iterable.
        ArrayList<ULong> arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator<ImConnection> it = iterable.iterator();
        while (it.hasNext()) {
            ULongCollections.addBoxed(ImConnectionConverter.INSTANCE.allocationSize(it.next()), arrayList);
        }
        // element sizes plus the 4-byte length prefix
        return kotlin.collections.UCollectionsKt.sumOfULong(arrayList) + 4;
    }

    @NonNull
    public List<ImConnection> liftList(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<ImConnection> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    /**
     * Delegates to the overridden lowerToRustBuffer, which uses the same helper as
     * lowerListToBuffer, so both return the same encoding.
     */
    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ImConnection> v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ImConnection> v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @Override
    @NonNull
    public List<ImConnection> read(@NonNull ByteBuffer buf) {
        // The count comes before the elements, matching writeList. A negative value makes new
        // ArrayList throw, and zero returns an empty list.
        int i = buf.getInt();
        ArrayList arrayList = new ArrayList(i);
        for (int i2 = 0; i2 < i; i2++) {
            arrayList.add(ImConnectionConverter.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List) value);
    }

    /**
     * The buffer needs room for sizeOfList(value) bytes. Connections go out in iteration order,
     * and read rebuilds them in that order.
     */
    public final void writeList(@NonNull List<ImConnection> value, @NonNull ByteBuffer buf) {
        // writes the length prefix and returns an iterator over the elements
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ImConnectionConverter.INSTANCE.writeTo((ImConnection) it.next(), buf);
        }
    }

    /**
     * Ignores its argument; it exists only so INSTANCE can be created.
     */
    public ConnectionListConverter(int i) {
    }
}
