/*
 * Converts a SidebarSessionOrderItem to and from RustBuffer bytes. write emits rowKey, source,
 * computerId, sessionId, createdAtMillis, updatedAtMillis and pinned in that order. read consumes
 * them in the same order to feed the constructor, and calculateSize totals the bytes for those
 * fields. Lifting and lowering cast and forward to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.SidebarSessionOrderItem;

public final class FfiConverterScheduleEntry implements FfiConverterRustBuffer {
   /**
    * Shared instance; the class has no fields to share between calls.
    */
   @NonNull
   public static final FfiConverterScheduleEntry INSTANCE = new FfiConverterScheduleEntry(0);

   public FfiConverterScheduleEntry() {
   }

   @Override
   public SidebarSessionOrderItem lift(RustBuffer.ByValue value) {
      return (SidebarSessionOrderItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((SidebarSessionOrderItem)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((SidebarSessionOrderItem)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.calculateSize((SidebarSessionOrderItem)value);
   }

   @Override
   public SidebarSessionOrderItem liftFfi(Object value) {
      return (SidebarSessionOrderItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public SidebarSessionOrderItem liftFromRustBuffer(RustBuffer.ByValue value) {
      return (SidebarSessionOrderItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long calculateSize(@NonNull SidebarSessionOrderItem value) {
      // size accumulates one field at a time, following write's order.
      long size = FfiConverterString.INSTANCE.computeSize(value.rowKey);
      // The value returned here is discarded; the source is counted instead as the fixed 4 added
      // on the next line.
      FfiConverterTypeSidebarSessionSource.INSTANCE.allocationSize(value.source);
      // the source enum takes four bytes, the trailing boolean one byte
      size = FfiConverterString.INSTANCE.computeSize(value.computerId) + (size + 4L);
      // Worked example: with rowKey, computerId and sessionId sized 10 each and both timestamps
      // sized 1 each, the total is 10 + 4 + 10 + 10 + 1 + 1 + 1 = 37.
      size = FfiConverterString.INSTANCE.computeSize(value.sessionId) + size;
      // Each nullable timestamp is sized by NullableLongConverter for the actual value passed, the
      // same converter write uses.
      size = NullableLongConverter.INSTANCE.computeSize(value.createdAtMillis) + size;
      size = NullableLongConverter.INSTANCE.computeSize(value.updatedAtMillis) + size;
      return size + 1L;
   }

   @NonNull
   public SidebarSessionOrderItem liftValue(@NonNull RustBuffer.ByValue value) {
      return (SidebarSessionOrderItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public SidebarSessionOrderItem liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (SidebarSessionOrderItem)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull SidebarSessionOrderItem value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull SidebarSessionOrderItem value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public SidebarSessionOrderItem read(@NonNull ByteBuffer buf) {
      // Fields are read in write's order, with pinned last through BooleanReader; reordering
      // either side shifts every later field.
      return new SidebarSessionOrderItem(FfiConverterString.INSTANCE.read(buf), FfiConverterTypeSidebarSessionSource.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), NullableLongConverter.INSTANCE.read(buf), NullableLongConverter.INSTANCE.read(buf), BooleanReader.read(BooleanConverter.INSTANCE, buf));
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SidebarSessionOrderItem)value);
   }

   public void write(@NonNull SidebarSessionOrderItem value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.rowKey, buf);
      // source is written by its own converter between the two string fields, and read expects it
      // in exactly this position.
      FfiConverterTypeSidebarSessionSource.INSTANCE.write(value.source, buf);
      FfiConverterString.INSTANCE.write(value.computerId, buf);
      FfiConverterString.INSTANCE.write(value.sessionId, buf);
      NullableLongConverter.INSTANCE.write(value.createdAtMillis, buf);
      NullableLongConverter.INSTANCE.write(value.updatedAtMillis, buf);
      // booleans are written as a single byte, 1 for true
      buf.put((byte)(value.pinned ? 1 : 0));
   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterScheduleEntry(int i) {
   }
}
