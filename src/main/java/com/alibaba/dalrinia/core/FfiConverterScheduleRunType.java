/*
 * Converts the ScheduleRunType enum to and from a 4-byte integer that holds the constant's ordinal
 * plus one. write adds one to the ordinal and read subtracts one before indexing values(). Because
 * of this, the wire value depends on the order in which the constants are declared, and reordering
 * them changes how stored values are read. Every value takes exactly 4 bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduleRunType implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterScheduleRunType INSTANCE = new FfiConverterScheduleRunType(0);

   public FfiConverterScheduleRunType() {
   }

   @Override
   public ScheduleRunType lift(RustBuffer.ByValue value) {
      return (ScheduleRunType)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleRunType)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ScheduleRunType)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The helper call has no effect on the result, because the size is fixed at 4 bytes for
      // every constant.
      allocationSizeOf((ScheduleRunType)value);
      return 4L;
   }

   @Override
   public ScheduleRunType lift(Object value) {
      return (ScheduleRunType)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduleRunType liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleRunType)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSizeOf(@NonNull ScheduleRunType value) {
      return 4L;
   }

   @NonNull
   public ScheduleRunType liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleRunType)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduleRunType liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleRunType)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduleRunType value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ScheduleRunType value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleRunType read(@NonNull ByteBuffer buf) {
      // Values are encoded as 1-based ordinals.
      try {
         // As an example, the first constant is written as 1, and reading 1 gives index 0. A value
         // of 0, a negative value or one past the last constant raises
         // ArrayIndexOutOfBoundsException, which is a kind of IndexOutOfBoundsException.
         return ScheduleRunType.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The failure is handed on to ExceptionUtils2.throwAsRuntime together with a message.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ScheduleRunType)value);
   }

   public void write(@NonNull ScheduleRunType value, @NonNull ByteBuffer buf) {
      // The plus one here must stay paired with the minus one in read.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterScheduleRunType(int i) {
   }
}
