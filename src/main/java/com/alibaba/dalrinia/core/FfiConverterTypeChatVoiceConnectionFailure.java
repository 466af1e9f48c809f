/*
 * Serializes the ChatVoiceConnectionFailure enum as a 4-byte int equal to its ordinal plus 1, so
 * the first constant is written as 1. The size is the same 4 bytes for every constant. lift and
 * lower run through FfiConverter.DefaultImpls with this converter. Reordering or inserting
 * constants changes the numbers on the wire.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatVoiceConnectionFailure implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatVoiceConnectionFailure INSTANCE = new FfiConverterTypeChatVoiceConnectionFailure(0);

   public FfiConverterTypeChatVoiceConnectionFailure() {
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceConnectionFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatVoiceConnectionFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The sizeOf result is not used; every constant takes 4 bytes, so the constant is returned
      // directly.
      sizeOf((ChatVoiceConnectionFailure) value);
      return 4L;
   }

   @Override
   public ChatVoiceConnectionFailure lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatVoiceConnectionFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ChatVoiceConnectionFailure value) {
      return 4L;
   }

   @NonNull
   public ChatVoiceConnectionFailure lift(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatVoiceConnectionFailure liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatVoiceConnectionFailure value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatVoiceConnectionFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatVoiceConnectionFailure read(@NonNull ByteBuffer buf) {
      try {
         // Subtracting 1 undoes the offset that write adds, so a value of 2 selects values()[1]. A
         // value of 0, a negative value or one past the last constant throws
         // ArrayIndexOutOfBoundsException, which is caught here and passed to
         // ExceptionUtils2.fail.
         return ChatVoiceConnectionFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatVoiceConnectionFailure) value);
   }

   public void write(@NonNull ChatVoiceConnectionFailure value, @NonNull ByteBuffer buf) {
      // ordinal() starts at 0, so adding 1 keeps 0 out of the range of valid values, and read
      // rejects it.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeChatVoiceConnectionFailure(int i) {
   }
}
