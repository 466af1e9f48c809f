/*
 * Serializes lists of DesktopRemoteRuntimeNotice for the FFI boundary as a four-byte count
 * followed by each notice encoded by FfiConverterTypeDesktopRemoteRuntimeNotice. The untyped
 * interface methods cast to List and delegate to the typed calculateSize, write and read. lift,
 * liftChecked and liftObject all route through FfiConverter.DefaultImpls.liftFromRustBuffer with
 * this converter, and lowerIntoBuffer routes through DefaultImpls.lowerIntoRustBuffer; lower and
 * lowerToRustBuffer reach it via lowerIntoBuffer. Because read consumes bytes in the order write
 * produced them, the two must stay in step, and calculateSize must predict their exact length.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;
import kotlin.collections.UCollectionsKt;

import unnamed.DesktopRemoteRuntimeNotice;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.SequenceLengthWriter;
import unnamed.ULongCollections;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteRuntimeNotice\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteRuntimeNotice\n*L\n134970#1:137862\n134970#1:137863,3\n134976#1:137866,2\n*E\n")
public final class FfiConverterSequenceTypeDesktopRemoteRuntimeNotice implements FfiConverter {

   /**
    * Shared converter instance, set once in the static initializer; the class holds no
    * per-instance data.
    */
   @NonNull
   public static final FfiConverterSequenceTypeDesktopRemoteRuntimeNotice INSTANCE;

   public FfiConverterSequenceTypeDesktopRemoteRuntimeNotice() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (List<? extends DesktopRemoteRuntimeNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((List) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return calculateSize((List) value);
   }

   /**
    * Needs a RustBuffer.ByValue behind the Object parameter; anything else raises
    * ClassCastException at the cast.
    */
   @Override
   public Object liftObject(Object value) {
      return (List<? extends DesktopRemoteRuntimeNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (List<? extends DesktopRemoteRuntimeNotice>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Sums the per-notice sizes reported by FfiConverterTypeDesktopRemoteRuntimeNotice and adds 4
    * for the count prefix. A single notice of 16 bytes gives 20, and an empty list gives 4.
    */
   public long calculateSize(@NonNull List<DesktopRemoteRuntimeNotice> value) {
      Iterable<DesktopRemoteRuntimeNotice> iterable = value;
      // The initial capacity comes from collectionSizeOrDefault: the list size here, or 10 if the
      // iterable had no known size.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
      for (DesktopRemoteRuntimeNotice item : iterable) {
         ULongCollections.addULong(FfiConverterTypeDesktopRemoteRuntimeNotice.INSTANCE.calculateSize(item), sizes);
      }
      // 4 more bytes for the element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<DesktopRemoteRuntimeNotice> liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public List<DesktopRemoteRuntimeNotice> liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull List<DesktopRemoteRuntimeNotice> value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull List<DesktopRemoteRuntimeNotice> list) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
   }

   @Override
   @NonNull
   public List<DesktopRemoteRuntimeNotice> read(@NonNull ByteBuffer byteBuffer) {
      // The element count comes first. A count of 0 produces an empty list, and a negative count
      // throws IllegalArgumentException from the ArrayList constructor.
      int size = byteBuffer.getInt();
      ArrayList<DesktopRemoteRuntimeNotice> list = new ArrayList<>(size);
      // Every call reads one notice and leaves the position at the start of the next, so elements
      // are rebuilt in written order.
      for (int index = 0; index < size; index++) {
         list.add(FfiConverterTypeDesktopRemoteRuntimeNotice.INSTANCE.read(byteBuffer));
      }
      return list;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((List) value);
   }

   public void write(@NonNull List<DesktopRemoteRuntimeNotice> value, @NonNull ByteBuffer buf) {
      // The helper is given the buffer before any notice is written, so its output comes first,
      // where read expects the count. The loop then consumes the iterator it returns.
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         DesktopRemoteRuntimeNotice item = (DesktopRemoteRuntimeNotice) iterator.next();
         FfiConverterTypeDesktopRemoteRuntimeNotice.INSTANCE.write(item, buf);
      }
   }

   /**
    * Called only from the static block; the int argument has no effect.
    */
   public FfiConverterSequenceTypeDesktopRemoteRuntimeNotice(int marker) {
   }

   static {
      INSTANCE = new FfiConverterSequenceTypeDesktopRemoteRuntimeNotice(0);
   }
}
