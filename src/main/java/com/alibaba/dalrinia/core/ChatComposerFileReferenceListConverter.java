/*
 * Converts between a Java list of AttachmentReference values and a byte layout of a 4-byte signed
 * element count followed by each element as encoded by TokenUsageConverter.INSTANCE. The
 * Object-typed interface methods cast their argument and forward to the typed methods.
 * Whole-buffer lifting and lowering is handed to FfiConverter.DefaultImpls together with this
 * converter. allocationSize, writeTo and read all use the same element converter, so a change to
 * the element layout has to be made in all three to keep sizes and offsets in agreement.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.AttachmentReference;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerFileReference\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerFileReference\n*L\n133430#1:137862\n133430#1:137863,3\n133436#1:137866,2\n*E\n")
public final class ChatComposerFileReferenceListConverter implements FfiConverter {
    @NonNull
    public static final ChatComposerFileReferenceListConverter INSTANCE = new ChatComposerFileReferenceListConverter(0);

    public ChatComposerFileReferenceListConverter() {
    }

    @Override
    public Object lift(RustBuffer.ByValue value) {
        return (List<? extends AttachmentReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object o) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) o);
    }

    @Override
    public void write(Object o, ByteBuffer buffer) {
        writeTo((List) o, buffer);
    }

    @Override
    public long allocationSize(Object o) {
        return allocationSize((List) o);
    }

    @Override
    public Object liftFfi(Object o) {
        // The argument must be a RustBuffer.ByValue; anything else throws ClassCastException at
        // the cast.
        return (List<? extends AttachmentReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return (List<? extends AttachmentReference>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    public long allocationSize(@NonNull List<AttachmentReference> value) {
        // getClass() acts only as a null check: a null list throws NullPointerException here,
        // before any size is computed.
        value.getClass();
        Iterable<AttachmentReference> iterable = (Iterable) value;
        // Pre-sizes the list of per-element sizes from the collection's size, falling back to 10
        // when the iterable is not a Collection.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (AttachmentReference reference : iterable) {
            // Each element's encoded size is kept as an unsigned long; two elements of 12 and 20
            // bytes give 12 + 20 + 4 = 36, and an empty list costs only the 4 bytes of the count.
            ULongCollections.addBoxed(TokenUsageConverter.INSTANCE.allocationSize(reference), sizes);
        }
        // element sizes plus the 4-byte length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @NonNull
    public List<AttachmentReference> liftValue(@NonNull RustBuffer.ByValue value) {
        // liftValue and liftValueChecked do the same thing here: both pass the buffer and this
        // converter to DefaultImpls.liftFromRustBuffer.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<AttachmentReference> liftValueChecked(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBuffer(@NonNull List<AttachmentReference> value) {
        return lowerToRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue toRustBufferDirect(@NonNull List<AttachmentReference> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    @NonNull
    public List<AttachmentReference> read(@NonNull ByteBuffer buf) {
        buf.getClass();
        // The count is a signed 4-byte int read at the current position; a negative value makes
        // the ArrayList constructor below throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<AttachmentReference> list = new ArrayList<>(len);
        // Elements are decoded one after another from the same buffer, so each read has to leave
        // the position at the start of the next element, and the list keeps the encoded order.
        for (int index = 0; index < len; index++) {
            list.add(TokenUsageConverter.INSTANCE.read(buf));
        }
        return list;
    }

    @Override
    public RustBuffer.ByValue lower(Object o) {
        return lowerToRustBuffer((List) o);
    }

    public void writeTo(@NonNull List<AttachmentReference> item, @NonNull ByteBuffer bbuf) {
        // read expects a 4-byte count before the elements, so the count has to come first in the
        // output; the loop then encodes each element in iteration order with the same element
        // converter that read uses.
        Iterator iterator = SequenceLengthWriter.writeLengthAndIterate(item, bbuf);
        while (iterator.hasNext()) {
            AttachmentReference reference = (AttachmentReference) iterator.next();
            TokenUsageConverter.INSTANCE.write(reference, bbuf);
        }
    }

    /**
     * The int argument is ignored; INSTANCE is built through this constructor, which does the same
     * as the no-argument one.
     */
    public ChatComposerFileReferenceListConverter(int i) {
    }
}
