/*
 * Serializes lists of DraftUpload for the native boundary as a 4-byte signed count followed by
 * each element in order. ScheduledUploadConverter.INSTANCE does the per-element work, through
 * calculateSize, read and write. All lift variants route to
 * FfiConverter.DefaultImpls.liftFromRustBuffer, and all lower variants route to
 * DefaultImpls.lowerIntoRustBuffer. Those defaults in turn call read, writeList and
 * listAllocationSize through the interface's read, write and allocationSize.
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
import unnamed.DraftUpload;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledUploadView\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduledUploadView\n*L\n136006#1:137862\n136006#1:137863,3\n136012#1:137866,2\n*E\n")
public final class ScheduledUploadViewListConverter implements FfiConverter {
    /**
     * One shared converter; it holds no fields, so reuse is stateless.
     */
    @NonNull
    public static final ScheduledUploadViewListConverter INSTANCE = new ScheduledUploadViewListConverter(0);

    public ScheduledUploadViewListConverter() {
    }

   @Override
   public List<DraftUpload> lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends DraftUpload>)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeList((List<DraftUpload>)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.listAllocationSize((List<DraftUpload>)value);
   }

   /**
    * A non-RustBuffer.ByValue argument fails the cast with ClassCastException.
    */
   @Override
   public List<DraftUpload> liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public List<DraftUpload> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Total is each upload's size plus the header: uploads of 30 and 40 bytes give 74, and an empty
    * list gives 4.
    */
   public long listAllocationSize(@NonNull List<DraftUpload> value) {
      Iterable<DraftUpload> items = value;
      // Sized from the list itself; the 10 default only covers iterables that are not collections.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (DraftUpload item : items) {
         ULongCollections.add(ScheduledUploadConverter.INSTANCE.calculateSize(item), sizes);
      }

      // element sizes plus the 4-byte element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<DraftUpload> liftList(@NonNull RustBuffer.ByValue buf) {
      return (List<DraftUpload>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Behaves the same as liftList, since both reach the default lift.
    */
   @NonNull
    public List<DraftUpload> liftListChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (List<DraftUpload>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Reaches the default lowering via lowerToRustBuffer, as lowerListIntoRustBuffer does directly.
    */
   @NonNull
   public RustBuffer.ByValue lowerList(@NonNull List<DraftUpload> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
    public RustBuffer.ByValue lowerListIntoRustBuffer(@NonNull List<DraftUpload> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public List<DraftUpload> read(@NonNull ByteBuffer buf) {
      // A negative count makes ArrayList throw IllegalArgumentException; zero gives an empty list.
      int len = buf.getInt();
      List items = new ArrayList(len);

      // Each read moves buf forward, so the upload order here must mirror writeList.
      for (int i = 0; i < len; i++) {
         items.add(ScheduledUploadConverter.INSTANCE.read(buf));
      }

      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List<? extends DraftUpload>)value);
   }

   public void writeList(@NonNull List<DraftUpload> value, @NonNull ByteBuffer buf) {
      // writes the element count and hands back the elements to write
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         DraftUpload item = (DraftUpload) iterator.next();
         // Uploads follow the count in iteration order, matching read.
         ScheduledUploadConverter.INSTANCE.write(item, buf);
      }
   }

    /**
     * Its int argument is not used; INSTANCE is made with it.
     */
    public ScheduledUploadViewListConverter(int i) {
    }
}
