/*
 * Encodes an optional ScheduledSessionHistoryOutcome as a 1-byte presence tag. When the tag is 1,
 * it is followed by the bytes FfiConverterTypeScheduledSessionHistoryOutcome writes for the value.
 * Sizing here uses fixed numbers instead of asking the inner converter. Each Object-typed override
 * casts and forwards, and the lift and lower paths send whole buffers through
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ScheduledSessionHistoryOutcomeConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ScheduledSessionHistoryOutcomeConverter INSTANCE = new ScheduledSessionHistoryOutcomeConverter(0);

   public ScheduledSessionHistoryOutcomeConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledSessionHistoryOutcome) obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((ScheduledSessionHistoryOutcome) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((ScheduledSessionHistoryOutcome) value);
   }

   @Override
   public Object lift(Object value) {
      return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@Nullable ScheduledSessionHistoryOutcome value) {
      if (value == null) {
         // Null is just the tag byte.
         return 1L;
      }
      // Any present value is counted as 5 bytes, the tag byte included, without consulting the
      // inner converter.
      return 5L;
   }

   public final @Nullable ScheduledSessionHistoryOutcome liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @Nullable ScheduledSessionHistoryOutcome liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduledSessionHistoryOutcome) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable ScheduledSessionHistoryOutcome value) {
      // Goes through the Object-typed override, whose cast back to ScheduledSessionHistoryOutcome
      // also accepts null.
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable ScheduledSessionHistoryOutcome value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @Nullable ScheduledSessionHistoryOutcome read(@NonNull ByteBuffer _buf) {
      // a leading zero byte marks an absent value
      if (_buf.get() == 0) {
         return null;
      }
      // Reached for any nonzero tag; the inner converter reads the rest.
      return FfiConverterTypeScheduledSessionHistoryOutcome.INSTANCE.read(_buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ScheduledSessionHistoryOutcome) value);
   }

   public final void writeValue(@Nullable ScheduledSessionHistoryOutcome value, @NonNull ByteBuffer buf) {
      if (value == null) {
         // Only the 0 tag is written for null, and read stops after that byte too.
         buf.put((byte)0);
         return;
      }

      buf.put((byte)1);

      // Runs after the 1 tag so the payload sits right behind it.
      FfiConverterTypeScheduledSessionHistoryOutcome.INSTANCE.writeValue(value, buf);
   }

   public ScheduledSessionHistoryOutcomeConverter(int marker) {
   }
}
