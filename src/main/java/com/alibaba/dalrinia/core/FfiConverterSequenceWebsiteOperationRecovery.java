/*
 * Turns lists of WebsiteOperationRecovery into a count-prefixed byte sequence and back, for data
 * exchanged with Rust. TripleMixedConverter.INSTANCE does the per-element reading, writing and
 * sizing through read, writeValue and allocationSizeOf. This converter only wraps that in a length
 * prefix and a loop. Decoding reads a 4-byte count and then that many elements. Encoding writes
 * the count and then the elements in iteration order. The size is the element sizes plus 4.
 * RustBuffer-level lift and lower delegate to FfiConverter.DefaultImpls with this converter passed
 * in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;
import unnamed.WebsiteOperationRecovery;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteOperationRecovery\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteOperationRecovery\n*L\n136314#1:137862\n136314#1:137863,3\n136320#1:137866,2\n*E\n")
public final class FfiConverterSequenceWebsiteOperationRecovery implements FfiConverter {
    @NonNull

    public static final FfiConverterSequenceWebsiteOperationRecovery INSTANCE = new FfiConverterSequenceWebsiteOperationRecovery(0);

    public FfiConverterSequenceWebsiteOperationRecovery() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return (List<? extends WebsiteOperationRecovery>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public List<WebsiteOperationRecovery> liftList(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public List<WebsiteOperationRecovery> read(@NonNull ByteBuffer buf) {

        // The count is read as a signed 32-bit int. A negative count makes new ArrayList(len)
        // throw IllegalArgumentException before any element is decoded.
        int len = buf.getInt();
        List<WebsiteOperationRecovery> sequence = new ArrayList<>(len);
        for (int i = 0;
        i < len;
        ++i)

        {
            // No separators exist between elements. Each TripleMixedConverter read must use up
            // exactly the bytes its writeValue emitted so the next element starts at the right
            // place.
            sequence.add(TripleMixedConverter.INSTANCE.read(buf));
        }
        return sequence;
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<WebsiteOperationRecovery> v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends WebsiteOperationRecovery>) buf);
    }

    public void writeList(@NonNull List<WebsiteOperationRecovery> value, @NonNull ByteBuffer buf) {
        // read needs the count before any element, so this length call precedes the loop. The
        // iterator it returns yields the list's elements.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);


        while (iterator.hasNext()) {
            WebsiteOperationRecovery sequence = (WebsiteOperationRecovery) iterator.next();
            // Elements go out in iteration order, matching the order read appends them.
            TripleMixedConverter.INSTANCE.writeValue(sequence, buf);
        }
    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeList((List<WebsiteOperationRecovery>) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<WebsiteOperationRecovery> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    // sum of the element sizes plus 4 bytes for the length prefix
    public long allocationSizeList(@NonNull List<WebsiteOperationRecovery> value) {
        Iterable<WebsiteOperationRecovery> iterable = value;
        // The initial capacity follows the input's size, with 10 as the fallback for a
        // non-collection iterable.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (WebsiteOperationRecovery recovery : iterable) {
            ULongCollections.add(TripleMixedConverter.INSTANCE.allocationSizeOf(recovery), sizes);
        }
        // Example: four recoveries of 5 bytes each give 20 + 4 = 24. For an empty list the result
        // is 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeList((List<WebsiteOperationRecovery>) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        // The FFI form of a sequence is a RustBuffer.ByValue, which is lifted as a whole.
        return liftList((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftListFromBuffer(rustBuffer);
    }

    @NonNull
    public List<WebsiteOperationRecovery> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // lowerList leads to lowerToRustBuffer, so the caller receives a full RustBuffer.
        return this.lowerList((List) value);
    }

    public FfiConverterSequenceWebsiteOperationRecovery(int i) {
    }
}
