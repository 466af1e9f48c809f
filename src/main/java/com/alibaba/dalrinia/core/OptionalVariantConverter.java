/*
 * Wraps FfiConverterChatPair with a presence flag so a null ConnectorsWithAuthorization can cross
 * the native boundary. computeSize, write and read all test for null first and only then involve
 * the pair converter, keeping the flag and payload in step. Object-typed lift and lower calls are
 * routed through FfiConverter.DefaultImpls; the converter has no fields and is used through
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * A nullable ConnectorsWithAuthorization: a flag byte, 0 for null and 1 for present, then the pair only when
 * present.
 */
public final class OptionalVariantConverter implements FfiConverter {
   @NonNull
   public static final OptionalVariantConverter INSTANCE = new OptionalVariantConverter(0);

   public OptionalVariantConverter() {
   }

   @Override
   public ConnectorsWithAuthorization lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsWithAuthorization)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((ConnectorsWithAuthorization)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // A null pair is allowed here; it sizes to the flag byte alone.
      return this.computeSize((ConnectorsWithAuthorization)value);
   }

   @Override
   public ConnectorsWithAuthorization liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ConnectorsWithAuthorization liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable ConnectorsWithAuthorization pair) {
      if (pair == null) {
         // Null: one byte for the flag.
         return 1L;
      } else {
         FfiConverterChatPair.INSTANCE.sizeOf(pair);
         // Present: the flag byte plus 16 bytes for the pair, 17 in all.
         return 1L + 16L;
      }
   }

   @Nullable
   public ConnectorsWithAuthorization liftValue(@NonNull RustBuffer.ByValue value) {
      return (ConnectorsWithAuthorization)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ConnectorsWithAuthorization liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (ConnectorsWithAuthorization)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable ConnectorsWithAuthorization pair) {
      // Casting to Object chooses the Object overload, avoiding recursion into this method.
      return this.lowerToRustBuffer((Object)pair);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable ConnectorsWithAuthorization pair) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, pair);
   }

   @Override
   @Nullable
   public ConnectorsWithAuthorization read(@NonNull ByteBuffer buffer) {
      // Flag 0 gives null; every other byte value means a pair follows and is read by
      // FfiConverterChatPair.
      return buffer.get() == (byte)0 ? null : FfiConverterChatPair.INSTANCE.read(buffer);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(ConnectorsWithAuthorization)value);
   }

   public void write(@Nullable ConnectorsWithAuthorization pair, @NonNull ByteBuffer buffer) {
      if (pair == null) {
         // Null writes only the 0 flag, as read expects.
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         // Payload follows the 1 flag, encoded by the same converter read uses.
         FfiConverterChatPair.INSTANCE.write(pair, buffer);
      }
   }

   public OptionalVariantConverter(int unused) {
   }
}
