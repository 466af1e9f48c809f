/*
 * Adds an optional layer around FeedbackFieldFailure for the FFI byte buffer. A single byte
 * records whether a value follows, and FeedbackFieldFailureConverter handles the value itself.
 * writeNullable and read are mirror images. allocationSizeNullable reports 1 byte for null and 5
 * for a present failure. The lift and lower methods hand this converter to
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FeedbackFieldFailureConverter2 implements FfiConverter {
   /**
    * One reusable instance; the class has no fields to share or guard.
    */
   @NonNull
   public static final FeedbackFieldFailureConverter2 INSTANCE = new FeedbackFieldFailureConverter2(0);

   public FeedbackFieldFailureConverter2() {
   }

   @Override
   public FeedbackFieldFailure liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public FeedbackFieldFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public FeedbackFieldFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Example: a null failure costs 1 byte, and any non-null failure costs 5 bytes.
    */
   public long allocationSizeNullable(@Nullable FeedbackFieldFailure value) {
      long size;
      if (value != null) {
         // one presence byte plus the fixed-size value
         size = 5L;
      } else {
         size = 1L;
      }

      return size;
   }

   @Nullable
   public FeedbackFieldFailure liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (FeedbackFieldFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Nullable
   public FeedbackFieldFailure liftNonNull(@NonNull RustBuffer.ByValue buf) {
      // The body matches liftNullable, so null is a possible result despite the name.
      return (FeedbackFieldFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerNullable(@Nullable FeedbackFieldFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@Nullable FeedbackFieldFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public FeedbackFieldFailure read(@NonNull ByteBuffer buf) {
      FeedbackFieldFailure failure;
      // Reads and discards the marker; zero means absent and leaves the buffer just past that
      // byte.
      if (buf.get() == 0) {
         failure = null;
      } else {
         // Any nonzero marker is treated as present, and decoding starts at the next byte.
         failure = FeedbackFieldFailureConverter.INSTANCE.read(buf);
      }

      return failure;
   }

   /**
    * Output is either a single 0 byte, or a 1 byte followed by the failure's encoding from
    * FeedbackFieldFailureConverter.
    */
   public void writeNullable(@Nullable FeedbackFieldFailure value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte) 0);
      } else {
         buf.put((byte)1);
         // writeValue on the inner converter must produce what its read consumes at the matching
         // step.
         FeedbackFieldFailureConverter.INSTANCE.writeValue(value, buf);
      }
   }

   @Override
   public long allocationSize(Object value) {
      // A null argument survives the cast and gives 1.
      return this.allocationSizeNullable((FeedbackFieldFailure)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Forwards after an unchecked cast, so a wrong type fails before anything is written.
      this.writeNullable((FeedbackFieldFailure)value, buf);
   }

   public FeedbackFieldFailureConverter2(int i) {
   }
}
