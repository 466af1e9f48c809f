/*
 * Converts lists of TemplateItem to and from a length-prefixed byte sequence: a 4-byte count
 * followed by each item encoded by FfiConverterTypeTemplateItem. writeList writes the prefix and
 * then each item in iteration order. read takes the count and then that many items, and
 * computeSize adds each item's size to the 4-byte prefix. The untyped lift and lower overloads
 * cast to a raw List and pass this converter to FfiConverter.DefaultImpls, so element types are
 * not checked at those points.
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
import unnamed.TemplateItem;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTemplateView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledTemplateView\n*L\n135950#1:137862\n135950#1:137863,3\n135956#1:137866,2\n*E\n")
public final class FfiConverterSequenceScheduledTemplateView implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterSequenceScheduledTemplateView INSTANCE = new FfiConverterSequenceScheduledTemplateView();

   public FfiConverterSequenceScheduledTemplateView() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeList((List)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((List)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return (List)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (List)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull List<TemplateItem> value) {
      Iterable<TemplateItem> items = value;
      // collectionSizeOrDefault returns the list's size and falls back to 10 only for an iterable
      // that is not a Collection, so the list is presized to the element count.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      // Items are sized one by one. For example, three items of 10, 12 and 8 bytes collect into
      // sizes summing to 30, and the method returns 34.
      for (TemplateItem item : items) {
         ULongCollections.addBoxed(FfiConverterTypeTemplateItem.INSTANCE.valueAllocationSize(item), sizes);
      }
      // element sizes plus the 4-byte length prefix
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<TemplateItem> liftHelper(@NonNull RustBuffer.ByValue value) {
      return (List)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public List<TemplateItem> liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (List)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull List<TemplateItem> value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull List<TemplateItem> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<TemplateItem> read(@NonNull ByteBuffer buf) {
      // The count is read first, so the prefix must come before the items. An empty list is a 0
      // with nothing after it, and a negative count makes the ArrayList constructor throw
      // IllegalArgumentException.
      int len = buf.getInt();
      ArrayList<TemplateItem> items = new ArrayList<>(len);
      for (int i = 0; i < len; i++) {
         // Each call advances the buffer past one item, so items come back in the order they were
         // written.
         items.add(FfiConverterTypeTemplateItem.INSTANCE.read(buf));
      }
      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((List)value);
   }

   public void writeList(@NonNull List<TemplateItem> value, @NonNull ByteBuffer buf) {
      // The returned iterator drives the item loop below, so items follow whatever writeLength
      // puts first; read expects that to be the 4-byte count.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      while(iterator.hasNext()) {
         TemplateItem item = (TemplateItem)iterator.next();
         FfiConverterTypeTemplateItem.INSTANCE.writeValue(item, buf);
      }

   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterSequenceScheduledTemplateView(int i) {
   }
}
