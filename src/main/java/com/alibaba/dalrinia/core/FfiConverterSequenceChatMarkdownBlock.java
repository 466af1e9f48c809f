/*
 * Turns lists of ChatToolParam into buffer bytes and back, with ChatMessageConverter handling
 * every element. read takes the stored count and then decodes that many elements one after
 * another. writeValue puts the count through SequenceLengthWriter before writing the elements in
 * list order. computeAllocationSize adds each element's reported size to the prefix. The lift and
 * lower methods route whole RustBuffer values through FfiConverter.DefaultImpls, and callers share
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ChatToolParam;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

/**
 * Converter for a list of ChatToolParam. It writes a 4-byte element count, then each block's
 * encoding in list order.
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownBlock\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownBlock\n*L\n133682#1:137862\n133682#1:137863,3\n133688#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatMarkdownBlock implements FfiConverter {
   /**
    * Built inline with the int constructor rather than in a static block. With no instance fields,
    * this one instance serves all calls.
    */
   @NonNull
   public static final FfiConverterSequenceChatMarkdownBlock INSTANCE = new FfiConverterSequenceChatMarkdownBlock(0);

   public FfiConverterSequenceChatMarkdownBlock() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      // The lift methods return a List typed as Object; the cast to List is unchecked, so element
      // types are not verified here.
      return (List<? extends ChatToolParam>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeValue((List) value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((List) value);
   }

   @Override
   public Object liftFfi(Object v) {
      return (List<? extends ChatToolParam>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) v);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (List<? extends ChatToolParam>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long computeAllocationSize(@NonNull List<ChatToolParam> value) {
      Iterable<ChatToolParam> blocks = value;
      // For a List, collectionSizeOrDefault returns its size, so the ArrayList gets one slot per
      // element; 10 is only the fallback for an iterable that is not a collection.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(blocks, 10));
      for (ChatToolParam block : blocks) {
         // Each element's size is stored as a ULong, and the sizes are summed with sumOfULong.
         // Three elements of 12, 7 and 30 bytes give 49 + 4 = 53, and an empty list gives 4.
         ULongCollections.add(ChatMessageConverter.INSTANCE.allocationSize(block), sizes);
      }
      // element sizes plus the 4-byte length prefix
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<ChatToolParam> liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (List<ChatToolParam>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public List<ChatToolParam> liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (List<ChatToolParam>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull List<ChatToolParam> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@NonNull List<ChatToolParam> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<ChatToolParam> read(@NonNull ByteBuffer buf) {
      // A count of 0 returns an empty list. A negative count makes the ArrayList constructor throw
      // IllegalArgumentException before any element is read.
      int size = buf.getInt();
      ArrayList<ChatToolParam> list = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
         // Elements are decoded in sequence from the same buffer, so each
         // ChatMessageConverter.read must consume exactly its own element's bytes.
         list.add(ChatMessageConverter.INSTANCE.read(buf));
      }
      return list;
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((List) v);
   }

   public void writeValue(@NonNull List<ChatToolParam> value, @NonNull ByteBuffer buf) {
      // writeLength runs before any element is written, and the iterator it returns then walks the
      // list for the element writes below.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
      while (iterator.hasNext()) {
         ChatToolParam block = (ChatToolParam) iterator.next();
         ChatMessageConverter.INSTANCE.write(block, buf);
      }
   }

   /**
    * This empty constructor is the one used to create INSTANCE.
    */
   public FfiConverterSequenceChatMarkdownBlock(int i) {
   }
}
