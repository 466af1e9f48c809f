/*
 * Translates ChatComposerAttachmentFailure constants to and from a four-byte integer in a
 * ByteBuffer, holding the constant's one-based position. The lift and lower entry points pass this
 * converter to FfiConverter.DefaultImpls for the RustBuffer handling. The Object overloads cast
 * and forward, so an argument of another type fails with ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RuntimeErrors;

public final class FfiConverterChatComposerAttachmentFailure implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterChatComposerAttachmentFailure INSTANCE = new FfiConverterChatComposerAttachmentFailure(0);

   public FfiConverterChatComposerAttachmentFailure() {
   }

   @Override
   public ChatComposerAttachmentFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerAttachmentFailure) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatComposerAttachmentFailure) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The call's result is discarded. The size is the fixed four bytes of the integer that write
      // puts.
      allocationSizeOf((ChatComposerAttachmentFailure) o);
      return 4L;
   }

   @Override
   public ChatComposerAttachmentFailure liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatComposerAttachmentFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSizeOf(@NonNull ChatComposerAttachmentFailure value) {
      return 4L;
   }

   @NonNull
   public ChatComposerAttachmentFailure liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerAttachmentFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatComposerAttachmentFailure liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatComposerAttachmentFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatComposerAttachmentFailure value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerAttachmentFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatComposerAttachmentFailure read(@NonNull ByteBuffer buffer) {
      // Example: a stored 2 selects values()[1]. A stored 0 gives index -1, and a number past the
      // constant count overflows the array; both end in the catch.
      try {
         // enum values are stored as one-based ordinals
         return ChatComposerAttachmentFailure.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         RuntimeErrors.fail("invalid enum value, something is very wrong!!", e);
         // Reached only if RuntimeErrors.fail returns normally.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatComposerAttachmentFailure) o);
   }

   public void write(@NonNull ChatComposerAttachmentFailure value, @NonNull ByteBuffer buffer) {
      // Example: the first constant, ordinal 0, is written as 1. Reordering or inserting constants
      // changes which constant a stored number decodes to.
      buffer.putInt(value.ordinal() + 1);
   }

   /**
    * Constructor behind INSTANCE; its int argument is ignored.
    */
   public FfiConverterChatComposerAttachmentFailure(int i) {
   }
}
