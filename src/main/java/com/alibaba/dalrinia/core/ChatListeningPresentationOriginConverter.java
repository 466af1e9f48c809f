/*
 * Encodes ChatListeningPresentationOrigin constants as a 4-byte integer, ordinal plus one, and
 * decodes them by indexing values() with the int minus one. The lifting and lowering entry points,
 * typed and Object-typed, all pass this converter to FfiConverter.DefaultImpls. The Object
 * overrides cast to the enum type before delegating. The class holds no fields, so INSTANCE and
 * any other instance behave the same.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatListeningPresentationOriginConverter implements FfiConverter {
   @NonNull
   public static final ChatListeningPresentationOriginConverter INSTANCE = new ChatListeningPresentationOriginConverter(0);

   public ChatListeningPresentationOriginConverter() {
   }

   @Override
   public ChatListeningPresentationOrigin lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatListeningPresentationOrigin) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((ChatListeningPresentationOrigin) value);
      // Returns the constant width without using the typed result; the cast inside rejects any
      // other type with ClassCastException.
      return 4L;
   }

   @Override
   public ChatListeningPresentationOrigin lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatListeningPresentationOrigin liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Enum values are sent as a 4-byte ordinal.
   public long allocationSize(@NonNull ChatListeningPresentationOrigin value) {
      return 4L;
   }

   @NonNull
   public ChatListeningPresentationOrigin liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatListeningPresentationOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatListeningPresentationOrigin liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatListeningPresentationOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatListeningPresentationOrigin value) {
      // Routes through the Object override of lowerIntoRustBuffer, reaching the same
      // DefaultImpls.lowerIntoRustBuffer call that lowerValueIntoRustBuffer makes directly.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatListeningPresentationOrigin value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatListeningPresentationOrigin read(@NonNull ByteBuffer buf) {
      try {
         // An int of 2 maps to values()[1], the second declared constant. Zero or any out-of-range
         // int makes the array index fail, and that exception is forwarded to
         // ExceptionUtils2.throwAsRuntime.
         return ChatListeningPresentationOrigin.values()[buf.getInt() - 1];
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
    * Because the encoding follows declaration order, reordering the constants changes their wire
    * numbers, and both ends must stay in step.
    */
   public void write(@NonNull ChatListeningPresentationOrigin value, @NonNull ByteBuffer buf) {
      // Ordinals are 1-based on the wire.
      buf.putInt(value.ordinal() + 1);
   }

   public ChatListeningPresentationOriginConverter(int marker) {
   }
}
