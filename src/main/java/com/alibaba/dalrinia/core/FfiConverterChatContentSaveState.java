/*
 * Reads and writes ChatContentSaveState as one four-byte integer, the constant's ordinal plus one.
 * Lifting and lowering through a RustBuffer go to FfiConverter.DefaultImpls together with this
 * converter, and the Object overloads cast before forwarding. An argument of the wrong type throws
 * ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.RuntimeErrors;

public final class FfiConverterChatContentSaveState implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterChatContentSaveState INSTANCE = new FfiConverterChatContentSaveState(0);

   public FfiConverterChatContentSaveState() {
   }

   @Override
   public ChatContentSaveState lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentSaveState) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatContentSaveState) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // Discards the typed call and returns the same constant four, the width of the stored
      // integer.
      allocationSizeOf((ChatContentSaveState) o);
      return 4L;
   }

   @Override
   public ChatContentSaveState liftFfi(Object o) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatContentSaveState liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSizeOf(@NonNull ChatContentSaveState value) {
      return 4L;
   }

   @NonNull
   public ChatContentSaveState liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatContentSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentSaveState liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatContentSaveState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatContentSaveState value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatContentSaveState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatContentSaveState read(@NonNull ByteBuffer buffer) {
      // Example: stored 3 selects values()[2]. Any stored number outside 1 to the constant count
      // leaves the array's range and is handled in the catch.
      try {
         // enum values are stored as one-based ordinals
         return ChatContentSaveState.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         RuntimeErrors.fail("invalid enum value, something is very wrong!!", e);
         // Only reached when RuntimeErrors.fail does not throw.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatContentSaveState) o);
   }

   public void write(@NonNull ChatContentSaveState value, @NonNull ByteBuffer buffer) {
      // Example: ordinal 0 is written as 1. Moving or adding constants shifts the numbers that
      // read maps back.
      buffer.putInt(value.ordinal() + 1);
   }

   /**
    * Builds INSTANCE; the int is ignored.
    */
   public FfiConverterChatContentSaveState(int i) {
   }
}
