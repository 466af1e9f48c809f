/*
 * Encodes each ChatComposerSubmissionDecision constant as a four-byte integer equal to its ordinal
 * plus one, and decodes it by subtracting one and indexing values(). RustBuffer conversion is
 * handed to FfiConverter.DefaultImpls with this converter, while read and write do the integer
 * work. The untyped overrides cast to the enum first, so another type fails with
 * ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RuntimeErrors;

public final class FfiConverterChatComposerSubmissionDecision implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterChatComposerSubmissionDecision INSTANCE = new FfiConverterChatComposerSubmissionDecision(0);

   public FfiConverterChatComposerSubmissionDecision() {
   }

   @Override
   public ChatComposerSubmissionDecision lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerSubmissionDecision) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatComposerSubmissionDecision) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The size never depends on the value; four bytes are returned no matter which constant is
      // passed.
      allocationSizeOf((ChatComposerSubmissionDecision) o);
      return 4L;
   }

   @Override
   public ChatComposerSubmissionDecision liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatComposerSubmissionDecision liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSizeOf(@NonNull ChatComposerSubmissionDecision value) {
      return 4L;
   }

   @NonNull
   public ChatComposerSubmissionDecision liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerSubmissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerSubmissionDecision liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerSubmissionDecision) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerSubmissionDecision value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerSubmissionDecision value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatComposerSubmissionDecision read(@NonNull ByteBuffer buffer) {
      // Example: stored 1 gives values()[0], the first declared constant. A stored 0, a negative
      // number or a number above the constant count throws IndexOutOfBoundsException and reaches
      // RuntimeErrors.fail.
      try {
         // enum values are stored as one-based ordinals
         return ChatComposerSubmissionDecision.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         RuntimeErrors.fail("invalid enum value, something is very wrong!!", e);
         // Only runs if RuntimeErrors.fail comes back without throwing.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatComposerSubmissionDecision) o);
   }

   public void write(@NonNull ChatComposerSubmissionDecision value, @NonNull ByteBuffer buffer) {
      // Must stay the inverse of read: the ordinal plus one, so the third constant is stored as 3.
      // Changing the declaration order changes every stored number.
      buffer.putInt(value.ordinal() + 1);
   }

   /**
    * Used to build INSTANCE; its int argument is unused.
    */
   public FfiConverterChatComposerSubmissionDecision(int i) {
   }
}
