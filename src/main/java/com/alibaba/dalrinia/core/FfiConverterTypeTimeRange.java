package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.TimeRange;

/**
 * Converts TimeRange as a fixed-size record: start, end, unit, amount and scale.
 */
public final class FfiConverterTypeTimeRange implements FfiConverterRustBuffer {
   @NonNull3
   public static final FfiConverterTypeTimeRange INSTANCE = new FfiConverterTypeTimeRange(0);

   public FfiConverterTypeTimeRange() {}

   @Override
   public TimeRange lift(RustBuffer.ByValue value) {
      return (TimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TimeRange) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((TimeRange) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((TimeRange) value);
      // 28 is 8 + 8 + 4 + 4 + 4. No field varies in width, so the value is not consulted.
      return 28L;
   }

   @Override
   public TimeRange liftFfi(Object value) {
      return (TimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public TimeRange liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (TimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOf(@NonNull3 TimeRange value) {
      // two 64-bit longs and three 32-bit ints
      return 28L;
   }

   @NonNull3
   public TimeRange liftValue(@NonNull3 RustBuffer.ByValue value) {
      return (TimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public TimeRange liftFromBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
      return (TimeRange) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 TimeRange value) {
      return lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 TimeRange value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public TimeRange read(@NonNull3 ByteBuffer buf) {
      // start and end are both longs, and the three ints share one type. Reading them out of
      // write's order would exchange values without any error.
      long start = buf.getLong();
      long end = buf.getLong();
      int unit = buf.getInt();
      int amount = buf.getInt();
      int scale = buf.getInt();
      return new TimeRange(start, end, unit, amount, scale);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((TimeRange) value);
   }

   public void write(@NonNull3 TimeRange value, @NonNull3 ByteBuffer buf) {
      // This order must match read. A new field also changes the constant 28 in both sizing
      // methods.
      buf.putLong(value.start);
      buf.putLong(value.end);
      buf.putInt(value.unit);
      buf.putInt(value.amount);
      buf.putInt(value.scale);
   }

   public FfiConverterTypeTimeRange(int marker) {}
}
