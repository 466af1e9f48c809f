package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ScheduledInstructionInsertionResult;

/**
 * Converter for ScheduledInstructionInsertionResult. The encoding is the value field followed by
 * the failure field with no header between them, so read, write and calculateSize must all keep
 * this order.
 */
public final class FfiConverterPairRecord2 implements FfiConverterRustBuffer {
   @NonNull3
   public static final FfiConverterPairRecord2 INSTANCE = new FfiConverterPairRecord2(0);

   public FfiConverterPairRecord2() {
   }

   @Override
   public ScheduledInstructionInsertionResult lift(RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledInstructionInsertionResult)value);
   }

   public long calculateSize(@NonNull3 ScheduledInstructionInsertionResult value) {
      // Plain sum of the two field sizes. It must equal what write puts into the buffer, or a
      // buffer sized from it will be too small or too large.
      return NullableRecordConverter3.INSTANCE.computeSize(value.value) + FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure);
   }

   @NonNull3
   public ScheduledInstructionInsertionResult liftValue(@NonNull3 RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public ScheduledInstructionInsertionResult liftOwnedValue(@NonNull3 RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 ScheduledInstructionInsertionResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerOwnedValue(@NonNull3 ScheduledInstructionInsertionResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ScheduledInstructionInsertionResult read(@NonNull3 ByteBuffer buf) {
      // Java evaluates constructor arguments left to right, so value is read before failure,
      // matching write.
      return new ScheduledInstructionInsertionResult(NullableRecordConverter3.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledInstructionInsertionResult)value);
   }

   public void write(@NonNull3 ScheduledInstructionInsertionResult value, @NonNull3 ByteBuffer buf) {
      NullableRecordConverter3.INSTANCE.writeValue(value.value, buf);
      FfiConverterOptionalErrorKind.INSTANCE.writeValue(value.failure, buf);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ScheduledInstructionInsertionResult)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.calculateSize((ScheduledInstructionInsertionResult)value);
   }

   @Override
   public ScheduledInstructionInsertionResult liftFfi(Object value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduledInstructionInsertionResult liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public FfiConverterPairRecord2(int i) {
   }
}
