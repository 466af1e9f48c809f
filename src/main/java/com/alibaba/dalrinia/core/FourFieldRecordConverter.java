/*
 * Serializes a ContinuationResult as four values placed back to back: the transition kind, then
 * the recovery directive, the record and the count, each encoded by its own converter, the last
 * three through nullable or optional converters. The buffer holds no names or tags between fields,
 * so read, write and computeSize must walk the fields in the same order. Whole-buffer lift and
 * lower go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ContinuationResult;
import android.annotation.NonNull;

public final class FourFieldRecordConverter implements FfiConverter {
   @NonNull
   public static final FourFieldRecordConverter INSTANCE = new FourFieldRecordConverter(0);

   public FourFieldRecordConverter() {
   }

   @Override
   public ContinuationResult lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ContinuationResult)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((ContinuationResult)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((ContinuationResult)value);
   }

   @Override
   public ContinuationResult liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ContinuationResult liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull ContinuationResult result) {
      LoginTransitionKindConverter converter = LoginTransitionKindConverter.INSTANCE;
      converter.computeSize(result.transitionKind);
      // The leading 4 is the transition kind's fixed enum width; the other three fields report
      // their own sizes. For example, if those three report 1, 1 and 1, the total is 4 + 1 + 1 + 1
      // = 7 bytes.
      return 4L + NullableLoginRecoveryConverter.INSTANCE.allocationSize(result.recoveryDirective) + NullableRecordConverter.INSTANCE.allocationSize(result.record) + FfiConverterOptionalUInt.INSTANCE.allocationSize(result.count);
   }

   @NonNull
   public ContinuationResult liftValue(@NonNull RustBuffer.ByValue value) {
      return (ContinuationResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ContinuationResult liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (ContinuationResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ContinuationResult result) {
      // Casting to Object makes Java pick the Object overload rather than this one, avoiding
      // recursion.
      return this.lowerToRustBuffer((Object)result);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ContinuationResult result) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, result);
   }

   @Override
   @NonNull
   public ContinuationResult read(@NonNull ByteBuffer buffer) {
      // Java evaluates constructor arguments left to right, so the four reads take bytes from the
      // buffer in exactly the order write put them there.
      return new ContinuationResult(LoginTransitionKindConverter.INSTANCE.read(buffer), NullableLoginRecoveryConverter.INSTANCE.read(buffer), NullableRecordConverter.INSTANCE.read(buffer), FfiConverterOptionalUInt.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(ContinuationResult)value);
   }

   public void write(@NonNull ContinuationResult result, @NonNull ByteBuffer buffer) {
      // Field order here must match read; swapping two lines would feed one field's bytes to
      // another field's converter on the way back.
      LoginTransitionKindConverter.INSTANCE.writeValue(result.transitionKind, buffer);
      NullableLoginRecoveryConverter.INSTANCE.writeValue(result.recoveryDirective, buffer);
      NullableRecordConverter.INSTANCE.write(result.record, buffer);
      FfiConverterOptionalUInt.INSTANCE.write(result.count, buffer);
   }

   public FourFieldRecordConverter(int unused) {
   }
}
