/*
 * Converts lists of ConnectorsCatalogPage values to and from a four-byte element count followed by
 * each element in ConnectorRecordConverter's format. Sizing, writing and reading each go element
 * by element through that one converter's allocationSize, write and read, so all three agree on
 * the layout. Object-typed FfiConverter methods cast to List and forward to the typed methods.
 * Lifting from and lowering into a RustBuffer are delegated to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.ConnectorsCatalogPage;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsCatalogPage\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeConnectorsCatalogPage\n*L\n134382#1:137862\n134382#1:137863,3\n134388#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeConnectorsCatalogPage implements FfiConverter {
   @NonNull
   public static final FfiConverterSequenceTypeConnectorsCatalogPage INSTANCE = new FfiConverterSequenceTypeConnectorsCatalogPage(0);

   public FfiConverterSequenceTypeConnectorsCatalogPage() {
   }

   @Override
   public Object lift(ByValue value) {
      return (List<? extends ConnectorsCatalogPage>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // Casting to a raw List hands the value to the typed writeList; a non-list throws
      // ClassCastException.
      this.writeList((List)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOfList((List)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      // The Object is cast to a RustBuffer ByValue before delegating, so any other type fails with
      // ClassCastException.
      return (List<? extends ConnectorsCatalogPage>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final ByValue value) {
      return (List<? extends ConnectorsCatalogPage>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds ConnectorRecordConverter.allocationSize for every page, plus four for the count: pages
    * of 30 and 40 bytes give 74, an empty list 4.
    */
   public long sizeOfList(@NonNull List<ConnectorsCatalogPage> value) {
      Iterable<ConnectorsCatalogPage> items = value;
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      for (ConnectorsCatalogPage item : items) {
         ULongCollections.addULong(ConnectorRecordConverter.INSTANCE.allocationSize(item), sizes);
      }

      // Four bytes for the element count plus the size of every element.
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<ConnectorsCatalogPage> liftList(@NonNull ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<ConnectorsCatalogPage> liftListFromRustBuffer(@NonNull ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerList(@NonNull List<ConnectorsCatalogPage> value) {
      // Takes the Object-typed lowerToRustBuffer path, which ends in the same DefaultImpls call as
      // lowerListIntoRustBuffer.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerListIntoRustBuffer(@NonNull List<ConnectorsCatalogPage> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<ConnectorsCatalogPage> read(@NonNull ByteBuffer buffer) {
      // The leading signed int is the element count; a negative value throws
      // IllegalArgumentException from the ArrayList constructor, and zero returns an empty list.
      int len = buffer.getInt();
      ArrayList<ConnectorsCatalogPage> list = new ArrayList<>(len);

      for (int i = 0; i < len; ++i) {
         // Pages are read in sequence, each consuming its own bytes, in the order writeList wrote
         // them.
         list.add(ConnectorRecordConverter.INSTANCE.read(buffer));
      }

      return list;
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((List)value);
   }

   public void writeList(@NonNull List<ConnectorsCatalogPage> value, @NonNull ByteBuffer buf) {
      // writeLength is given the list and buffer and hands back the iterator for the elements; the
      // count must precede them because read takes it first.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      while(iterator.hasNext()) {
         ConnectorsCatalogPage item = (ConnectorsCatalogPage)iterator.next();
         ConnectorRecordConverter.INSTANCE.write(item, buf);
      }

   }

   public FfiConverterSequenceTypeConnectorsCatalogPage(int i) {
   }
}
