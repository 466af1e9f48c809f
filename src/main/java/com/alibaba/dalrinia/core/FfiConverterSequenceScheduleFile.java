/*
 * Converts a list of DraftFile values to and from RustBuffer bytes as a four-byte count followed
 * by each element's encoding. ServerAddressConverter handles every element, through
 * allocationSize, read and writeTo. SequenceLengthWriter writes the count and returns the iterator
 * the write loop consumes. calculateSize adds the element sizes to the prefix, and the lift and
 * lower methods cast and delegate to FfiConverter.DefaultImpls.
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
import unnamed.DraftFile;
import unnamed.SequenceLengthWriter;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleFile\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeScheduleFile\n*L\n135586#1:137862\n135586#1:137863,3\n135592#1:137866,2\n*E\n")
public final class FfiConverterSequenceScheduleFile implements FfiConverterRustBuffer {
   /**
    * Shared instance; the converter keeps no state between calls.
    */
   @NonNull
   public static final FfiConverterSequenceScheduleFile INSTANCE = new FfiConverterSequenceScheduleFile(0);

   public FfiConverterSequenceScheduleFile() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends DraftFile>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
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
      return (List<? extends DraftFile>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (List<? extends DraftFile>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long calculateSize(@NonNull List<DraftFile> value) {
      // One ULong per element, presized to the list's size through collectionSizeOrDefault.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(value, 10));
      // Example: elements sized 16, 16 and 24 give 56, and the prefix makes 60; an empty list
      // gives 4.
      for (DraftFile it : value) {
         ULongCollections.add(ServerAddressConverter.INSTANCE.allocationSize(it), sizes);
      }
      // item sizes plus the four-byte length prefix
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<DraftFile> liftValue(@NonNull RustBuffer.ByValue value) {
      return (List<DraftFile>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public List<DraftFile> liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (List<DraftFile>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull List<DraftFile> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull List<DraftFile> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<DraftFile> read(@NonNull ByteBuffer buf) {
      // The count is read first; zero returns an empty list, and a negative value makes the
      // ArrayList constructor throw IllegalArgumentException.
      int len = buf.getInt();
      ArrayList<DraftFile> items = new ArrayList<>(len);
      // Elements follow each other with nothing between them, so each ServerAddressConverter read
      // must consume exactly one element's bytes.
      for (int i = 0; i < len; i++) {
         items.add(ServerAddressConverter.INSTANCE.read(buf));
      }
      return items;
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   public void write(@NonNull List<DraftFile> value, @NonNull ByteBuffer buf) {
      // writes the length prefix and hands back an iterator over the items
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      // Elements are written in iteration order after the count, matching the index order read
      // uses to rebuild the list.
      while(iterator.hasNext()) {
         DraftFile item = (DraftFile)iterator.next();
         ServerAddressConverter.INSTANCE.writeTo(item, buf);
      }

   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterSequenceScheduleFile(int i) {
   }
}
