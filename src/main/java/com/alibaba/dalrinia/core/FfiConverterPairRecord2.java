/*
 * Converts a ScheduledInstructionInsertionResult, made of a value and a failure part, to and from
 * RustBuffer bytes. write sends value through NullableRecordConverter3 and then failure through
 * FfiConverterOptionalErrorKind, and read takes them back in that order. calculateSize adds the
 * two converters' sizes, and the other lift and lower methods cast and delegate to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ScheduledInstructionInsertionResult;

public final class FfiConverterPairRecord2 implements FfiConverterRustBuffer {
   /**
    * Shared instance; the converter keeps no state between calls.
    */
   @NonNull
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

   public long calculateSize(@NonNull ScheduledInstructionInsertionResult value) {
      // No tag or length is added around the two parts, so the total is just their sum; for
      // example, parts of 9 and 1 bytes give 10.
      return NullableRecordConverter3.INSTANCE.computeSize(value.value) + FfiConverterOptionalErrorKind.INSTANCE.sizeOf(value.failure);
   }

   @NonNull
   public ScheduledInstructionInsertionResult liftValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ScheduledInstructionInsertionResult liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledInstructionInsertionResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduledInstructionInsertionResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull ScheduledInstructionInsertionResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledInstructionInsertionResult read(@NonNull ByteBuffer buf) {
      // value is read before failure; swapping the two calls would decode failure's bytes as the
      // value and misalign everything after.
      return new ScheduledInstructionInsertionResult(NullableRecordConverter3.INSTANCE.read(buf), FfiConverterOptionalErrorKind.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledInstructionInsertionResult)value);
   }

   public void write(@NonNull ScheduledInstructionInsertionResult value, @NonNull ByteBuffer buf) {
      // This order fixes the layout that read depends on: value's bytes come first and failure's
      // follow immediately.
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

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterPairRecord2(int i) {
   }
}
