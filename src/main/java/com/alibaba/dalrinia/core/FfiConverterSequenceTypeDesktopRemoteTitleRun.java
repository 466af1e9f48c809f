/*
 * Converts lists of TagData to and from a four-byte element count followed by each element in
 * FlaggedConverter's format. sizeOfList uses FlaggedConverter.sizeOf, writeList uses writeTo and
 * read uses read, one element at a time in list order. The Object-typed FfiConverter methods cast
 * to List and forward to these. RustBuffer lifting and lowering are passed to
 * FfiConverter.DefaultImpls with this converter.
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
import unnamed.TagData;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteTitleRun\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteTitleRun\n*L\n135082#1:137862\n135082#1:137863,3\n135088#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteTitleRun implements FfiConverter {
   @NonNull
   public static final FfiConverterSequenceTypeDesktopRemoteTitleRun INSTANCE = new FfiConverterSequenceTypeDesktopRemoteTitleRun(0);

   public FfiConverterSequenceTypeDesktopRemoteTitleRun() {
   }

   @Override
   public Object lift(ByValue value) {
      // The three lift methods all reach the same DefaultImpls.liftFromRustBuffer call with this
      // converter.
      return (List<? extends TagData>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // A value that is not a List throws ClassCastException before any byte is written.
      this.writeList((List)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOfList((List)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      return (List<? extends TagData>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final ByValue value) {
      return (List<? extends TagData>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Adds FlaggedConverter.sizeOf for each element and four for the count: three elements of 5
    * bytes each give 19.
    */
   public long sizeOfList(@NonNull List<TagData> value) {
      Iterable<TagData> items = value;
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      for (TagData item : items) {
         ULongCollections.addULong(FlaggedConverter.INSTANCE.sizeOf(item), sizes);
      }

      // Four bytes for the element count plus the size of every element.
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<TagData> liftList(@NonNull ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<TagData> liftListFromRustBuffer(@NonNull ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerList(@NonNull List<TagData> value) {
      // Goes through lowerToRustBuffer's cast to reach the DefaultImpls call that
      // lowerListIntoRustBuffer makes directly.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerListIntoRustBuffer(@NonNull List<TagData> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<TagData> read(@NonNull ByteBuffer buffer) {
      // A negative count makes the ArrayList constructor throw IllegalArgumentException; zero
      // gives an empty list.
      int len = buffer.getInt();
      ArrayList<TagData> list = new ArrayList<>(len);

      for (int i = 0; i < len; ++i) {
         // Each element is read in turn and advances the shared buffer position.
         list.add(FlaggedConverter.INSTANCE.read(buffer));
      }

      return list;
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((List)value);
   }

   public void writeList(@NonNull List<TagData> value, @NonNull ByteBuffer buf) {
      // writeLength takes the list and buffer and returns the iterator used below, so the count is
      // in place before the elements as read requires.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      while(iterator.hasNext()) {
         TagData item = (TagData)iterator.next();
         FlaggedConverter.INSTANCE.writeTo(item, buf);
      }

   }

   public FfiConverterSequenceTypeDesktopRemoteTitleRun(int i) {
   }
}
