/*
 * Encodes a list of UserInput elements in the layout read expects: a four-byte element count, then
 * each element in list order, with ChatComposerDraftSegmentConverter handling every element.
 * allocationSize adds the element sizes to the four count bytes. write passes the list to
 * SequenceLengthWriter.writeLength and then writes each element from the iterator it returns. The
 * untyped overrides cast to a raw List, and lifting and lowering go through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerDraftSegment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatComposerDraftSegment\n*L\n136510#1:137862\n136510#1:137863,3\n136516#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatComposerDraftSegment implements FfiConverter {
   /**
    * Single shared instance; the converter holds no state.
    */
   @NonNull
   public static final FfiConverterSequenceTypeChatComposerDraftSegment INSTANCE = new FfiConverterSequenceTypeChatComposerDraftSegment(0);

   public FfiConverterSequenceTypeChatComposerDraftSegment() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      // The cast checks only the outer type, because generic element types are erased, so a wrong
      // element type would show up later when an element is used.
      return (List<? extends UserInput>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      // Raw cast to List; the element casts happen inside the typed write.
      this.write((List) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((List) value);
   }

   @Override
   public Object liftFromObject(Object value) {
      return (List<? extends UserInput>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftBuffer(RustBuffer.ByValue buffer) {
      return (List<? extends UserInput>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
   }

   // four-byte length prefix plus the size of every element
   public long allocationSize(@NonNull List<? extends UserInput> value) {
      // Sized to the input list up front; collectionSizeOrDefault uses 10 only when given an
      // iterable that is not a collection.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
      for (UserInput item : value) {
         // Each element size is kept as an unsigned long, so the sum below is taken in unsigned
         // arithmetic.
         ULongCollections.addAsULong(ChatComposerDraftSegmentConverter.INSTANCE.allocationSizeOf(item), sizes);
      }
      // Elements of 10 and 6 bytes give 16 plus 4 for the count, 20; an empty list gives 4.
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<UserInput> liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public List<UserInput> liftBufferTyped(@NonNull RustBuffer.ByValue buffer) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull List<? extends UserInput> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull List<? extends UserInput> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<UserInput> read(@NonNull ByteBuffer buffer) {
      // The count is a signed int; a negative value makes the ArrayList constructor throw
      // IllegalArgumentException before any element is read.
      int len = buffer.getInt();
      ArrayList<UserInput> list = new ArrayList<>(len);
      for (int index = 0; index < len; index++) {
         // Each element is parsed from the buffer's current position, so elements must lie back to
         // back in list order.
         list.add(ChatComposerDraftSegmentConverter.INSTANCE.read(buffer));
      }
      return list;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List) value);
   }

   public void write(@NonNull List<? extends UserInput> value, @NonNull ByteBuffer buffer) {
      // writeLength gets the list and the buffer before any element is written, and the iterator
      // it returns drives the loop below.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buffer);

      while (iterator.hasNext()) {
         UserInput item = (UserInput) iterator.next();
         // Elements are written in iteration order, which is the order read rebuilds.
         ChatComposerDraftSegmentConverter.INSTANCE.writeTo(item, buffer);
      }
   }

   /**
    * Constructor used by INSTANCE; its int argument is ignored.
    */
   public FfiConverterSequenceTypeChatComposerDraftSegment(int i) {
   }
}
