package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.DayBucket;

/**
 * Converts DayBucket as a fixed-size record: startMillis, endMillis, year, month and day.
 */
public final class FfiConverterTypeTimeRange implements FfiConverterRustBuffer {
   @NonNull3
   public static final FfiConverterTypeTimeRange INSTANCE = new FfiConverterTypeTimeRange(0);

   public FfiConverterTypeTimeRange() {}

   @Override
   public DayBucket lift(RustBuffer.ByValue value) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DayBucket) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DayBucket) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((DayBucket) value);
      // 28 is 8 + 8 + 4 + 4 + 4. No field varies in width, so the value is not consulted.
      return 28L;
   }

   @Override
   public DayBucket liftFfi(Object value) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DayBucket liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOf(@NonNull3 DayBucket value) {
      // two 64-bit longs and three 32-bit ints
      return 28L;
   }

   @NonNull3
   public DayBucket liftValue(@NonNull3 RustBuffer.ByValue value) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public DayBucket liftFromBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 DayBucket value) {
      return lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 DayBucket value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public DayBucket read(@NonNull3 ByteBuffer buf) {
      // start and end are both longs, and the three ints share one type. Reading them out of
      // write's order would exchange values without any error.
      long start = buf.getLong();
      long end = buf.getLong();
      int unit = buf.getInt();
      int amount = buf.getInt();
      int scale = buf.getInt();
      return new DayBucket(start, end, unit, amount, scale);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((DayBucket) value);
   }

   public void write(@NonNull3 DayBucket value, @NonNull3 ByteBuffer buf) {
      // This order must match read. A new field also changes the constant 28 in both sizing
      // methods.
      buf.putLong(value.startMillis);
      buf.putLong(value.endMillis);
      buf.putInt(value.year);
      buf.putInt(value.month);
      buf.putInt(value.day);
   }

   public FfiConverterTypeTimeRange(int marker) {}
}
