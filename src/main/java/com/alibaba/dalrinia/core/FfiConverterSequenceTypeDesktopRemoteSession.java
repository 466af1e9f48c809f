/*
 * Converts a list of DesktopSession to and from a layout of a 4-byte count followed by each
 * element encoded by DesktopRemoteTaskConverter.INSTANCE. read, writeItems and allocationSize
 * describe that one layout. The size reported must equal the bytes written, and elements must be
 * read back in the order they were written. The lift and lower methods route RustBuffer.ByValue
 * values through the FfiConverter default implementations instead of decoding here.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DesktopSession;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteSession\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteSession\n*L\n134998#1:137862\n134998#1:137863,3\n135004#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteSession implements FfiConverter {

    /**
     * Single shared instance created via the int overload; no fields exist, so instances hold no
     * state.
     */
    @NonNull
    public static final FfiConverterSequenceTypeDesktopRemoteSession INSTANCE = new FfiConverterSequenceTypeDesktopRemoteSession(0);

    public FfiConverterSequenceTypeDesktopRemoteSession() {
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public List<DesktopSession> lift(RustBuffer.ByValue v) {
        // All lift variants call the same default routine, so any change to decoding goes in read.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
    }

    @Override
    public List<DesktopSession> liftFfi(Object value) {
        // The cast throws ClassCastException when value is not a RustBuffer.ByValue.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DesktopSession> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<DesktopSession> liftViaGeneric(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object v) {
        // Lowering ends in lowerToRustBuffer, which casts to List; other objects fail there.
        return lowerToRustBuffer(v);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaGeneric(@NonNull List<DesktopSession> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<DesktopSession> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull
    public List<DesktopSession> read(@NonNull ByteBuffer buf) {
        // Zero yields an empty list having consumed just the count; a negative value makes new
        // ArrayList throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<DesktopSession> arrayList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Each element read advances the shared buffer, so the next element starts right after
            // it.
            arrayList.add(DesktopRemoteTaskConverter.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    public long allocationSize(@NonNull List<DesktopSession> value) {
        Iterable<DesktopSession> iterable = value;
        // Capacity is the list size, or 10 only when the argument is not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DesktopSession item : iterable) {
            // Per-element sizes are summed as ULong; three elements of 8 bytes each give 8 + 8 + 8
            // + 4 = 28.
            ULongCollections.add(DesktopRemoteTaskConverter.INSTANCE.allocationSize(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeItems((List) value, buf);
    }

    public void writeItems(@NonNull List<DesktopSession> value, @NonNull ByteBuffer buf) {
        // The 4-byte count read expects has to be in the buffer before the first element; the
        // iterator handed back walks the list for the element writes.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            DesktopSession item = (DesktopSession) it.next();
            // Same element converter as read, so each element's bytes round-trip.
            DesktopRemoteTaskConverter.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceTypeDesktopRemoteSession(int marker) {
    }
}
