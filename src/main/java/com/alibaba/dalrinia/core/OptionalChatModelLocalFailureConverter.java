/*
 * Encodes a ChatModelLocalFailure that may be null as one flag byte, 0 for null and 1 for present,
 * followed by the payload only when present. The payload's bytes come from
 * ChatModelLocalFailureConverter in both directions, and computeSize must agree with how many
 * bytes write emits. Whole-buffer lift and lower go through FfiConverter.DefaultImpls with this
 * converter, so nulls pass through them as this class encodes them.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalChatModelLocalFailureConverter implements FfiConverter {
   @NonNull
   public static final OptionalChatModelLocalFailureConverter INSTANCE = new OptionalChatModelLocalFailureConverter(0);

   public OptionalChatModelLocalFailureConverter() {
   }

   @Override
   public ChatModelLocalFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelLocalFailure)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((ChatModelLocalFailure)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Nulls are valid here; the cast of a null Object yields a null failure, which computeSize
      // sizes as one byte.
      return this.computeSize((ChatModelLocalFailure)value);
   }

   @Override
   public ChatModelLocalFailure liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatModelLocalFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable ChatModelLocalFailure failure) {
      if (failure == null) {
         // Null costs only the flag byte.
         return 1L;
      } else {
         // Present costs the flag byte plus four payload bytes: 1 + 4 = 5.
         return 1L + 4L;
      }
   }

   @Nullable
   public ChatModelLocalFailure liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatModelLocalFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ChatModelLocalFailure liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (ChatModelLocalFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatModelLocalFailure failure) {
      return this.lowerToRustBuffer((Object)failure);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable ChatModelLocalFailure failure) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, failure);
   }

   @Override
   @Nullable
   public ChatModelLocalFailure read(@NonNull ByteBuffer buffer) {
      // Only a flag of exactly 0 means null; any other byte, not only 1, is taken as present and
      // the payload is read.
      return buffer.get() == (byte)0 ? null : ChatModelLocalFailureConverter.INSTANCE.read(buffer);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(ChatModelLocalFailure)value);
   }

   public void write(@Nullable ChatModelLocalFailure failure, @NonNull ByteBuffer buffer) {
      if (failure == null) {
         // A lone 0 byte stands for null; nothing follows it.
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         // The payload goes through ChatModelLocalFailureConverter, the same converter read uses, so both
         // directions agree.
         ChatModelLocalFailureConverter.INSTANCE.write(failure, buffer);
      }
   }

   public OptionalChatModelLocalFailureConverter(int unused) {
   }
}
