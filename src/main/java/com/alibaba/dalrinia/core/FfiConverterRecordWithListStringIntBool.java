/*
 * Serializes a ScheduleExecutionPage as four fields in a fixed order. These are its items list
 * through FfiConverterSequenceTypeScheduleExecution, its cursor through StringConverter, a 4-byte
 * totalCount and a 1-byte hasMore flag. writeValue and read must keep that same order.
 * computeAllocationSize adds up the same four parts so the lowered RustBuffer is big enough. The
 * lift and lower methods wrap these through FfiConverter.DefaultImpls, and callers use INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduleExecution;
import unnamed.ScheduleExecutionPage;

public final class FfiConverterRecordWithListStringIntBool implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordWithListStringIntBool INSTANCE;

   public FfiConverterRecordWithListStringIntBool() {
   }

   @Override
   public ScheduleExecutionPage lift(RustBuffer.ByValue value) {
      return (ScheduleExecutionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleExecutionPage) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduleExecutionPage) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((ScheduleExecutionPage) value);
   }

   @Override
   public ScheduleExecutionPage liftFfi(Object value) {
      return (ScheduleExecutionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ScheduleExecutionPage liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleExecutionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size is the sum of the list's size, the cursor's size and the fixed 5 bytes. For example,
    * items needing 40 bytes and a cursor needing 12 give 40 + 12 + 5 = 57.
    */
   public long computeAllocationSize(@NonNull ScheduleExecutionPage value) {
      long sizeForFields = FfiConverterSequenceTypeScheduleExecution.INSTANCE.computeAllocationSize(value.items);
      sizeForFields = StringConverter.INSTANCE.allocationSize(value.cursor) + sizeForFields;
      // 4-byte count plus 1-byte flag
      return sizeForFields + 5L;
   }

   @NonNull
   public ScheduleExecutionPage liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleExecutionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduleExecutionPage liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleExecutionPage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduleExecutionPage value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleExecutionPage value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleExecutionPage read(@NonNull ByteBuffer buf) {
      // Each read consumes bytes from buf, so the order of these four statements is the wire
      // layout itself. Swapping two of them would misread every field after the swap.
      List<ScheduleExecution> items = FfiConverterSequenceTypeScheduleExecution.INSTANCE.read(buf);
      String cursor = StringConverter.INSTANCE.read(buf);
      int totalCount = buf.getInt();
      // The flag is read after totalCount's 4 bytes, matching writeValue, which puts the flag
      // last.
      boolean hasMore = BooleanReader.read(BooleanConverter.INSTANCE, buf);
      return new ScheduleExecutionPage(items, cursor, totalCount, hasMore);
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((ScheduleExecutionPage) v);
   }

   public void writeValue(@NonNull ScheduleExecutionPage value, @NonNull ByteBuffer buf) {
      FfiConverterSequenceTypeScheduleExecution.INSTANCE.writeValue(value.items, buf);
      StringConverter.INSTANCE.write(value.cursor, buf);
      int totalCount = value.totalCount;
      buf.putInt(totalCount);
      // hasMore is written as a single byte, 1 for true and 0 for false.
      byte hasMore = value.hasMore ? (byte)1 : (byte)0;
      buf.put(hasMore);
   }

   public FfiConverterRecordWithListStringIntBool(int i) {
   }

   static {
      // The class holds no instance fields, so this one instance serves all conversions.
      FfiConverterRecordWithListStringIntBool instance = new FfiConverterRecordWithListStringIntBool(0);
      INSTANCE = instance;
   }
}
