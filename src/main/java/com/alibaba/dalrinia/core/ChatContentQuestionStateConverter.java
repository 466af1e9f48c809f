/*
 * Converts the ChatContentQuestionState enum to and from the native byte format. Each value is a
 * single 4-byte int holding the constant's ordinal plus one. The object-typed interface methods
 * cast their argument and forward to the typed read, writeValue and serializedSize. The lift and
 * lower paths pass whole RustBuffers to FfiConverter.DefaultImpls, which calls back into read or
 * write on this converter. Encoding and decoding must stay in step: writeValue adds one and read
 * subtracts one.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentQuestionStateConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatContentQuestionStateConverter INSTANCE = new ChatContentQuestionStateConverter(0);

   public ChatContentQuestionStateConverter() {
   }

   @Override
   public ChatContentQuestionState liftBuffer(RustBuffer.ByValue value) {
      return (ChatContentQuestionState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentQuestionState)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatContentQuestionState)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.serializedSize((ChatContentQuestionState)value);
      // Every constant has the same fixed width, so the size does not depend on which value is
      // passed.
      return 4L;
   }

   @Override
   public ChatContentQuestionState lift(Object value) {
      return (ChatContentQuestionState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatContentQuestionState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatContentQuestionState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatContentQuestionState liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ChatContentQuestionState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentQuestionState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatContentQuestionState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatContentQuestionState value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerWithHelper(@NonNull ChatContentQuestionState ffiValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffiValue);
   }

   @Override
   @NonNull
   public ChatContentQuestionState read(@NonNull ByteBuffer buf) {
      buf.getClass();

      try {
         // Wire values are one-based, so 1 reads as the first constant and 3 as the third. A 0, or
         // anything above the number of constants, falls outside the array and lands in the catch.
         return ChatContentQuestionState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatContentQuestionState)value);
   }

   public long serializedSize(@NonNull ChatContentQuestionState value) {
      value.getClass();
      return 4L;
   }

   public void writeValue(@NonNull ChatContentQuestionState value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Example: the constant at ordinal 2 is written as the int 3, and read maps it back by
      // subtracting one.
      buf.putInt(value.ordinal() + 1);
   }

   public ChatContentQuestionStateConverter(int marker) {
   }
}
