/*
 * Converts lists of chat composer attachments to and from the byte format used across the Rust
 * boundary: a 4-byte count, then each element encoded by ChatComposerAttachmentConverter. The
 * typed allocationSize, write and read define that layout. The Object-typed overrides cast their
 * argument and forward to those typed methods. The lift and lower entry points hand this converter
 * to FfiConverter.DefaultImpls to fill or drain a RustBuffer. The size reported by allocationSize
 * has to equal what write actually emits, so any layout change must be made in allocationSize,
 * write and read together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatComposerAttachment;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerAttachment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerAttachment\n*L\n133374#1:137862\n133374#1:137863,3\n133380#1:137866,2\n*E\n")
public final class ChatComposerAttachmentListConverter implements FfiConverterRustBuffer {

    /**
     * Shared instance; the class has no instance fields, so one object can serve every call.
     */
    @NonNull
    public static final ChatComposerAttachmentListConverter INSTANCE = new ChatComposerAttachmentListConverter(0);

    public ChatComposerAttachmentListConverter() {}

    @Override
    public List<ChatComposerAttachment> lift(RustBuffer.ByValue value) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
    }

    @Override
    public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(
                this,
                (List<? extends ChatComposerAttachment>) obj);
    }

    @Override
    public long allocationSize(Object obj) {
        return allocationSize((List<ChatComposerAttachment>) obj);
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        write((List<ChatComposerAttachment>) obj, byteBuffer);
    }


    @Override
    public List<ChatComposerAttachment> liftFfi(Object rustValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) rustValue);
    }

    @Override
    public List<ChatComposerAttachment> liftFromRustBuffer(RustBuffer.ByValue byValue) {
        return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    @NonNull
    public List<ChatComposerAttachment> liftValueFromRustBuffer(@NonNull RustBuffer.ByValue byValue) {
        return (List<ChatComposerAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
    }

    // Lower this value for passing into Rust
    @Override
    public RustBuffer.ByValue lower(Object value) {
        return lowerToRustBuffer((List<? extends ChatComposerAttachment>) value);
    }

    /**
     * The result is 4 bytes for the count plus the sum of each element's own size, summed as
     * unsigned longs. For example, two attachments needing 10 and 14 bytes give 4 + 24 = 28, and
     * an empty list gives 4.
     */
    public long allocationSize(@NonNull List<ChatComposerAttachment> value) {
        var sizeForLength = 4L;

        Iterable<ChatComposerAttachment> items = value;
        // The size list is presized to the list's length, falling back to 10 when the Iterable is
        // not a Collection.
        ArrayList<ULong> itemSizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
        for (ChatComposerAttachment item : items) {
            ULongCollections.addBoxed(ChatComposerAttachmentConverter.INSTANCE.allocationSize(item), itemSizes);
        }
        var sizeForItems = UCollectionsKt.sumOfULong(itemSizes);

        return sizeForLength + sizeForItems;
    }

    public void write(@NonNull List<ChatComposerAttachment> value, @NonNull ByteBuffer buffer) {
        // read expects a 4-byte count before any element, so the count has to be in the buffer
        // before the loop below writes the first attachment.
        Iterator iterator = SequenceLengthWriter.writeLength(value, buffer);

        // Elements are written in iteration order, and read rebuilds the list in the same order.
        while (iterator.hasNext()) {
            ChatComposerAttachment v = (ChatComposerAttachment) iterator.next();
            ChatComposerAttachmentConverter.INSTANCE.write(v, buffer);
        }
    }

    @NonNull
    public RustBuffer.ByValue lowerValue(@NonNull List<ChatComposerAttachment> v) {
        return lowerToRustBuffer(v);
    }

    @NonNull
    public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull List<ChatComposerAttachment> v) {
        return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
    }

    @NonNull
    public List<ChatComposerAttachment> liftValue(@NonNull RustBuffer.ByValue buf) {
        return (List<ChatComposerAttachment>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
    }

    @Override
    @NonNull
    public List<ChatComposerAttachment> read(@NonNull ByteBuffer buf) {
        // The count is a signed int. A negative count makes the ArrayList constructor throw
        // IllegalArgumentException, and zero yields an empty list.
        int len = buf.getInt();
        var builder = new ArrayList<ChatComposerAttachment>(len);

        // Exactly len elements are read, and each read advances the buffer past one attachment;
        // for example, a count of 3 calls the element reader three times.
        for (; len > 0; len--) {
            builder.add(ChatComposerAttachmentConverter.INSTANCE.read(buf));
        }
        return builder;
    }

    /**
     * This is the constructor INSTANCE is built with; its argument is ignored.
     */
    public ChatComposerAttachmentListConverter(int i) {}
}
