/*
 * Converts a list of AccountCancellationBlocker values to and from the byte layout that read
 * expects: a four-byte element count, then each element in FfiConverterTypeRecordPair3's format.
 * The Object-typed FfiConverter methods cast their argument to a List and forward to sizeOfList,
 * writeList and read. Lifting from and lowering into a RustBuffer are handed to
 * FfiConverter.DefaultImpls along with this converter. sizeOfList, writeList and read must use the
 * same per-element converter and the same order, or a buffer sized by one will not fit the bytes
 * written by another.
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

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAccountCancellationBlocker\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeAccountCancellationBlocker\n*L\n133262#1:137862\n133262#1:137863,3\n133268#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeAccountCancellationBlocker implements FfiConverter {
   @NonNull
   public static final FfiConverterSequenceTypeAccountCancellationBlocker INSTANCE = new FfiConverterSequenceTypeAccountCancellationBlocker(0);

   public FfiConverterSequenceTypeAccountCancellationBlocker() {
   }

   @Override
   public Object lift(ByValue value) {
      return (List<? extends unnamed.AccountCancellationBlocker>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // The raw List cast lets the typed writeList take the value; anything that is not a List
      // throws ClassCastException here, before a byte is written.
      this.writeList((List)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOfList((List)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      // The Object is cast to a RustBuffer ByValue first, so any other type throws
      // ClassCastException.
      return (List<? extends unnamed.AccountCancellationBlocker>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final ByValue value) {
      return (List<? extends unnamed.AccountCancellationBlocker>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds up each element's size from FfiConverterTypeRecordPair3.sizeOfRecord, then adds four for
    * the count: two elements of 10 and 14 bytes give 28, and an empty list gives 4.
    */
   public long sizeOfList(@NonNull List<unnamed.AccountCancellationBlocker> value) {
      Iterable<unnamed.AccountCancellationBlocker> items = value;
      // The size list starts with the collection's size as its capacity, or 10 when the iterable
      // is not a Collection.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      for (unnamed.AccountCancellationBlocker item : items) {
         ULongCollections.addULong(FfiConverterTypeRecordPair3.INSTANCE.sizeOfRecord(item), sizes);
      }

      // Four bytes for the element count plus the size of every element.
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<unnamed.AccountCancellationBlocker> liftList(@NonNull ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<unnamed.AccountCancellationBlocker> liftListFromRustBuffer(@NonNull ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerList(@NonNull List<unnamed.AccountCancellationBlocker> value) {
      // Goes through lowerToRustBuffer, which casts back to List and reaches the same
      // DefaultImpls.lowerIntoRustBuffer call that lowerListIntoRustBuffer makes directly.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerListIntoRustBuffer(@NonNull List<unnamed.AccountCancellationBlocker> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<unnamed.AccountCancellationBlocker> read(@NonNull ByteBuffer buffer) {
      // The count is a signed four-byte int. A negative count makes the ArrayList constructor
      // throw IllegalArgumentException, and zero yields an empty list without reading further.
      int len = buffer.getInt();
      ArrayList<unnamed.AccountCancellationBlocker> list = new ArrayList<>(len);

      for (int i = 0; i < len; ++i) {
         // Elements are read one after another in the order writeList wrote them, each advancing
         // the shared buffer position past its own bytes.
         list.add(FfiConverterTypeRecordPair3.INSTANCE.read(buffer));
      }

      return list;
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((List)value);
   }

   public void writeList(@NonNull List<unnamed.AccountCancellationBlocker> value, @NonNull ByteBuffer buf) {
      // writeLength receives the list and the buffer and returns the iterator used to walk the
      // elements; the count must come before the elements because read takes it first.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      while(iterator.hasNext()) {
         unnamed.AccountCancellationBlocker item = (unnamed.AccountCancellationBlocker)iterator.next();
         FfiConverterTypeRecordPair3.INSTANCE.writeRecord(item, buf);
      }

   }

   public FfiConverterSequenceTypeAccountCancellationBlocker(int i) {
   }
}
