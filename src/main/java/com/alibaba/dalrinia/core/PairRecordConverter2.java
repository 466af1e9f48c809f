/*
 * Serializes an AvailableCredits record for the Rust FFI as two nullable fields in order:
 * remaining through OptionalDoubleConverter, then exceeded through NullableBooleanConverter.
 * allocationSize, write and read each visit the fields in that order and add nothing of their own,
 * so the layout is simply one field's bytes followed by the other's. lift and lower go through the
 * FfiConverter.DefaultImpls helpers with this converter. The Object-typed overrides cast and
 * forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.AvailableCredits;
import android.annotation.NonNull;

public final class PairRecordConverter2 implements FfiConverterRustBuffer {
   @NonNull
   public static final PairRecordConverter2 INSTANCE = new PairRecordConverter2(0);

   public PairRecordConverter2() {
   }

   @Override
   public AvailableCredits lift(RustBuffer.ByValue value) {
      return (AvailableCredits) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AvailableCredits) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((AvailableCredits) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // Returns the typed size, which depends on the current field values rather than being a
      // constant.
      return allocationSize((AvailableCredits) o);
   }

   @Override
   public AvailableCredits lift(Object o) {
      return (AvailableCredits) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public AvailableCredits liftFromRustBuffer(RustBuffer.ByValue value) {
      return (AvailableCredits) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull AvailableCredits credits) {
      long size = OptionalDoubleConverter.INSTANCE.allocationSize(credits.remaining);
      // The total is the sum of what each field converter reports for the current values; no
      // header or padding is added here.
      return NullableBooleanConverter.INSTANCE.allocationSize(credits.exceeded) + size;
   }

   @NonNull
   public AvailableCredits liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public AvailableCredits liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull AvailableCredits credits) {
      return lowerIntoRustBuffer(credits);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AvailableCredits credits) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, credits);
   }

   @Override
   @NonNull
   public AvailableCredits read(@NonNull ByteBuffer buffer) {
      // remaining is read before exceeded, because Java evaluates arguments left to right; this
      // matches write's order, and swapping either side would misread both fields.
      return new AvailableCredits(OptionalDoubleConverter.INSTANCE.read(buffer), NullableBooleanConverter.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((AvailableCredits) o);
   }

   public void write(@NonNull AvailableCredits credits, @NonNull ByteBuffer buffer) {
      OptionalDoubleConverter.INSTANCE.write(credits.remaining, buffer);
      // exceeded follows remaining directly, with no separator, so its bytes begin wherever the
      // double converter stopped writing.
      NullableBooleanConverter.INSTANCE.write(credits.exceeded, buffer);
   }

   public PairRecordConverter2(int i) {
   }
}
