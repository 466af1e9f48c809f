/*
 * Encodes and decodes lists of ChatInputPart for the FFI boundary, delegating each element to
 * FfiConverterChatUserMessageSegment. The layout is an int element count followed by the encoded
 * elements in list order. The untyped interface overrides cast to List and call the typed methods,
 * and lifting and lowering go through FfiConverter.DefaultImpls with this converter passed in.
 * read expects exactly what write produces, and the size reported by calculateSize must match it
 * byte for byte.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatUserMessageSegment\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatUserMessageSegment\n*L\n136790#1:137862\n136790#1:137863,3\n136796#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatUserMessageSegment implements FfiConverter {

   /**
    * Single stateless instance, assigned in the static block at the bottom of the class.
    */
   @NonNull
   public static final FfiConverterSequenceTypeChatUserMessageSegment INSTANCE;

   public FfiConverterSequenceTypeChatUserMessageSegment() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends ChatInputPart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
    * Casts the Object to RustBuffer.ByValue before lifting; a value of another type throws
    * ClassCastException here.
    */
   @Override
   public Object liftObject(Object value) {
      return (List<? extends ChatInputPart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (List<? extends ChatInputPart>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The size is the sum of each segment's encoded size from FfiConverterChatUserMessageSegment,
    * plus 4 bytes for the count. Two segments of 8 and 12 bytes give 24; an empty list still costs
    * 4.
    */
   public long calculateSize(@NonNull List<? extends ChatInputPart> value) {
      Iterable<? extends ChatInputPart> iterable = value;
      // collectionSizeOrDefault returns the list size, or 10 when the iterable is not a
      // Collection; it only presizes the array.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (ChatInputPart item : iterable) {
         ULongCollections.addULong(FfiConverterChatUserMessageSegment.INSTANCE.calculateSize(item), sizes);
      }
      // 4 more bytes for the element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<ChatInputPart> liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public List<ChatInputPart> liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<? extends ChatInputPart> value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<? extends ChatInputPart> list) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
   }

   @Override
   @NonNull
   public List<ChatInputPart> read(@NonNull ByteBuffer byteBuffer) {
      // The count read here decides how many elements follow. A negative value makes new ArrayList
      // throw IllegalArgumentException, and a count larger than the bytes present fails inside the
      // element reads.
      int size = byteBuffer.getInt();
      ArrayList<ChatInputPart> list = new ArrayList<>(size);
      // Segments are decoded one after another from the current position, so their order has to
      // match the order write used.
      for (int index = 0; index < size; index++) {
         list.add(FfiConverterChatUserMessageSegment.INSTANCE.read(byteBuffer));
      }
      return list;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((List) value);
   }

   public void write(@NonNull List<? extends ChatInputPart> value, @NonNull ByteBuffer buf) {
      // The buffer goes to the helper before the loop writes any segment, keeping whatever it
      // writes ahead of the elements, where read takes the count. The loop walks the iterator it
      // returns.
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         ChatInputPart item = (ChatInputPart) iterator.next();
         FfiConverterChatUserMessageSegment.INSTANCE.write(item, buf);
      }
   }

   /**
    * The static initializer calls this constructor; the int parameter is unused.
    */
   public FfiConverterSequenceTypeChatUserMessageSegment(int marker) {
   }

   static {
      INSTANCE = new FfiConverterSequenceTypeChatUserMessageSegment(0);
   }
}
