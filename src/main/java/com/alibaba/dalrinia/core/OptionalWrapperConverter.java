/*
 * Encodes an ImConnection that may be null: a leading byte, 0 for null and 1 for present, then the
 * connection as ImConnectionConverter encodes it. All three operations branch on the same null
 * test, so computeSize predicts exactly the flag plus whatever write emits. The lift and lower
 * overrides cast and forward to FfiConverter.DefaultImpls, and the stateless INSTANCE is shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ImConnection;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalWrapperConverter implements FfiConverter {
   @NonNull
   public static final OptionalWrapperConverter INSTANCE = new OptionalWrapperConverter(0);

   public OptionalWrapperConverter() {
   }

   @Override
   public ImConnection lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ImConnection)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((ImConnection)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeSize((ImConnection)value);
   }

   @Override
   public ImConnection liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ImConnection liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable ImConnection connection) {
      if (connection == null) {
         // Only the flag byte is needed for null.
         return 1L;
      } else {
         ImConnectionConverter converter = ImConnectionConverter.INSTANCE;
         // Present adds the flag to ImConnectionConverter's size, so a 40-byte connection gives
         // 41.
         return 1L + converter.allocationSize(connection);
      }
   }

   @Nullable
   public ImConnection liftValue(@NonNull RustBuffer.ByValue value) {
      return (ImConnection)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ImConnection liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (ImConnection)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable ImConnection connection) {
      // The Object cast targets the Object overload, which lowers via FfiConverter.DefaultImpls.
      return this.lowerToRustBuffer((Object)connection);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@Nullable ImConnection connection) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, connection);
   }

   @Override
   @Nullable
   public ImConnection read(@NonNull ByteBuffer buffer) {
      // A 0 flag means null and stops after one byte; any other value is treated as present.
      if (buffer.get() == (byte)0) {
         return null;
      } else {
         ImConnectionConverter converter = ImConnectionConverter.INSTANCE;
         // The flag is already consumed, so the connection's bytes start here.
         return converter.read(buffer);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(ImConnection)value);
   }

   public void write(@Nullable ImConnection connection, @NonNull ByteBuffer buffer) {
      if (connection == null) {
         // A single 0 byte encodes null.
         buffer.put((byte)0);
      } else {
         // The 1 flag must precede the connection bytes for read to decode them.
         buffer.put((byte)1);
         ImConnectionConverter converter = ImConnectionConverter.INSTANCE;
         converter.writeTo(connection, buffer);
      }
   }

   public OptionalWrapperConverter(int unused) {
   }
}
