/*
 * Converts a list of WebsiteMenuItem to and from a length-prefixed sequence. The layout is a
 * 4-byte element count followed by each item encoded by MenuItemConverter. allocationSize adds the
 * per-item sizes to the 4-byte prefix. read rebuilds the list in the same order write emitted it.
 * The lift and lower entry points delegate to FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;

import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;
import unnamed.WebsiteMenuItem;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteMenuItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeWebsiteMenuItem\n*L\n136258#1:137862\n136258#1:137863,3\n136264#1:137866,2\n*E\n")
public final class ListOfWebsiteMenuItemConverter implements FfiConverter {

   @NonNull
   public static final ListOfWebsiteMenuItemConverter INSTANCE = new ListOfWebsiteMenuItemConverter(0);


   public ListOfWebsiteMenuItemConverter() {
   }

   @Override
   public Object lift(Object value) {
      return (List<? extends WebsiteMenuItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((List) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((List) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (List<? extends WebsiteMenuItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The total is the sum of each item's size plus 4. An empty list gives 4; two items of 10 and
    * 14 bytes give 10 + 14 + 4 = 28.
    */
   public long allocationSize(@NonNull List<WebsiteMenuItem> value) {
      Iterable<WebsiteMenuItem> items = value;
      // collectionSizeOrDefault uses the collection's size when it is known and 10 otherwise, so
      // the sizes list is pre-allocated once for a normal List.
      ArrayList<ULong> sizes = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
      for (WebsiteMenuItem item : items) {
         // Each item's size is stored boxed as a ULong so sumOfULong can add them as unsigned
         // values.
         ULongCollections.addBoxed(MenuItemConverter.INSTANCE.computeSize(item), sizes);
      }
      // 4 bytes for the element count plus the size of every item
      return kotlin.collections.UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<WebsiteMenuItem> liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (List<WebsiteMenuItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<WebsiteMenuItem> liftFromBufferList(@NonNull RustBuffer.ByValue buf) {
      return (List<WebsiteMenuItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull List<WebsiteMenuItem> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull List<WebsiteMenuItem> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<WebsiteMenuItem> read(@NonNull ByteBuffer buf) {
      // The count prefix is read first. A count of 0 gives an empty list without touching more
      // bytes. A negative count makes the ArrayList constructor throw IllegalArgumentException.
      int size = buf.getInt();
      ArrayList<WebsiteMenuItem> items = new ArrayList<>(size);

      for (int i = 0; i < size; ++i) {
         // Items are decoded strictly in sequence; each read advances the buffer past one item so
         // the next read starts at the following item.
         items.add(MenuItemConverter.INSTANCE.read(buf));
      }

      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List) value);
   }

   @Override
   public Object liftFfi(RustBuffer.ByValue rbuf) {
      return (List<? extends WebsiteMenuItem>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public void write(@NonNull List<WebsiteMenuItem> value, @NonNull ByteBuffer buf) {
      // writes the element count first, then each item
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);
      while (iterator.hasNext()) {
         WebsiteMenuItem item = (WebsiteMenuItem) iterator.next();
         MenuItemConverter.INSTANCE.writeRecord(item, buf);
      }
   }

   public ListOfWebsiteMenuItemConverter(int i) {
   }

}
