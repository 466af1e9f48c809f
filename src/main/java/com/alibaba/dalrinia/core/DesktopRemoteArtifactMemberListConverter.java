/*
 * Serializes a list of DesktopRemoteArtifactMember values for the native boundary as a 4-byte
 * signed element count followed by the elements in sequence. Each element is sized, read and
 * written by SixFieldConverter.INSTANCE, through sizeOf, read and writeTo. The many lift variants
 * all end in FfiConverter.DefaultImpls.liftFromRustBuffer, and the lower variants all end in
 * DefaultImpls.lowerIntoRustBuffer. Those shared defaults reach this class's read, writeList and
 * listAllocationSize through the generic read, write and allocationSize overrides.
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
import unnamed.DesktopRemoteArtifactMember;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactMember\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 Iterators.kt\nkotlin/collections/CollectionsKt__IteratorsKt\n*L\n1#1,137861:1\n1549#2:137862\n1620#2,3:137863\n32#3,2:137866\n*S KotlinDebug\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterSequenceTypeDesktopRemoteArtifactMember\n*L\n134634#1:137862\n134634#1:137863,3\n134640#1:137866,2\n*E\n")
public final class DesktopRemoteArtifactMemberListConverter implements FfiConverter {
    /**
     * Single shared converter; it carries no state, so it can be reused for every call.
     */
    @NonNull
    public static final DesktopRemoteArtifactMemberListConverter INSTANCE = new DesktopRemoteArtifactMemberListConverter(0);

    public DesktopRemoteArtifactMemberListConverter() {
    }

   @Override
   public List<DesktopRemoteArtifactMember> lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List<? extends DesktopRemoteArtifactMember>)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeList((List<DesktopRemoteArtifactMember>)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.listAllocationSize((List<DesktopRemoteArtifactMember>)value);
   }

   /**
    * The Object argument is cast to RustBuffer.ByValue, so any other type throws
    * ClassCastException.
    */
   @Override
   public List<DesktopRemoteArtifactMember> liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public List<DesktopRemoteArtifactMember> liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Adds the count header to the sum of element sizes, so three members of 8 bytes each come to
    * 28 and an empty list to 4.
    */
   public long listAllocationSize(@NonNull List<DesktopRemoteArtifactMember> value) {
      Iterable<DesktopRemoteArtifactMember> items = value;
      // Because the argument is a List, collectionSizeOrDefault returns its actual size; 10 is
      // used only for iterables that are not collections.
      ArrayList<ULong> sizes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));

      for (DesktopRemoteArtifactMember item : items) {
         ULongCollections.add(SixFieldConverter.INSTANCE.sizeOf(item), sizes);
      }

      // element sizes plus the 4-byte element count
      return UCollectionsKt.sumOfULong(sizes) + 4L;
   }

   @NonNull
   public List<DesktopRemoteArtifactMember> liftList(@NonNull RustBuffer.ByValue buf) {
      return (List<DesktopRemoteArtifactMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Identical in effect to liftList: both hand this converter and the buffer to the default lift.
    */
   @NonNull
    public List<DesktopRemoteArtifactMember> liftListChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (List<DesktopRemoteArtifactMember>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Lowers through lowerToRustBuffer, the same default lowering that lowerListIntoRustBuffer
    * reaches directly.
    */
   @NonNull
   public RustBuffer.ByValue lowerList(@NonNull List<DesktopRemoteArtifactMember> value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
    public RustBuffer.ByValue lowerListIntoRustBuffer(@NonNull List<DesktopRemoteArtifactMember> value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public List<DesktopRemoteArtifactMember> read(@NonNull ByteBuffer buf) {
      // ArrayList rejects a negative count with IllegalArgumentException; a zero count returns an
      // empty list without touching more bytes.
      int len = buf.getInt();
      List items = new ArrayList(len);

      // Every element read consumes bytes from buf, so the order must match the order writeList
      // used.
      for (int i = 0; i < len; i++) {
         items.add(SixFieldConverter.INSTANCE.read(buf));
      }

      return items;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((List<? extends DesktopRemoteArtifactMember>)value);
   }

   public void writeList(@NonNull List<DesktopRemoteArtifactMember> value, @NonNull ByteBuffer buf) {
      // writes the element count and hands back the elements to write
      Iterator iterator = SequenceLengthWriter.writeSizeAndIterate(value, buf);

      while (iterator.hasNext()) {
         DesktopRemoteArtifactMember item = (DesktopRemoteArtifactMember) iterator.next();
         // Each member is appended in list order, directly after the count.
         SixFieldConverter.INSTANCE.writeTo(item, buf);
      }
   }

    /**
     * Ignores its int argument; INSTANCE is created through it.
     */
    public DesktopRemoteArtifactMemberListConverter(int i) {
    }
}
