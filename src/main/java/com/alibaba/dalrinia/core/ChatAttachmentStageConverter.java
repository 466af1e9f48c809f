/*
 * Converts ChatAttachmentStage enum values to and from a 4-byte int for the Rust FFI buffer. write
 * stores the ordinal plus one, and read subtracts one and indexes values(). The typed and
 * Object-typed lift and lower entry points hand this converter to the shared
 * FfiConverter.DefaultImpls helpers, so the wire layout is fixed only by read, write and
 * allocationSize. The Object overrides cast and then forward, so an argument of the wrong type
 * fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatAttachmentStageConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatAttachmentStageConverter INSTANCE = new ChatAttachmentStageConverter(0);

   public ChatAttachmentStageConverter() {
   }

   @Override
   public ChatAttachmentStage lift(RustBuffer.ByValue value) {
      return (ChatAttachmentStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatAttachmentStage) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatAttachmentStage) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed result is discarded, because every constant occupies one 4-byte int, the same
      // value the typed overload returns.
      allocationSize((ChatAttachmentStage) o);
      return 4L;
   }

   @Override
   public ChatAttachmentStage lift(Object o) {
      return (ChatAttachmentStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatAttachmentStage liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatAttachmentStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatAttachmentStage stage) {
      return 4L;
   }

   @NonNull
   public ChatAttachmentStage liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatAttachmentStage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatAttachmentStage stage) {
      return lowerIntoRustBuffer(stage);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatAttachmentStage stage) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, stage);
   }

   @Override
   @NonNull
   public ChatAttachmentStage read(@NonNull ByteBuffer buffer) {
      // enum values are written 1-based
      try {
         // Example: an int of 1 selects values()[0]. An int of 0 gives index -1, and an int above
         // the constant count runs past the end; both of these reach the catch. Fewer than four
         // remaining bytes throw BufferUnderflowException, which this catch does not handle.
         return ChatAttachmentStage.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // Reached only if fail returns without throwing, in which case the caller receives null.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatAttachmentStage) o);
   }

   public void write(@NonNull ChatAttachmentStage stage, @NonNull ByteBuffer buffer) {
      // The first constant goes out as 1, never 0, to match read. Reordering or inserting
      // constants changes the numbers sent, so the order must stay aligned with whatever reads
      // these ints.
      buffer.putInt(stage.ordinal() + 1);
   }

   /**
    * Used only to build INSTANCE; the int argument is ignored and the converter holds no state.
    */
   public ChatAttachmentStageConverter(int i) {
   }
}
