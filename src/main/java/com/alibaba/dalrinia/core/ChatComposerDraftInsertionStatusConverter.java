/*
 * Converts ChatComposerDraftInsertionStatus enum values to and from a 4-byte integer in FFI
 * buffers. write stores the ordinal plus one with ByteBuffer.putInt, and read reverses this by
 * indexing values() with the decoded int minus one, so both ends rely on the enum's declaration
 * order. The lift and lower entry points pass this converter to the shared
 * FfiConverter.DefaultImpls helpers. The Object-typed overrides cast to the enum before reaching
 * the typed methods. The converter keeps no state, so the INSTANCE singleton can be shared freely.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatComposerDraftInsertionStatusConverter implements FfiConverter {
   @NonNull
   public static final ChatComposerDraftInsertionStatusConverter INSTANCE = new ChatComposerDraftInsertionStatusConverter(0);

   public ChatComposerDraftInsertionStatusConverter() {
   }

   @Override
   public ChatComposerDraftInsertionStatus lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatComposerDraftInsertionStatus) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call's result is dropped and the same fixed 4 is returned, so the call only
      // serves to cast; an argument that is not a ChatComposerDraftInsertionStatus fails with
      // ClassCastException.
      allocationSize((ChatComposerDraftInsertionStatus) value);
      return 4L;
   }

   @Override
   public ChatComposerDraftInsertionStatus lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatComposerDraftInsertionStatus liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Enum values are sent as a 4-byte ordinal.
   public long allocationSize(@NonNull ChatComposerDraftInsertionStatus value) {
      return 4L;
   }

   @NonNull
   public ChatComposerDraftInsertionStatus liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerDraftInsertionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerDraftInsertionStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerDraftInsertionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerDraftInsertionStatus value) {
      // Goes through the Object override of lowerIntoRustBuffer, which ends in the same
      // DefaultImpls.lowerIntoRustBuffer call that lowerValueIntoRustBuffer makes directly.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerDraftInsertionStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatComposerDraftInsertionStatus read(@NonNull ByteBuffer buf) {
      try {
         // A wire value of 1 selects values()[0]. A value of 0, a negative value, or one above the
         // constant count indexes outside the array, and the exception goes to
         // ExceptionUtils2.throwAsRuntime with the message as its cause.
         return ChatComposerDraftInsertionStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer(value);
   }

   /**
    * The number written depends on declaration order, so inserting a constant anywhere but the end
    * renumbers every later constant on the wire.
    */
   public void write(@NonNull ChatComposerDraftInsertionStatus value, @NonNull ByteBuffer buf) {
      // Ordinals are 1-based on the wire.
      buf.putInt(value.ordinal() + 1);
   }

   public ChatComposerDraftInsertionStatusConverter(int marker) {
   }
}
