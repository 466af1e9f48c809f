/*
 * Converts lists of ChatToolPlanEntry to and from a length-prefixed byte sequence for the Rust
 * side. ChatRequestInfoConverter.INSTANCE encodes and decodes each element. This class handles
 * only the count, the loop and the size total. read takes a 4-byte count and then that many
 * elements. writeList emits the count and then the elements in iteration order. allocationSizeList
 * adds the element sizes to the prefix. The lift and lower entry points route through
 * FfiConverter.DefaultImpls with this converter passed in.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatToolPlanEntry;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatToolPlanEntry\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatToolPlanEntry\n*L\n134270#1:137862\n134270#1:137863,3\n134276#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatToolPlanEntry implements FfiConverter {
    @NonNull

    public static final FfiConverterSequenceChatToolPlanEntry INSTANCE = new FfiConverterSequenceChatToolPlanEntry(0);

    public FfiConverterSequenceChatToolPlanEntry() {
    }

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return (List<? extends ChatToolPlanEntry>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
    }

    @NonNull
    public List<ChatToolPlanEntry> liftList(@NonNull RustBuffer.ByValue rustBuffer) {

        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);

    }
    @NonNull
    @Override
    public List<ChatToolPlanEntry> read(@NonNull ByteBuffer buf) {

        // The count is a signed 32-bit int. A negative value makes the ArrayList constructor throw
        // IllegalArgumentException before any element is read.
        int len = buf.getInt();
        List<ChatToolPlanEntry> sequence = new ArrayList<>(len);
        for (int i = 0;
        i < len;
        ++i)

        {
            // Elements sit back to back with no separators. Each element read must consume exactly
            // the bytes its writer produced, or every later element is misaligned.
            sequence.add(ChatRequestInfoConverter.INSTANCE.read(buf));
        }
        return sequence;
    }

    @NonNull
    public RustBuffer.ByValue lowerList(@NonNull List<ChatToolPlanEntry> v) {
        return this.lowerToRustBuffer(v);

    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object buf) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends ChatToolPlanEntry>) buf);
    }

    public void writeList(@NonNull List<ChatToolPlanEntry> value, @NonNull ByteBuffer buf) {
        // read expects the count ahead of the elements, so this length step has to run before the
        // element loop. The iterator it returns then walks the same list.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);


        while (iterator.hasNext()) {
            ChatToolPlanEntry sequence = (ChatToolPlanEntry) iterator.next();
            // Elements are written in iteration order, which is the order read rebuilds them in.
            ChatRequestInfoConverter.INSTANCE.writeValue(sequence, buf);
        }
    }

    @Override
    public void write(Object buf, ByteBuffer byteBuffer) {

        this.writeList((List<ChatToolPlanEntry>) buf, byteBuffer);
    }

    @NonNull
    public RustBuffer.ByValue lowerListToBuffer(@NonNull List<ChatToolPlanEntry> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);

    }

    // sum of the element sizes plus 4 bytes for the length prefix
    public long allocationSizeList(@NonNull List<ChatToolPlanEntry> value) {
        Iterable<ChatToolPlanEntry> iterable = value;
        // collectionSizeOrDefault sizes the list from the input's size, falling back to 10 only
        // for a non-collection iterable.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatToolPlanEntry entry : iterable) {
            ULongCollections.add(ChatRequestInfoConverter.INSTANCE.serializedSize(entry), sizes);
        }
        // Example: entries of 12 and 20 bytes give 32 + 4 = 36. An empty list gives 4, just the
        // count.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;

    }

    @Override
    public long allocationSize(Object buf) {
        return allocationSizeList((List<ChatToolPlanEntry>) buf);
    }

    @Override
    public Object liftFfi(Object ffiObject) {
        return liftList((RustBuffer.ByValue) ffiObject);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
        return liftListFromBuffer(rustBuffer);
    }

    @NonNull
    public List<ChatToolPlanEntry> liftListFromBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        // Lowering builds a whole RustBuffer through lowerList and then lowerToRustBuffer.
        return this.lowerList((List) value);
    }

    public FfiConverterSequenceChatToolPlanEntry(int i) {
    }
}
