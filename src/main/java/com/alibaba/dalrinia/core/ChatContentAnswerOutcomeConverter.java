/*
 * Maps the ChatContentAnswerOutcome enum to and from a 4-byte int across the FFI boundary,
 * numbering the constants from 1 in declaration order. allocationSize, read and write make up the
 * codec. The other overrides only cast Object arguments to the enum type or pass RustBuffers to
 * FfiConverter.DefaultImpls along with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentAnswerOutcomeConverter implements FfiConverter {
   @NonNull
   public static final ChatContentAnswerOutcomeConverter INSTANCE = new ChatContentAnswerOutcomeConverter();

   @Override
   public ChatContentAnswerOutcome lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      // The cast fails with ClassCastException when given anything other than a
      // ChatContentAnswerOutcome.
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentAnswerOutcome) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ChatContentAnswerOutcome) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ChatContentAnswerOutcome) value);
   }

   @Override
   public ChatContentAnswerOutcome liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public ChatContentAnswerOutcome liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull ChatContentAnswerOutcome value) {
      value.getClass();
      // Every constant takes the same four bytes, so the value is only checked for null and never
      // inspected.
      return 4L;
   }

   @NonNull
   public ChatContentAnswerOutcome liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatContentAnswerOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentAnswerOutcome liftPlain(@NonNull RustBuffer.ByValue value) {
      return (ChatContentAnswerOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatContentAnswerOutcome value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatContentAnswerOutcome value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatContentAnswerOutcome read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // buf.getInt() reads four bytes from the current position; if fewer remain it throws
      // BufferUnderflowException, which this catch does not handle. Out-of-range numbers such as 0
      // raise ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, and are
      // caught.
      try {
         // ordinals on the wire are 1-based
         return ChatContentAnswerOutcome.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatContentAnswerOutcome) value);
   }

   public void write(@NonNull ChatContentAnswerOutcome value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Adding one makes ordinal 0 travel as 1, the inverse of the subtraction in read.
      buf.putInt(value.ordinal() + 1);
   }
}
