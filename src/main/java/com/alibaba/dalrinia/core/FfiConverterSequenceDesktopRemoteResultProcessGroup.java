/*
 * Serializes lists of RemoteResultProcessGroup to a count-prefixed byte sequence and parses them
 * back for calls into Rust. Per-element work is delegated to FfiConverterChannelData.INSTANCE
 * through its read, writeValue and computeSize. This class only loops and totals. Reading pulls a
 * 4-byte count and then decodes that many groups in order. Writing emits the count and then each
 * group, and the size estimate is the groups' sizes plus the prefix. Every RustBuffer-level lift
 * and lower passes this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.RemoteResultProcessGroup;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteResultProcessGroup\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteResultProcessGroup\n*L\n134942#1:137862\n134942#1:137863,3\n134948#1:137866,2\n*E\n")
public final class FfiConverterSequenceDesktopRemoteResultProcessGroup implements FfiConverter {
    @NonNull

    public static final FfiConverterSequenceDesktopRemoteResultProcessGroup INSTANCE = new FfiConverterSequenceDesktopRemoteResultProcessGroup(0);

    public FfiConverterSequenceDesktopRemoteResultProcessGroup() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return (List<? extends RemoteResultProcessGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public List<RemoteResultProcessGroup> liftList(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public List<RemoteResultProcessGroup> read(@NonNull ByteBuffer buf) {

        // Signed 32-bit count. If it is negative, new ArrayList(len) throws
        // IllegalArgumentException. A count of 0 yields an empty list without touching the buffer
        // further.
        int len = buf.getInt();
        List<RemoteResultProcessGroup> sequence = new ArrayList<>(len);
        for (int i = 0;
        i < len;
        ++i)

        {
            // FfiConverterChannelData decodes each group in place. Its reads must consume exactly
            // what its writeValue produced, since there are no delimiters between groups.
            sequence.add(FfiConverterChannelData.INSTANCE.read(buf));
        }
        return sequence;
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<RemoteResultProcessGroup> v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends RemoteResultProcessGroup>) buf);
    }

    public void writeList(@NonNull List<RemoteResultProcessGroup> value, @NonNull ByteBuffer buf) {
        // The count has to come before the groups, because read takes its first 4 bytes as the
        // length. The returned iterator supplies the groups for the loop below.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);


        while (iterator.hasNext()) {
            RemoteResultProcessGroup sequence = (RemoteResultProcessGroup) iterator.next();
            // Order is preserved: the n-th group written is the n-th group read back.
            FfiConverterChannelData.INSTANCE.writeValue(sequence, buf);
        }
    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeList((List<RemoteResultProcessGroup>) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<RemoteResultProcessGroup> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    // sum of the element sizes plus 4 bytes for the length prefix
    public long allocationSizeList(@NonNull List<RemoteResultProcessGroup> value) {
        Iterable<RemoteResultProcessGroup> iterable = value;
        // The sizes list starts with the input's size as capacity, or 10 when the iterable is not
        // a collection.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (RemoteResultProcessGroup group : iterable) {
            ULongCollections.add(FfiConverterChannelData.INSTANCE.computeSize(group), sizes);
        }
        // Example: three groups of 8, 16 and 24 bytes give 48 + 4 = 52. An empty list needs only
        // the 4-byte count.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeList((List<RemoteResultProcessGroup>) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // The raw FFI value for a sequence is a RustBuffer.ByValue, which is lifted as a whole.
        return liftList((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftListFromBuffer(rustBuffer);
    }

    @NonNull
    public List<RemoteResultProcessGroup> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Goes through lowerList and lowerToRustBuffer, so the result is a complete RustBuffer.
        return this.lowerList((List) value);
    }

    public FfiConverterSequenceDesktopRemoteResultProcessGroup(int i) {
    }
}
