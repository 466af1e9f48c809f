/*
 * Converts a list of WebsiteAccessMode values to and from RustBuffer bytes: a 4-byte count, then
 * each value encoded by WebsiteAccessModeConverter. read takes the count and decodes that many
 * values. writeValue writes the count through SequenceLengthWriter, then each value in iteration
 * order. The Object-typed overrides cast to List and forward to the typed methods. The lift and
 * lower variants pass this converter to the FfiConverter default routines.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteAccessMode\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteAccessMode\n*L\n136874#1:137862\n136874#1:137863,3\n136880#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeWebsiteAccessMode implements FfiConverterRustBuffer {
    /**
     * Shared instance. The class has no other field, so one instance serves every caller.
     */
    @NonNull
    public static final FfiConverterSequenceTypeWebsiteAccessMode INSTANCE = new FfiConverterSequenceTypeWebsiteAccessMode(0);

    public FfiConverterSequenceTypeWebsiteAccessMode() {}

    @Override
    public Object lift(RustBuffer.ByValue value) {
        // Passes this converter to the interface's default lifting routine and casts the result to
        // a list.
        return (List<? extends WebsiteAccessMode>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeValue((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSizeOf((List) o);
    }

    @Override
    public Object liftObject(Object o) {
        return (List<? extends WebsiteAccessMode>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends WebsiteAccessMode>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    // Each enum value takes 4 bytes, plus the 4-byte length prefix.
    public long allocationSizeOf(@NonNull List<? extends WebsiteAccessMode> list) {
        Iterable iterable = (Iterable) list;
        // The list's size sets the capacity, giving one size entry per element.
        Collection<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (WebsiteAccessMode mode : (Iterable<WebsiteAccessMode>) iterable) {
            WebsiteAccessModeConverter.INSTANCE.allocationSizeOf(mode);
            sizes.add((ULong) UnsignedValues.boxULong(4L));
        }
        // Example: three modes give 3 × 4 + 4 = 16 bytes. An empty list gives 4.
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<WebsiteAccessMode> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<WebsiteAccessMode> liftBuffer(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<? extends WebsiteAccessMode> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerBuffer(@NonNull List<? extends WebsiteAccessMode> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override
    @NonNull
    public List<WebsiteAccessMode> read(@NonNull ByteBuffer buffer) {
        // The count is a signed int. A negative value makes the ArrayList constructor throw
        // IllegalArgumentException before any value is read.
        int count = buffer.getInt();
        ArrayList<WebsiteAccessMode> list = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Each call consumes one encoded value and advances the buffer's position.
            list.add(WebsiteAccessModeConverter.INSTANCE.read(buffer));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeValue(@NonNull List<? extends WebsiteAccessMode> list, @NonNull ByteBuffer buffer) {
        // Writes the element count and hands back the list's iterator.
        Iterator iterator = SequenceLengthWriter.writeLength(list, buffer);
        // Values are written in iteration order, and read returns them in that same order.
        while (iterator.hasNext()) {
            WebsiteAccessMode mode = (WebsiteAccessMode) iterator.next();
            WebsiteAccessModeConverter.INSTANCE.writeValue(mode, buffer);
        }
    }

    /**
     * Builds INSTANCE. The int argument is ignored.
     */
    public FfiConverterSequenceTypeWebsiteAccessMode(int i) {}
}
