/*
 * Converts a list of ChatUserTextLink to and from bytes: a 4-byte element count, then each
 * element's bytes, with every element handled by FfiConverterTypeTimestampedRecord2.INSTANCE. The
 * lift and lower methods do no decoding themselves. They pass a RustBuffer.ByValue through the
 * FfiConverter default implementations. allocationSize must report exactly the bytes write
 * produces, and read must consume them in the same order, or any data after the list in a shared
 * buffer is misread.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatUserTextLink;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatUserTextLink\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatUserTextLink\n*L\n134298#1:137862\n134298#1:137863,3\n134304#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatUserTextLink implements FfiConverter {

    /**
     * Shared instance built through the int overload; the class has no fields, so it carries no
     * per-call state.
     */
    @NonNull
    public static final FfiConverterSequenceTypeChatUserTextLink INSTANCE = new FfiConverterSequenceTypeChatUserTextLink(0);

    public FfiConverterSequenceTypeChatUserTextLink() {
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public List<ChatUserTextLink> lift(RustBuffer.ByValue v) {
        // Every lift variant (lift, liftFfi, liftFromRustBuffer, liftValue, liftViaGeneric)
        // reaches the same default routine, so decoding changes belong in read.
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
    }

    @Override
    public List<ChatUserTextLink> liftFfi(Object value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
    }

    @Override
    public Object liftFromRustBuffer(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatUserTextLink> liftValue(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @NonNull
    public List<ChatUserTextLink> liftViaGeneric(@NonNull RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public RustBuffer.ByValue lower(Object v) {
        // lower and lowerViaGeneric both go through lowerToRustBuffer, whose cast makes any
        // non-List argument throw ClassCastException.
        return lowerToRustBuffer(v);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object value) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
    }

    @NonNull
    public RustBuffer.ByValue lowerViaGeneric(@NonNull List<ChatUserTextLink> list) {
        return lowerToRustBuffer(list);
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatUserTextLink> list) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    @NonNull
    public List<ChatUserTextLink> read(@NonNull ByteBuffer buf) {
        // A count of 0 skips the loop and returns an empty list after consuming only these 4
        // bytes; a negative count makes the ArrayList constructor throw IllegalArgumentException.
        int len = buf.getInt();
        ArrayList<ChatUserTextLink> arrayList = new ArrayList<>(len);
        for (int i = 0; i < len; i++) {
            // Elements are decoded one after another from the current position, so list order is
            // preserved.
            arrayList.add(FfiConverterTypeTimestampedRecord2.INSTANCE.read(buf));
        }
        return arrayList;
    }

    @Override // com.alibaba.dalrinia.core.FfiConverter
    public long allocationSize(Object value) {
        return allocationSize((List) value);
    }

    public long allocationSize(@NonNull List<ChatUserTextLink> value) {
        Iterable<ChatUserTextLink> iterable = value;
        // collectionSizeOrDefault uses the list's size as initial capacity and falls back to 10
        // only for non-Collection iterables.
        ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (ChatUserTextLink item : iterable) {
            // Sizes are gathered as ULong and summed; two elements of 12 and 30 bytes give 12 + 30
            // + 4 = 46.
            ULongCollections.add(FfiConverterTypeTimestampedRecord2.INSTANCE.allocationSize(item), sizes);
        }
        // 4 bytes for the element count
        return UCollectionsKt.sumOfULong(sizes) + 4L;
    }

    @Override
    public void write(Object value, ByteBuffer buf) {
        writeItems((List) value, buf);
    }

    public void writeItems(@NonNull List<ChatUserTextLink> value, @NonNull ByteBuffer buf) {
        // read expects the 4-byte count before the first element, so it must already be in the
        // buffer when the loop starts; the returned iterator drives that loop.
        Iterator it = SequenceLengthWriter.writeLength(value, buf);
        while (it.hasNext()) {
            ChatUserTextLink item = (ChatUserTextLink) it.next();
            // Elements go through the same converter read uses, keeping write and read symmetric.
            FfiConverterTypeTimestampedRecord2.INSTANCE.write(item, buf);
        }
    }

    public FfiConverterSequenceTypeChatUserTextLink(int marker) {
    }
}
