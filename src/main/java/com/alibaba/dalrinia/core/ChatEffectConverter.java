/*
 * Maps ChatEffect enum constants to a 4-byte integer and back for FFI transfer. write emits the
 * ordinal plus one, and read indexes values() with the decoded int minus one. Every lift and lower
 * path runs through FfiConverter.DefaultImpls with this converter as argument. The Object-typed
 * overrides cast before delegating to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatEffectConverter implements FfiConverter {
   @NonNull
   public static final ChatEffectConverter INSTANCE = new ChatEffectConverter(0);

   public ChatEffectConverter() {
   }

   @Override
   public ChatEffect lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatEffect) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Only the fixed width is returned; the typed call effectively just casts, so a
      // non-ChatEffect argument raises ClassCastException.
      allocationSize((ChatEffect) value);
      return 4L;
   }

   @Override
   public ChatEffect lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatEffect liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Enum values are sent as a 4-byte ordinal.
   public long allocationSize(@NonNull ChatEffect value) {
      return 4L;
   }

   @NonNull
   public ChatEffect liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatEffect liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatEffect) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatEffect value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatEffect value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatEffect read(@NonNull ByteBuffer buf) {
      try {
         // Decoding 3 yields values()[2]. An int of 0, below 0, or past the last constant throws
         // IndexOutOfBoundsException, which is passed with its message to
         // ExceptionUtils2.throwAsRuntime.
         return ChatEffect.values()[buf.getInt() - 1];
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
    * Adding a ChatEffect constant anywhere but the end shifts the numbers written for every
    * constant after it, so both sides must agree on the order.
    */
   public void write(@NonNull ChatEffect value, @NonNull ByteBuffer buf) {
      // Ordinals are 1-based on the wire.
      buf.putInt(value.ordinal() + 1);
   }

   public ChatEffectConverter(int marker) {
   }
}
