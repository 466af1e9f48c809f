/*
 * Serializes a list of StringTriple2 values as a four-byte element count followed by each element,
 * in list order. Each element is encoded by StringTripleConverter.INSTANCE. allocationSize totals
 * the element sizes plus the count prefix. write encodes the items in iteration order, and read
 * takes the count and decodes exactly that many items. The three methods must stay in agreement
 * with the element converter. The lift and lower paths hand this converter to
 * FfiConverter.DefaultImpls. The Object overrides cast to a raw List, so element types are only
 * checked when each item is cast during write.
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
import unnamed.StringTriple2;
import unnamed.ULongCollections;

/**
 * Debugger source-mapping metadata from Kotlin; it plays no part in serialization.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteMessageArtifact\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteMessageArtifact\n*L\n134858#1:137862\n134858#1:137863,3\n134864#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteMessageArtifact implements FfiConverter {
    @NonNull
    public static final FfiConverterSequenceTypeDesktopRemoteMessageArtifact INSTANCE = new FfiConverterSequenceTypeDesktopRemoteMessageArtifact(0);

    public FfiConverterSequenceTypeDesktopRemoteMessageArtifact() {
    }

    public FfiConverterSequenceTypeDesktopRemoteMessageArtifact(int i) {
    }

    // 4 bytes for the element count plus the size of every element.
    public long allocationSize(@NonNull List<StringTriple2> value) {
        Iterable<StringTriple2> iterable = value;
        // The capacity hint uses the known size or falls back to 10. This affects allocation only.
        ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (StringTriple2 item : iterable) {
            // Each element is sized by the same converter that writes it, keeping the sum equal to
            // the bytes write produces.
            ULongCollections.add(StringTripleConverter.INSTANCE.allocationSize(item), sizes);
        }
        // The element sizes are summed as unsigned longs plus 4 for the count. For example, one
        // triple of 25 bytes gives 29, and an empty list gives 4.
        return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<StringTriple2> liftBuffer(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public List<StringTriple2> liftBufferChecked(@NonNull RustBuffer.ByValue buf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @NonNull
    public RustBuffer.ByValue lowerToBuffer(@NonNull List<StringTriple2> value) {
        return this.lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerDirect(@NonNull List<StringTriple2> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    public void write(@NonNull List<StringTriple2> value, @NonNull ByteBuffer buf) {
        Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);
        while (iterator.hasNext()) {
            // The cast to StringTriple2 throws ClassCastException if a raw List passed through
            // write(Object, ByteBuffer) holds another type.
            StringTriple2 item = (StringTriple2) iterator.next();
            StringTripleConverter.INSTANCE.write(item, buf);
        }
    }

    @Override
    @NonNull
    public List<StringTriple2> read(@NonNull ByteBuffer buf) {
        // The count is used as read. Zero returns an empty list, and a negative count makes the
        // ArrayList constructor throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<StringTriple2> list = new ArrayList<>(len);

        for(int index = 0; index < len; ++index) {
            // Items are decoded back to back from the buffer's current position, so the stream
            // must hold exactly the elements write produced, in the same order.
            list.add(StringTripleConverter.INSTANCE.read(buf));
        }

        return list;
    }

    @Override
    public List<StringTriple2> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public List<StringTriple2> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return this.lowerToRustBuffer((List) value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) v);
    }

    @Override
    public List<StringTriple2> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public void write(Object v, ByteBuffer buf) {
        this.write((List) v, buf);
    }

    @Override
    public long allocationSize(Object v) {
        return this.allocationSize((List) v);
    }
}
