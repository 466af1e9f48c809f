/*
 * Encodes an optional ChatExecutionStatus as a leading byte, 0 for null or 1 for present. When
 * present, the tag is followed by the value as FfiConverterTypeSubscriptionPeriod writes it.
 * Sizing, writing and reading share that layout. The Object overrides cast their argument and
 * forward to the typed overloads.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalValueConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final OptionalValueConverter INSTANCE = new OptionalValueConverter(0);

   public OptionalValueConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatExecutionStatus)obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((ChatExecutionStatus)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ChatExecutionStatus)value);
   }

   @Override
   public Object lift(Object value) {
      // Fails with ClassCastException unless a RustBuffer.ByValue is passed.
      return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@Nullable ChatExecutionStatus value) {
      if (value == null) {
         // Null takes just the tag byte.
         return 1;
      }

      // Inner size plus one tag byte; an inner size of 4 gives 5.
      return FfiConverterTypeSubscriptionPeriod.INSTANCE.allocationSize(value) + 1L;
   }

   public final @Nullable ChatExecutionStatus liftValue(@NonNull RustBuffer.ByValue rbuf) {
      // liftValue and liftFromRustBufferRaw make the identical DefaultImpls call.
      return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @Nullable ChatExecutionStatus liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatExecutionStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable ChatExecutionStatus value) {
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatExecutionStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @Nullable ChatExecutionStatus read(@NonNull ByteBuffer _buf) {
      // a leading zero byte marks an absent value
      if (_buf.get() == 0) {
         return null;
      }
      // A tag other than 0 is treated as present, whatever its value.
      return FfiConverterTypeSubscriptionPeriod.INSTANCE.read(_buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatExecutionStatus) value);
   }

   public final void writeValue(@Nullable ChatExecutionStatus value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
         return;
      }

      // Tag first, then payload, the order read expects.
      buf.put((byte)1);

      FfiConverterTypeSubscriptionPeriod.INSTANCE.writeValue(value, buf);
   }

   public OptionalValueConverter(int marker) {
   }
}
