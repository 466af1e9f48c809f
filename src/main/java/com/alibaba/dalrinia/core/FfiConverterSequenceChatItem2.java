/*
 * Converts a list of ChatItemPlacement as a 4-byte element count followed by each element encoded
 * by FfiConverterTypeChatModelRef. read takes the count and decodes that many elements; writeList
 * first calls SequenceLengthWriter.writeLength and then writes each element the returned iterator
 * yields; computeSize adds the count prefix to per-element sizes from the same element converter.
 * Lift and lower entry points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import unnamed.ChatItemPlacement;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatItemPlacement\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatItemPlacement\n*L\n133542#1:137862\n133542#1:137863,3\n133548#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatItem2 implements FfiConverter {
   @NonNull
   public static final FfiConverterSequenceChatItem2 INSTANCE = new FfiConverterSequenceChatItem2(0);

   public FfiConverterSequenceChatItem2() {
   }

   @Override
   public Object lift(RustBuffer.ByValue buf) {
      return (List<? extends ChatItemPlacement>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeList((List) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((List) value);
   }

   @Override
   public Object liftFfi(Object ffi) {
      return (List<? extends ChatItemPlacement>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (List<? extends ChatItemPlacement>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Each element's size is boxed into a list of unsigned longs and summed;
    * collectionSizeOrDefault gives the list's own size as the initial capacity. Example: elements
    * of 10, 12 and 8 bytes need 4 + 30 = 34 bytes, and an empty list needs just 4.
    */
   public long computeSize(@NonNull List<ChatItemPlacement> value) {
      Iterable<ChatItemPlacement> items = value;
      ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
      for (ChatItemPlacement it : items) {
         ULongCollections.addBoxed(FfiConverterTypeChatModelRef.INSTANCE.calculateSize(it), sizes);
      }
      // 4-byte element count prefix
      return 4L + kotlin.collections.UCollectionsKt.sumOfULong(sizes);
   }

   @NonNull
   public List<ChatItemPlacement> liftList(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<ChatItemPlacement> liftListAlt(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue toBuffer(@NonNull List<ChatItemPlacement> value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerList(@NonNull List<ChatItemPlacement> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<ChatItemPlacement> read(@NonNull ByteBuffer buf) {
      // The count is read as a signed int; a negative value makes the ArrayList constructor throw
      // IllegalArgumentException before any element is read.
      int count = buf.getInt();
      ArrayList<ChatItemPlacement> vec = new ArrayList<>(count);

      // Elements sit back to back with no separators, so each element read must consume exactly
      // the bytes its write produced, or every later element is misread.
      for (int index = 0; index < count; ++index) {
         vec.add(FfiConverterTypeChatModelRef.INSTANCE.read(buf));
      }

      return vec;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((List) value);
   }

   /**
    * The loop walks the iterator returned by writeLength, so the elements written, and the order
    * read will return them in, are the ones it yields.
    */
   public void writeList(@NonNull List<ChatItemPlacement> item, @NonNull ByteBuffer rbuf) {
      Iterator iterator = SequenceLengthWriter.writeLength(item, rbuf);

      while (iterator.hasNext()) {
         ChatItemPlacement element = (ChatItemPlacement) iterator.next();
         FfiConverterTypeChatModelRef.INSTANCE.write(element, rbuf);
      }
   }

   public FfiConverterSequenceChatItem2(int unused) {
   }
}
