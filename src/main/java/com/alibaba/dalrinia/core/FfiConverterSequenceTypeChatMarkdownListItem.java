/*
 * Converts lists of markdown list items to and from a layout of a four-byte count followed by one
 * record per item in StringIntFlagRecordConverter's format. Before an item is sized or written,
 * toRecord turns it into a StringIntFlagRecord. read turns each record back into a new
 * ChatMarkdownListItem. Only the text, the depth and the task flag are encoded. Object-typed entry
 * points cast to List and forward to sizeOfList, writeList and read, while RustBuffer lifting and
 * lowering go through FfiConverter.DefaultImpls.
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

import unnamed.ChatMarkdownListItem;
import unnamed.StringIntFlagRecord;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.ULongCollections;
import unnamed.SequenceLengthWriter;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownListItem\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatMarkdownListItem\n*L\n133822#1:137862\n133822#1:137863,3\n133828#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeChatMarkdownListItem implements FfiConverter {
   @NonNull
   public static final FfiConverterSequenceTypeChatMarkdownListItem INSTANCE = new FfiConverterSequenceTypeChatMarkdownListItem(0);

   public FfiConverterSequenceTypeChatMarkdownListItem() {
   }

   @Override
   public Object lift(ByValue value) {
      return (List<? extends ChatMarkdownListItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      // A value that is not a List throws ClassCastException before anything is written.
      this.writeList((List)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.sizeOfList((List)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      // The Object must be a RustBuffer ByValue or the cast throws ClassCastException.
      return (List<? extends ChatMarkdownListItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final ByValue value) {
      return (List<? extends ChatMarkdownListItem>)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Measures each item through toRecord, the same conversion writeList uses, so the measured size
    * matches the bytes later written. Four bytes for the count are added: records of 12 and 9
    * bytes give 25.
    */
   public long sizeOfList(@NonNull List<ChatMarkdownListItem> value) {
      Iterable<ChatMarkdownListItem> items = value;
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
      for (ChatMarkdownListItem item : items) {
         ULongCollections.addULong(StringIntFlagRecordConverter.INSTANCE.computeSize(toRecord(item)), sizes);
      }

      // Four bytes for the element count plus the size of every element.
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<ChatMarkdownListItem> liftList(@NonNull ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public List<ChatMarkdownListItem> liftListFromRustBuffer(@NonNull ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerList(@NonNull List<ChatMarkdownListItem> value) {
      // Reaches DefaultImpls.lowerIntoRustBuffer through lowerToRustBuffer's cast, as
      // lowerListIntoRustBuffer does directly.
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerListIntoRustBuffer(@NonNull List<ChatMarkdownListItem> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public List<ChatMarkdownListItem> read(@NonNull ByteBuffer buffer) {
      // A negative count makes the ArrayList constructor throw IllegalArgumentException; zero
      // returns an empty list.
      int len = buffer.getInt();
      ArrayList<ChatMarkdownListItem> list = new ArrayList<>(len);

      for (int i = 0; i < len; ++i) {
         StringIntFlagRecord record = StringIntFlagRecordConverter.INSTANCE.read(buffer);
         // The arguments run record number, record text, null, record flag, then an empty list.
         // Anything the item held beyond the three encoded values is therefore not restored.
         list.add(new ChatMarkdownListItem(record.number, record.text, null, record.flag, java.util.Collections.emptyList()));
      }

      return list;
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((List)value);
   }

   /**
    * A list item travels as its text, its depth and one flag (StringIntFlagRecordConverter's
    * layout); the flag is the item's task check mark, false when it has none.
    */
   private static StringIntFlagRecord toRecord(@NonNull ChatMarkdownListItem item) {
      return new StringIntFlagRecord(item.text, item.depth, Boolean.TRUE.equals(item.taskChecked));
   }

   public void writeList(@NonNull List<ChatMarkdownListItem> value, @NonNull ByteBuffer buf) {
      // writeLength gets the list and the buffer and returns the iterator for the elements, so the
      // count precedes the items as read expects.
      Iterator iterator = SequenceLengthWriter.writeLength(value, buf);

      while(iterator.hasNext()) {
         ChatMarkdownListItem item = (ChatMarkdownListItem)iterator.next();
         // Each item is converted again by toRecord, so the bytes match what sizeOfList counted
         // for it.
         StringIntFlagRecordConverter.INSTANCE.write(toRecord(item), buf);
      }

   }

   public FfiConverterSequenceTypeChatMarkdownListItem(int i) {
   }
}
