/*
 * Encodes a Range2 record as its enabled field, through NullableBooleanConverter, followed by its
 * failure field, through FeedbackFieldFailureConverter2, with no header between them. Size, read
 * and write all walk the two fields in that order. The Object-typed overrides cast and forward to
 * the typed methods. One INSTANCE is created in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.Range2;

public final class FfiConverterTypeRange2 implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeRange2 INSTANCE;

   public FfiConverterTypeRange2() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (Range2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Range2)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((Range2)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((Range2)value);
   }

   @Override
   public Range2 lift(Object value) {
      return (Range2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (Range2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull Range2 range) {
      range.getClass();
      long size = NullableBooleanConverter.INSTANCE.computeSize(range.enabled);
      // The total is the two field sizes added together; this converter adds no framing of its
      // own.
      return FeedbackFieldFailureConverter2.INSTANCE.computeSize(range.failure) + size;
   }

   @NonNull
   public Range2 lift(@NonNull RustBuffer.ByValue value) {
      return (Range2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Range2 liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (Range2)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull Range2 range) {
      return lowerIntoRustBuffer(range);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull Range2 range) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, range);
   }

   @Override
   @NonNull
   public Range2 read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // Arguments are evaluated left to right, so enabled is read before failure, matching write.
      // Each converter must consume exactly the bytes its write produced, or the second read
      // starts at the wrong position.
      return new Range2(NullableBooleanConverter.INSTANCE.read(buffer), FeedbackFieldFailureConverter2.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((Range2)value);
   }

   public void write(@NonNull Range2 range, @NonNull ByteBuffer buffer) {
      range.getClass();
      buffer.getClass();
      NullableBooleanConverter.INSTANCE.write(range.enabled, buffer);
      // failure must follow enabled, as read expects.
      FeedbackFieldFailureConverter2.INSTANCE.write(range.failure, buffer);
   }

   /**
    * Marker constructor used by the static initializer.
    */
   public FfiConverterTypeRange2(int marker) {}

   static {
      FfiConverterTypeRange2 instance = new FfiConverterTypeRange2(0);
      INSTANCE = instance;
   }
}
