/*
 * Encodes an ImConnectionStatus as a 4-byte int equal to its ordinal plus one, and decodes it by
 * subtracting one and indexing values(). The typed read and write carry the format; the
 * Object-typed overrides cast and forward to them, and lifting or lowering a whole RustBuffer is
 * delegated to FfiConverter.DefaultImpls. The converter keeps no state, so INSTANCE is shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ImConnectionStatusConverter implements FfiConverter {
   @NonNull
   public static final ImConnectionStatusConverter INSTANCE = new ImConnectionStatusConverter(0);

   public ImConnectionStatusConverter() {
   }

   @Override
   public ImConnectionStatus lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImConnectionStatus)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((ImConnectionStatus)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Returns the constant 4 whatever the status, the width of the int written by write.
      return this.validateStatus((ImConnectionStatus)value);
   }

   @Override
   public ImConnectionStatus liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ImConnectionStatus liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long validateStatus(@NonNull ImConnectionStatus status) {
      return 4L;
   }

   @NonNull
   public ImConnectionStatus liftValue(@NonNull RustBuffer.ByValue value) {
      return (ImConnectionStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ImConnectionStatus liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (ImConnectionStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ImConnectionStatus status) {
      // The Object cast routes to the Object overload, which lowers through
      // FfiConverter.DefaultImpls.
      return this.lowerToRustBuffer((Object)status);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ImConnectionStatus status) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, status);
   }

   @Override
   @NonNull
   public ImConnectionStatus read(@NonNull ByteBuffer buffer) {
      ImConnectionStatus[] statuses = ImConnectionStatus.values();
      // Stored values start at 1: a stored 2 becomes index 1, the second constant.
      int index = buffer.getInt() - 1;

      try {
         return statuses[index];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(ImConnectionStatus)value);
   }

   public void write(@NonNull ImConnectionStatus status, @NonNull ByteBuffer buffer) {
      // Writing ordinal + 1 keeps 0 out of valid values; read depends on the same offset.
      buffer.putInt(status.ordinal() + 1);
   }

   public ImConnectionStatusConverter(int unused) {
   }
}
