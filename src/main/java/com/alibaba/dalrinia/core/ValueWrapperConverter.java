package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduledTaskCommandResult;

/**
 * ScheduledTaskCommandResult is encoded as its failure field alone, with no header or tag of its
 * own. The record's size and bytes are exactly those of FfiConverterOptionalErrorKind.
 */
public final class ValueWrapperConverter implements FfiConverter {
    @NonNull3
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

   @Override
   public ScheduledTaskCommandResult liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public ScheduledTaskCommandResult liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long valueAllocationSize(@NonNull3 ScheduledTaskCommandResult value) {
      // No bytes beyond the single field, so the size is the field's size.
      return FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.getFailure());
   }

   @NonNull3
    public ScheduledTaskCommandResult liftValue(@NonNull3 RustBuffer.ByValue buf) {
      return (ScheduledTaskCommandResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
    public ScheduledTaskCommandResult liftValueChecked(@NonNull3 RustBuffer.ByValue rbuf) {
      return (ScheduledTaskCommandResult) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 ScheduledTaskCommandResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull3 ScheduledTaskCommandResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
    public ScheduledTaskCommandResult read(@NonNull3 ByteBuffer buf) {
      // Consumes only the field's bytes. Anything after them is left for the next reader of the
      // buffer.
      return new ScheduledTaskCommandResult(FfiConverterOptionalErrorKind.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledTaskCommandResult)value);
   }

   public void writeValue(@NonNull3 ScheduledTaskCommandResult value, @NonNull3 ByteBuffer buf) {
      // Must mirror read: only the failure field is written, with nothing before or after it.
      FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.getFailure(), buf);
   }

    public ValueWrapperConverter(int i) {
    }
}
