/*
 * Moves ConversationDirectoryPresentationStatus enum values across the FFI boundary as one
 * four-byte integer each. writeTo stores the constant's ordinal plus one, and read subtracts one
 * before indexing values(), so the two must agree on the offset and on the enum's constant order.
 * The lift and lower paths all pass this converter to FfiConverter.DefaultImpls, which manages the
 * RustBuffer and the ByteBuffer. The Object-typed overrides exist to satisfy the generic
 * interface: they cast and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConversationDirectoryPresentationStatusConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ConversationDirectoryPresentationStatusConverter INSTANCE = new ConversationDirectoryPresentationStatusConverter(0);

   public ConversationDirectoryPresentationStatusConverter() {}

   @Override
   public ConversationDirectoryPresentationStatus lift(RustBuffer.ByValue value) {
      return (ConversationDirectoryPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConversationDirectoryPresentationStatus) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ConversationDirectoryPresentationStatus) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((ConversationDirectoryPresentationStatus) value);
      // A fixed 4 bytes is reported for every value because the encoding is one int with no
      // payload.
      return 4L;
   }

   @Override
   public ConversationDirectoryPresentationStatus liftFfi(Object value) {
      // The incoming raw value is a RustBuffer, so it is cast and lifted through DefaultImpls.
      return (ConversationDirectoryPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConversationDirectoryPresentationStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ConversationDirectoryPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ConversationDirectoryPresentationStatus valueOfType) {
      return 4L;
   }

   @NonNull
   public ConversationDirectoryPresentationStatus liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ConversationDirectoryPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConversationDirectoryPresentationStatus liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ConversationDirectoryPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ConversationDirectoryPresentationStatus value) {
      // Forwards to the Object overload of lowerIntoRustBuffer, which casts back and calls
      // DefaultImpls.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ConversationDirectoryPresentationStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConversationDirectoryPresentationStatus read(@NonNull ByteBuffer buf) {
      // enum values are stored 1-based
      try {
         // The stored int is one-based, so subtracting one turns 1 into index 0 and 5 into index
         // 4. A stored 0, a negative number, or a value above values().length lands outside the
         // array and throws.
         return ConversationDirectoryPresentationStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range exception is passed with a fixed message to
         // ExceptionUtils2.throwAsRuntime, keeping the original as the cause.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ConversationDirectoryPresentationStatus) value);
   }

   public void writeTo(@NonNull ConversationDirectoryPresentationStatus value, @NonNull ByteBuffer buf) {
      // Writes ordinal plus one. For example, the first constant is written as 1 and the fourth as
      // 4, which read turns back into the same constants.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is constructed through this overload, and its int argument has no effect.
    */
   public ConversationDirectoryPresentationStatusConverter(int i) {}
}
