/*
 * Converts lists of InlineContent to and from a byte layout for the FFI boundary: a four-byte
 * element count, then each element encoded by ChatUsageConverter2. The Object-typed interface
 * methods cast their argument to List and forward to the typed calculateSize, write and read. The
 * lift and lower entry points pass this converter to FfiConverter.DefaultImpls. calculateSize,
 * write and read must agree on the layout, so a change to the element encoding in
 * ChatUsageConverter2 affects all three.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.InlineContent;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineContent\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownInlineContent\n*L\n133738#1:137862\n133738#1:137863,3\n133744#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatMarkdownInlineContent implements FfiConverter {

   /**
    * Shared instance, built once in the static block below. The class keeps no fields, so one
    * object can serve every caller.
    */
   @NonNull
   public static final FfiConverterSequenceTypeChatMarkdownInlineContent INSTANCE;

   public FfiConverterSequenceTypeChatMarkdownInlineContent() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends InlineContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((List) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return calculateSize((List) value);
   }

   /**
    * The argument must really be a RustBuffer.ByValue; any other type fails with
    * ClassCastException at the cast.
    */
   @Override
   public Object liftObject(Object value) {
      return (List<? extends InlineContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (List<? extends InlineContent>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds up the size ChatUsageConverter2 reports for each element, then adds 4 for the count.
    * Elements of 10, 20 and 5 bytes give 39, and an empty list gives 4. allocationSize returns
    * this value, so it must equal the number of bytes write produces.
    */
   public long calculateSize(@NonNull List<InlineContent> value) {
      Iterable<InlineContent> iterable = value;
      // The capacity is only a hint: collectionSizeOrDefault uses the list's size, and falls back
      // to 10 only for iterables whose size is unknown.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (InlineContent item : iterable) {
         ULongCollections.addULong(ChatUsageConverter2.INSTANCE.calculateSize(item), sizes);
      }
      // 4 more bytes for the element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<InlineContent> liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public List<InlineContent> liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<InlineContent> value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<InlineContent> list) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
   }

   @Override
   @NonNull
   public List<InlineContent> read(@NonNull ByteBuffer byteBuffer) {
      // The leading int is the element count. Zero yields an empty list, and a negative count
      // makes the ArrayList constructor throw IllegalArgumentException.
      int size = byteBuffer.getInt();
      ArrayList<InlineContent> list = new ArrayList<>(size);
      // Each element read moves the buffer position forward, so elements come back in the exact
      // order write emitted them.
      for (int index = 0; index < size; index++) {
         list.add(ChatUsageConverter2.INSTANCE.read(byteBuffer));
      }
      return list;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((List) value);
   }

   public void write(@NonNull List<InlineContent> value, @NonNull ByteBuffer buf) {
      // The helper gets the buffer before any element is written, so anything it writes lands
      // ahead of the elements, where read looks for the count. The loop then walks the iterator it
      // returns.
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         InlineContent item = (InlineContent) iterator.next();
         ChatUsageConverter2.INSTANCE.write(item, buf);
      }
   }

   /**
    * Only the static initializer uses this constructor, and it ignores the int argument.
    */
   public FfiConverterSequenceTypeChatMarkdownInlineContent(int marker) {
   }

   static {
      INSTANCE = new FfiConverterSequenceTypeChatMarkdownInlineContent(0);
   }
}
