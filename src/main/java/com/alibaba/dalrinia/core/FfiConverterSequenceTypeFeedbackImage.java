/*
 * Encodes a list of FeedbackImage values into a byte buffer and decodes them back, for transfer
 * across the FFI boundary as a RustBuffer. Each element is encoded through
 * FfiConverterRecordThreeStringsLong, so its size varies from item to item. allocationSize asks
 * that converter for each element's size, then adds the 4-byte count. write emits the count and
 * then each element, and read consumes them in that same order; the Object-typed overrides cast
 * and forward to the list-typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.FeedbackImage;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeFeedbackImage\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeFeedbackImage\n*L\n135362#1:137862\n135362#1:137863,3\n135368#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeFeedbackImage implements FfiConverterRustBuffer {

    /**
     * Single shared instance; the class has no fields, so sharing it across callers needs no
     * coordination.
     */
    @NonNull
    public static final FfiConverterSequenceTypeFeedbackImage INSTANCE = new FfiConverterSequenceTypeFeedbackImage(0);

    public FfiConverterSequenceTypeFeedbackImage() {
    }

    /**
     * All lift variants, including liftValue and the Typed ones, funnel into
     * DefaultImpls.liftFromRustBuffer, which calls read below.
     */
    @Override
    public List<FeedbackImage> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        // The cast to List selects the list overload; leaving it out would bind the call to this
        // same method and loop forever.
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
    public List<FeedbackImage> liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    /**
     * The per-element sizes are gathered into a list and summed, then the 4-byte prefix is added;
     * two images of 20 and 30 bytes give 20 + 30 + 4 = 54. An empty list gives 4.
     */
    public long allocationSize(@NonNull List<FeedbackImage> value) {
        Iterable<FeedbackImage> items = value;
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (FeedbackImage it : items) {
            // Each element's size comes from the same converter that write uses, which keeps the
            // estimate and the written bytes in step.
            ULongCollections.addULong(FfiConverterRecordThreeStringsLong.INSTANCE.allocationSize(it), sizes);
        }
        // plus 4 bytes for the length prefix
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    public void write(@NonNull List<FeedbackImage> value, @NonNull ByteBuffer buf) {
        // The iterator returned after the length is written provides the elements to encode, in
        // the list's own order.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
        while (iterator.hasNext()) {
            FeedbackImage it = (FeedbackImage) iterator.next();
            FfiConverterRecordThreeStringsLong.INSTANCE.write(it, buf);
        }
    }

    @Override
    @NonNull
    public List<FeedbackImage> read(@NonNull ByteBuffer buf) {
        // The element count comes first; zero returns an empty list, and a negative value makes
        // the ArrayList constructor throw IllegalArgumentException.
        int size = buf.getInt();
        ArrayList<FeedbackImage> list = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            // Elements are decoded back to back, each read moving the buffer position on to the
            // next one.
            list.add(FfiConverterRecordThreeStringsLong.INSTANCE.read(buf));
        }
        return list;
    }

    @NonNull
    public List<FeedbackImage> liftTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<FeedbackImage> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public RustBuffer.ByValue lowerTyped(@NonNull List<FeedbackImage> value) {
        // Resolves to the Object-typed lowerIntoRustBuffer, which casts back to List and delegates
        // to DefaultImpls.
        return lowerIntoRustBuffer(value);
    }

    @NonNull
    public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull List<FeedbackImage> value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerIntoRustBuffer((List) value);
    }

    /**
     * The int parameter is unused; INSTANCE is built through this constructor.
     */
    public FfiConverterSequenceTypeFeedbackImage(int i) {
    }

}
