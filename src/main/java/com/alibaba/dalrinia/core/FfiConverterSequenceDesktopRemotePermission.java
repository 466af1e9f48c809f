/*
 * Converts a list of DesktopRemotePermission records to and from RustBuffer bytes as a four-byte
 * count followed by the records in order. Every record passes through RecordConverter12:
 * computeSize for sizing, read for decoding and writeValue for encoding. SequenceLengthWriter
 * writes the count and returns the iterator that the write loop uses. The lift and lower methods
 * cast and delegate to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DesktopRemotePermission;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemotePermission\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemotePermission\n*L\n134886#1:137862\n134886#1:137863,3\n134892#1:137866,2\n*E\n")
public final class FfiConverterSequenceDesktopRemotePermission implements FfiConverterRustBuffer {
   /**
    * Shared instance; the class has no fields, so callers can all use this one.
    */
   @NonNull
   public static final FfiConverterSequenceDesktopRemotePermission INSTANCE = new FfiConverterSequenceDesktopRemotePermission(0);

   public FfiConverterSequenceDesktopRemotePermission() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends DesktopRemotePermission>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
      return (List<? extends DesktopRemotePermission>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (List<? extends DesktopRemotePermission>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long calculateSize(@NonNull List<DesktopRemotePermission> value) {
      // Gathers one ULong per record, with the list presized to the input's size through
      // collectionSizeOrDefault.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
      // Example: two records sized 30 and 45 sum to 75, and the prefix brings the total to 79; an
      // empty list still needs 4 bytes for its zero count.
      for (DesktopRemotePermission it : value) {
         ULongCollections.add(RecordConverter12.INSTANCE.computeSize(it), sizes);
      }
      // item sizes plus the four-byte length prefix
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<DesktopRemotePermission> liftValue(@NonNull RustBuffer.ByValue value) {
      return (List<DesktopRemotePermission>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public List<DesktopRemotePermission> liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (List<DesktopRemotePermission>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull List<DesktopRemotePermission> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull List<DesktopRemotePermission> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<DesktopRemotePermission> read(@NonNull ByteBuffer buf) {
      // A zero count yields an empty list; a negative count makes new ArrayList throw
      // IllegalArgumentException before any record is read.
      int len = buf.getInt();
      ArrayList<DesktopRemotePermission> items = new ArrayList<>(len);
      // Records are decoded one after another from the current buffer position, so each
      // RecordConverter12 read must leave buf at the start of the next record.
      for (int i = 0; i < len; i++) {
         items.add(RecordConverter12.INSTANCE.read(buf));
      }
      return items;
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   public void write(@NonNull List<DesktopRemotePermission> value, @NonNull ByteBuffer buf) {
      // writes the length prefix and hands back an iterator over the items
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      // Records go out in the list's iteration order right after the count, which is the order
      // read rebuilds them in.
      while(iterator.hasNext()) {
         DesktopRemotePermission item = (DesktopRemotePermission)iterator.next();
         // writeValue must emit exactly the bytes computeSize counted for this record, so that the
         // total from calculateSize matches what is written.
         RecordConverter12.INSTANCE.writeValue(item, buf);
      }

   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterSequenceDesktopRemotePermission(int i) {
   }
}
