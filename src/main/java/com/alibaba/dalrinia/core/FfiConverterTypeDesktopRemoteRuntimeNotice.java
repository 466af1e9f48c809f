/*
 * Converts DesktopRemoteRuntimeNotice values to and from a byte buffer in a fixed order: the
 * itemId string, a 4-byte int index, the kind through its converter, and the optional detail.
 * allocationSize counts the same parts, and the lift and lower entry points forward to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteRuntimeNotice;
import android.annotation.NonNull;

public final class FfiConverterTypeDesktopRemoteRuntimeNotice implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteRuntimeNotice INSTANCE = new FfiConverterTypeDesktopRemoteRuntimeNotice(0);

   public FfiConverterTypeDesktopRemoteRuntimeNotice() {
   }

   @Override
   public DesktopRemoteRuntimeNotice lift(RustBuffer.ByValue value) {
      return (DesktopRemoteRuntimeNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteRuntimeNotice) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((DesktopRemoteRuntimeNotice) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((DesktopRemoteRuntimeNotice) o);
   }

   @Override
   public DesktopRemoteRuntimeNotice lift(Object o) {
      return (DesktopRemoteRuntimeNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public DesktopRemoteRuntimeNotice liftFromRustBuffer(RustBuffer.ByValue value) {
      return (DesktopRemoteRuntimeNotice) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The total is the string size plus 8 fixed bytes plus the detail size. For example, if itemId
    * needs s bytes and the detail needs d bytes, the result is s + 8 + d.
    */
   public long allocationSize(@NonNull DesktopRemoteRuntimeNotice value) {
      long size = FfiConverterString.INSTANCE.allocationSize(value.itemId);
      NoticeKindConverter.INSTANCE.allocationSize(value.kind);
      // four bytes for the index and four for the kind's tag
      return OptionalPayloadConverter.INSTANCE.allocationSize(value.detail) + (size + 8L);
   }

   @NonNull
   public DesktopRemoteRuntimeNotice liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteRuntimeNotice liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteRuntimeNotice value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteRuntimeNotice value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteRuntimeNotice read(@NonNull ByteBuffer buf) {
      String itemId = FfiConverterString.INSTANCE.read(buf);
      // Read as a 4-byte int, matching the putInt in write.
      int index = buf.getInt();
      DesktopRemoteRuntimeNoticeKind kind = NoticeKindConverter.INSTANCE.read(buf);
      // Last in the layout, so it must stay last in write as well.
      StreamEvent detail = OptionalPayloadConverter.INSTANCE.read(buf);
      return new DesktopRemoteRuntimeNotice(itemId, index, kind, detail);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      // Casts first, so a wrong argument type fails before anything is lowered.
      return lowerIntoRustBuffer((Object) (DesktopRemoteRuntimeNotice) o);
   }

   /**
    * Writes in the same order that read consumes: itemId, index, kind, detail.
    */
   public void write(@NonNull DesktopRemoteRuntimeNotice value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.itemId, buf);
      int index = value.index;
      buf.putInt(index);
      NoticeKindConverter.INSTANCE.write(value.kind, buf);
      OptionalPayloadConverter.INSTANCE.write(value.detail, buf);
   }

   public FfiConverterTypeDesktopRemoteRuntimeNotice(int i) {
   }
}
