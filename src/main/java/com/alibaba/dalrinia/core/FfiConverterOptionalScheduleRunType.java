/*
 * Encodes an optional ScheduleRunType as one presence byte, 0 for null and 1 otherwise. When a
 * value is present, the byte is followed by the encoding from FfiConverterScheduleRunType.
 * writeValue and read mirror each other, and computeAllocationSize predicts the byte count. The
 * lift and lower methods wrap these through FfiConverter.DefaultImpls to convert whole RustBuffer
 * values, and callers go through the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalScheduleRunType implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalScheduleRunType INSTANCE;

   public FfiConverterOptionalScheduleRunType() {
   }

   @Override
   public ScheduleRunType lift(RustBuffer.ByValue value) {
      return (ScheduleRunType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRunType) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduleRunType) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((ScheduleRunType) value);
   }

   @Override
   public ScheduleRunType liftFfi(Object value) {
      return (ScheduleRunType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ScheduleRunType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleRunType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size does not depend on which value is passed. A null takes 1 byte for the flag, and any
    * other value takes 1 + 4 = 5, which is only correct while FfiConverterScheduleRunType writes
    * exactly 4 bytes.
    */
   public long computeAllocationSize(@Nullable ScheduleRunType value) {
      if (value == null) {
         return 1L;
      } else {
         // presence flag plus the encoded value
         return 5L;
      }
   }

   @Nullable
   public ScheduleRunType liftValue(@NonNull RustBuffer.ByValue rbuf) {
      // liftValue and liftValueDirect return null when the buffer holds a 0 flag, despite taking a
      // non-null buffer.
      return (ScheduleRunType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Nullable
   public ScheduleRunType liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleRunType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable ScheduleRunType value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@Nullable ScheduleRunType value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ScheduleRunType read(@NonNull ByteBuffer buf) {
      byte flag = buf.get();
      // Only a 0 flag means absent; any other byte, not just 1, leads to reading a value.
      if (flag == 0) {
         return null;
      } else {
         FfiConverterScheduleRunType converter = FfiConverterScheduleRunType.INSTANCE;
         return converter.read(buf);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((ScheduleRunType) v);
   }

   public void writeValue(@Nullable ScheduleRunType value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         // The flag must come before the value, because read checks it first to decide whether a
         // value follows.
         buf.put((byte)1);
         FfiConverterScheduleRunType converter = FfiConverterScheduleRunType.INSTANCE;
         converter.writeValue(value, buf);
      }
   }

   public FfiConverterOptionalScheduleRunType(int i) {
   }

   static {
      // The class has no instance fields, so this single instance is shared by every caller.
      FfiConverterOptionalScheduleRunType instance = new FfiConverterOptionalScheduleRunType(0);
      INSTANCE = instance;
   }
}
