/*
 * Encodes lists of ScheduleSessionGroup as a length prefix followed by each element's bytes, and
 * decodes them back for the Rust side. Element encoding belongs to LoginRequestConverter.INSTANCE,
 * through its read, writeTo and allocationSize. This class handles the count, the iteration and
 * the summing. read takes a 4-byte count and then reads that many elements. writeList puts the
 * count and then the elements in order. allocationSizeList totals the element sizes plus the
 * prefix. The RustBuffer lift and lower calls hand this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ScheduleSessionGroup;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleSessionGroup\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleSessionGroup\n*L\n135642#1:137862\n135642#1:137863,3\n135648#1:137866,2\n*E\n")
public final class FfiConverterSequenceScheduleSessionGroup implements FfiConverter {
    @NonNull

    public static final FfiConverterSequenceScheduleSessionGroup INSTANCE = new FfiConverterSequenceScheduleSessionGroup(0);

    public FfiConverterSequenceScheduleSessionGroup() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return (List<? extends ScheduleSessionGroup>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public List<ScheduleSessionGroup> liftList(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public List<ScheduleSessionGroup> read(@NonNull ByteBuffer buf) {

        // The count is a signed 32-bit int. Negative values make the ArrayList constructor throw
        // IllegalArgumentException, and zero returns an empty list.
        int len = buf.getInt();
        List<ScheduleSessionGroup> sequence = new ArrayList<>(len);
        for (int i = 0;
        i < len;
        ++i)

        {
            // Each element is decoded straight from the current position. A read that takes more
            // or fewer bytes than writeTo wrote would shift every following element.
            sequence.add(LoginRequestConverter.INSTANCE.read(buf));
        }
        return sequence;
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ScheduleSessionGroup> v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends ScheduleSessionGroup>) buf);
    }

    public void writeList(@NonNull List<ScheduleSessionGroup> value, @NonNull ByteBuffer buf) {
        // The length goes first because read interprets the first 4 bytes as the count. The
        // iterator returned here drives the element loop.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);


        while (iterator.hasNext()) {
            ScheduleSessionGroup sequence = (ScheduleSessionGroup) iterator.next();
            // Unlike the other sequence converters in this package, the element writer here is
            // LoginRequestConverter's writeTo. The list order is kept on the wire.
            LoginRequestConverter.INSTANCE.writeTo(sequence, buf);
        }
    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeList((List<ScheduleSessionGroup>) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ScheduleSessionGroup> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    // sum of the element sizes plus 4 bytes for the length prefix
    public long allocationSizeList(@NonNull List<ScheduleSessionGroup> value) {
        Iterable<ScheduleSessionGroup> iterable = value;
        // Capacity is the input's size, or 10 if the iterable is not a collection.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ScheduleSessionGroup group : iterable) {
            ULongCollections.add(LoginRequestConverter.INSTANCE.allocationSize(group), sizes);
        }
        // Example: two elements of 40 and 60 bytes give 100 + 4 = 104. An empty list still needs 4
        // bytes for the count.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeList((List<ScheduleSessionGroup>) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // Sequences arrive over FFI as a RustBuffer.ByValue and are lifted from that buffer.
        return liftList((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftListFromBuffer(rustBuffer);
    }

    @NonNull
    public List<ScheduleSessionGroup> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Produces a full RustBuffer through lowerList and lowerToRustBuffer.
        return this.lowerList((List) value);
    }

    public FfiConverterSequenceScheduleSessionGroup(int i) {
    }
}
