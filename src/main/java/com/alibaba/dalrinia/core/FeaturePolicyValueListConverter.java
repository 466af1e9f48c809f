/*
 * Moves lists of FeaturePolicyValue across the native boundary, encoded as a 4-byte signed count
 * followed by the elements back to back. RecordConverter10.INSTANCE handles each element, through
 * allocationSize for sizing, read for decoding and writeRecord for encoding. The lift overloads
 * share FfiConverter.DefaultImpls.liftFromRustBuffer, and the lower overloads share
 * DefaultImpls.lowerIntoRustBuffer. Those defaults call back into read, writeList and
 * listAllocationSize via the interface methods.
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
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.FeaturePolicyValue;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeFeaturePolicyValue\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeFeaturePolicyValue\n*L\n135334#1:137862\n135334#1:137863,3\n135340#1:137866,2\n*E\n")
public final class FeaturePolicyValueListConverter implements FfiConverter {
    /**
     * Reusable instance; no fields exist, so sharing it carries no state between calls.
     */
    @NonNull
    public static final FeaturePolicyValueListConverter INSTANCE = new FeaturePolicyValueListConverter(0);

    public FeaturePolicyValueListConverter() {
    }

   @Override
   public List<FeaturePolicyValue> lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends FeaturePolicyValue>)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeList((List<FeaturePolicyValue>)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.listAllocationSize((List<FeaturePolicyValue>)value);
   }

   /**
    * Casting to RustBuffer.ByValue means a value of another type throws ClassCastException here.
    */
   @Override
   public List<FeaturePolicyValue> liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public List<FeaturePolicyValue> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Element sizes are summed and the header added: elements of 6 and 15 bytes give 25, and no
    * elements give 4.
    */
   public long listAllocationSize(@NonNull List<FeaturePolicyValue> value) {
      Iterable<FeaturePolicyValue> items = value;
      // The list's real size pre-sizes the array; the default of 10 is only for iterables that are
      // not collections.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (FeaturePolicyValue item : items) {
         ULongCollections.add(RecordConverter10.INSTANCE.allocationSize(item), sizes);
      }

      // element sizes plus the 4-byte element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<FeaturePolicyValue> liftList(@NonNull RustBuffer.ByValue buf) {
      return (List<FeaturePolicyValue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Same result as liftList, since both call the default lift with this converter.
    */
   @NonNull
    public List<FeaturePolicyValue> liftListChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (List<FeaturePolicyValue>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Lowering passes through lowerToRustBuffer to the same default used by
    * lowerListIntoRustBuffer.
    */
   @NonNull
   public RustBuffer.ByValue lowerList(@NonNull List<FeaturePolicyValue> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
    public RustBuffer.ByValue lowerListIntoRustBuffer(@NonNull List<FeaturePolicyValue> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public List<FeaturePolicyValue> read(@NonNull ByteBuffer buf) {
      // A negative count throws IllegalArgumentException from the ArrayList constructor, and a
      // zero count gives an empty list.
      int len = buf.getInt();
      List items = new ArrayList(len);

      // Reads advance buf one element at a time, so decoding follows the exact order used when
      // writing.
      for (int i = 0; i < len; i++) {
         items.add(RecordConverter10.INSTANCE.read(buf));
      }

      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List<? extends FeaturePolicyValue>)value);
   }

   public void writeList(@NonNull List<FeaturePolicyValue> value, @NonNull ByteBuffer buf) {
      // writes the element count and hands back the elements to write
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         FeaturePolicyValue item = (FeaturePolicyValue) iterator.next();
         // Written in iteration order right after the count, which read relies on.
         RecordConverter10.INSTANCE.writeRecord(item, buf);
      }
   }

    /**
     * The int parameter is unused; INSTANCE is constructed with it.
     */
    public FeaturePolicyValueListConverter(int i) {
    }
}
