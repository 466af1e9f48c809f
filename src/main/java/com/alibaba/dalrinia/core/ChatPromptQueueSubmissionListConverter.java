/*
 * Converts a list of ChatPromptQueueSubmission values to and from bytes passed across the native
 * boundary. On the wire the list is a 4-byte signed count followed by each element in order, and
 * each element is encoded by FfiConverterSessionSummary.INSTANCE. Every lift entry point funnels
 * into FfiConverter.DefaultImpls.liftFromRustBuffer, and every lower entry point funnels into
 * DefaultImpls.lowerIntoRustBuffer. Those defaults call back into read, writeList and
 * listAllocationSize through the interface methods read, write and allocationSize.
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
import unnamed.ChatPromptQueueSubmission;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueSubmission\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeChatPromptQueueSubmission\n*L\n134018#1:137862\n134018#1:137863,3\n134024#1:137866,2\n*E\n")
public final class ChatPromptQueueSubmissionListConverter implements FfiConverter {
    /**
     * Shared instance used by callers; the class has no fields, so one object can serve every
     * conversion.
     */
    @NonNull
    public static final ChatPromptQueueSubmissionListConverter INSTANCE = new ChatPromptQueueSubmissionListConverter(0);

    public ChatPromptQueueSubmissionListConverter() {
    }

   @Override
   public List<ChatPromptQueueSubmission> lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends ChatPromptQueueSubmission>)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeList((List<ChatPromptQueueSubmission>)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.listAllocationSize((List<ChatPromptQueueSubmission>)value);
   }

   /**
    * Casts the raw value to RustBuffer.ByValue, so an argument of any other type fails with
    * ClassCastException before any lifting happens.
    */
   @Override
   public List<ChatPromptQueueSubmission> liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public List<ChatPromptQueueSubmission> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Sums the per-element sizes: an empty list gives 4, and two elements sizing to 12 and 20 bytes
    * give 36.
    */
   public long listAllocationSize(@NonNull List<ChatPromptQueueSubmission> value) {
      Iterable<ChatPromptQueueSubmission> items = value;
      // Pre-sized to the list's own size because a List is a Collection; the 10 fallback applies
      // only to iterables that are not collections.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (ChatPromptQueueSubmission item : items) {
         ULongCollections.add(FfiConverterSessionSummary.INSTANCE.sizeOf(item), sizes);
      }

      // element sizes plus the 4-byte element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<ChatPromptQueueSubmission> liftList(@NonNull RustBuffer.ByValue buf) {
      return (List<ChatPromptQueueSubmission>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Takes the same path as liftList; both delegate to the shared default lift with this
    * converter.
    */
   @NonNull
    public List<ChatPromptQueueSubmission> liftListChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (List<ChatPromptQueueSubmission>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Goes through lowerToRustBuffer, which reaches the same default lowering that
    * lowerListIntoRustBuffer calls directly.
    */
   @NonNull
   public RustBuffer.ByValue lowerList(@NonNull List<ChatPromptQueueSubmission> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
    public RustBuffer.ByValue lowerListIntoRustBuffer(@NonNull List<ChatPromptQueueSubmission> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public List<ChatPromptQueueSubmission> read(@NonNull ByteBuffer buf) {
      // A negative count makes the ArrayList constructor throw IllegalArgumentException, while a
      // count of zero yields an empty list and reads nothing further.
      int len = buf.getInt();
      List items = new ArrayList(len);

      // Each element read advances buf, so elements must be decoded in exactly the order writeList
      // wrote them.
      for (int i = 0; i < len; i++) {
         items.add(FfiConverterSessionSummary.INSTANCE.read(buf));
      }

      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List<? extends ChatPromptQueueSubmission>)value);
   }

   public void writeList(@NonNull List<ChatPromptQueueSubmission> value, @NonNull ByteBuffer buf) {
      // writes the element count and hands back the elements to write
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         ChatPromptQueueSubmission item = (ChatPromptQueueSubmission) iterator.next();
         // Elements are written in iteration order, which is the order read rebuilds them in.
         FfiConverterSessionSummary.INSTANCE.writeValue(item, buf);
      }
   }

    /**
     * The int argument is not read; this is the constructor INSTANCE is built with.
     */
    public ChatPromptQueueSubmissionListConverter(int i) {
    }
}
