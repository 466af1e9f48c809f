/*
 * Converts ScheduledTaskCommandResult across the native boundary by passing its single failure
 * field to FfiConverterOptionalErrorKind for sizing, reading and writing. The lift and lower entry
 * points reach this code through FfiConverter.DefaultImpls, which call read, write and
 * allocationSize.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledTaskCommandResult;

/**
 * ScheduledTaskCommandResult is encoded as its failure field alone, with no header or tag of its
 * own. The record's size and bytes are exactly those of FfiConverterOptionalErrorKind.
 */
public final class ValueWrapperConverter implements FfiConverter {
    /**
     * Shared instance; with no fields, it keeps no state between conversions.
     */
    @NonNull
    public static final ValueWrapperConverter INSTANCE = new ValueWrapperConverter(0);

    public ValueWrapperConverter() {
    }

   @Override
   public ScheduledTaskCommandResult lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskCommandResult)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduledTaskCommandResult)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.valueAllocationSize((ScheduledTaskCommandResult)value);
   }

   /**
    * The cast to RustBuffer.ByValue means any other argument type throws ClassCastException.
    */
   @Override
   public ScheduledTaskCommandResult liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public ScheduledTaskCommandResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * If the failure field sizes to 9 bytes, this method returns 9.
    */
   public long valueAllocationSize(@NonNull ScheduledTaskCommandResult value) {
      return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.getFailure());
   }

   @NonNull
    public ScheduledTaskCommandResult liftValue(@NonNull RustBuffer.ByValue buf) {
      return (ScheduledTaskCommandResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
    public ScheduledTaskCommandResult liftValueChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduledTaskCommandResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduledTaskCommandResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ScheduledTaskCommandResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public ScheduledTaskCommandResult read(@NonNull ByteBuffer buf) {
      // The record is rebuilt from one inner read, so buf advances by exactly the bytes that the
      // inner converter consumes.
      return new ScheduledTaskCommandResult(FfiConverterOptionalErrorKind.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledTaskCommandResult)value);
   }

   public void writeValue(@NonNull ScheduledTaskCommandResult value, @NonNull ByteBuffer buf) {
      // This write must stay the mirror of read, because any extra bytes written here would shift
      // every value that follows in the buffer.
      FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.getFailure(), buf);
   }

    /**
     * Its int argument is ignored; INSTANCE is built through it.
     */
    public ValueWrapperConverter(int i) {
    }
}
