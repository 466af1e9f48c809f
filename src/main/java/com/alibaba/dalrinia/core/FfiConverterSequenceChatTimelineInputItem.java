/*
 * Converts a list of TurnItem values to and from RustBuffer bytes as a four-byte count followed by
 * each item's encoding. FfiConverterTypeChatTimelineInputItem sizes, reads and writes every item,
 * while SequenceLengthWriter writes the count before the item loop. calculateSize adds the
 * per-item sizes to the four-byte prefix. The lift and lower methods cast and delegate to
 * FfiConverter.DefaultImpls.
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

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatTimelineInputItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatTimelineInputItem\n*L\n136762#1:137862\n136762#1:137863,3\n136768#1:137866,2\n*E\n")
public final class FfiConverterSequenceChatTimelineInputItem implements FfiConverterRustBuffer {
   /**
    * Shared instance; the converter holds no per-call state.
    */
   @NonNull
   public static final FfiConverterSequenceChatTimelineInputItem INSTANCE = new FfiConverterSequenceChatTimelineInputItem(0);

   public FfiConverterSequenceChatTimelineInputItem() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends TurnItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((List)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.calculateSize((List)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return (List<? extends TurnItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (List<? extends TurnItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long calculateSize(@NonNull List<? extends TurnItem> value) {
      // Holds one ULong size per item, presized to the list's size through
      // collectionSizeOrDefault.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
      // Example: three items sized 12, 8 and 20 give 40, plus 4 for the prefix, 44; an empty list
      // gives just 4.
      for (TurnItem it : value) {
         ULongCollections.add(FfiConverterTypeChatTimelineInputItem.INSTANCE.sizeOfValue(it), sizes);
      }
      // item sizes plus the four-byte length prefix
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<TurnItem> liftValue(@NonNull RustBuffer.ByValue value) {
      return (List<TurnItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public List<TurnItem> liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (List<TurnItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull List<? extends TurnItem> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull List<? extends TurnItem> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<TurnItem> read(@NonNull ByteBuffer buf) {
      // The count comes first; a count of zero returns an empty list, and a negative count makes
      // the ArrayList constructor throw IllegalArgumentException.
      int len = buf.getInt();
      ArrayList<TurnItem> items = new ArrayList<>(len);
      // Items sit back to back with no separators, so each item read must consume exactly that
      // item's bytes, or later items are misread.
      for (int i = 0; i < len; i++) {
         items.add(FfiConverterTypeChatTimelineInputItem.INSTANCE.read(buf));
      }
      return items;
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   public void write(@NonNull List<? extends TurnItem> value, @NonNull ByteBuffer buf) {
      // writes the length prefix and hands back an iterator over the items
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      // Items are written in iteration order, which read restores as list positions 0, 1, 2 and so
      // on.
      while(iterator.hasNext()) {
         TurnItem item = (TurnItem)iterator.next();
         FfiConverterTypeChatTimelineInputItem.INSTANCE.write(item, buf);
      }

   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterSequenceChatTimelineInputItem(int i) {
   }
}
