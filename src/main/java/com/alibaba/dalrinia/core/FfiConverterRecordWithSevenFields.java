/*
 * Serializes a ScheduleRunAccepted record as six strings and a run type, in the order message,
 * taskId, runType, correlationId, fireId, causationId and scheduledFireAt. Strings go through
 * FfiConverterString and the run type through ScheduleRunTypeViewConverter. writeValue emits the
 * fields, read consumes them in the same order, and computeAllocationSize sums each part's size
 * with no overhead of its own. The lift and lower methods carry whole RustBuffer values through
 * FfiConverter.DefaultImpls, and INSTANCE is the shared entry point.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduleRunAccepted;

public final class FfiConverterRecordWithSevenFields implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordWithSevenFields INSTANCE;

   public FfiConverterRecordWithSevenFields() {
   }

   @Override
   public ScheduleRunAccepted lift(RustBuffer.ByValue value) {
      return (ScheduleRunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRunAccepted) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduleRunAccepted) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((ScheduleRunAccepted) value);
   }

   @Override
   public ScheduleRunAccepted liftFfi(Object value) {
      return (ScheduleRunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ScheduleRunAccepted liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleRunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The total is just the fields' sizes added together, since nothing extra is written for the
    * record itself. If each string took 10 bytes and the run type 4, the result would be 6 × 10 +
    * 4 = 64.
    */
   public long computeAllocationSize(@NonNull ScheduleRunAccepted value) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      long sizeForFields = strings.computeAllocationSize(value.message);
      sizeForFields = strings.computeAllocationSize(value.taskId) + sizeForFields;
      sizeForFields = ScheduleRunTypeViewConverter.INSTANCE.computeAllocationSize(value.runType) + sizeForFields;
      sizeForFields = strings.computeAllocationSize(value.correlationId) + sizeForFields;
      sizeForFields = strings.computeAllocationSize(value.fireId) + sizeForFields;
      sizeForFields = strings.computeAllocationSize(value.causationId) + sizeForFields;
      return strings.computeAllocationSize(value.scheduledFireAt) + sizeForFields;
   }

   @NonNull
   public ScheduleRunAccepted liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleRunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduleRunAccepted liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleRunAccepted) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduleRunAccepted value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleRunAccepted value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleRunAccepted read(@NonNull ByteBuffer buf) {
      FfiConverterString strings = FfiConverterString.INSTANCE;
      // Arguments are evaluated left to right, so the strings.read calls and the run-type read
      // fill the constructor parameters in wire order. runType must stay third here, as it does in
      // writeValue.
      return new ScheduleRunAccepted(strings.read(buf), strings.read(buf), ScheduleRunTypeViewConverter.INSTANCE.read(buf),
            strings.read(buf), strings.read(buf), strings.read(buf), strings.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((ScheduleRunAccepted) v);
   }

   public void writeValue(@NonNull ScheduleRunAccepted value, @NonNull ByteBuffer buf) {
      // Fields go out in the order read expects. Adding or moving a field means changing
      // writeValue, read and computeAllocationSize together.
      FfiConverterString strings = FfiConverterString.INSTANCE;
      strings.writeValue(value.message, buf);
      strings.writeValue(value.taskId, buf);
      ScheduleRunTypeViewConverter.INSTANCE.writeValue(value.runType, buf);
      strings.writeValue(value.correlationId, buf);
      strings.writeValue(value.fireId, buf);
      strings.writeValue(value.causationId, buf);
      strings.writeValue(value.scheduledFireAt, buf);
   }

   public FfiConverterRecordWithSevenFields(int i) {
   }

   static {
      // The class has no instance fields, so a single instance serves every caller.
      FfiConverterRecordWithSevenFields instance = new FfiConverterRecordWithSevenFields(0);
      INSTANCE = instance;
   }
}
