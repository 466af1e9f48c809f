/*
 * Moves DayBucket values across the native boundary as a fixed 28-byte block, so the size never
 * depends on the value and read needs no lookahead. write puts the fields down in declaration
 * order, and read pulls them back in the same order before calling the constructor positionally.
 * The Object-typed overrides cast and forward, and lifting uses
 * FfiConverter.DefaultImpls.liftFromRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.DayBucket;

/**
 * Converts DayBucket as a fixed-size record: startMillis, endMillis, year, month and day.
 */
public final class FfiConverterTypeTimeRange implements FfiConverterRustBuffer {
   @NonNull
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
      // The fixed size is returned directly; sizeOf reports the same 28.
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

   public long sizeOf(@NonNull DayBucket value) {
      // two 64-bit longs and three 32-bit ints
      return 28L;
   }

   @NonNull
   public DayBucket liftValue(@NonNull RustBuffer.ByValue value) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DayBucket liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DayBucket) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull DayBucket value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull DayBucket value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DayBucket read(@NonNull ByteBuffer buf) {
      // Byte layout: startMillis at offsets 0 to 7, endMillis 8 to 15, year 16 to 19, month 20 to
      // 23 and day 24 to 27. The constructor receives these positionally, so the local names here
      // do not change where each value goes.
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

   public void write(@NonNull DayBucket value, @NonNull ByteBuffer buf) {
      // The order here must match read exactly, since nothing in the block marks where one field
      // ends and the next begins.
      buf.putLong(value.startMillis);
      buf.putLong(value.endMillis);
      buf.putInt(value.year);
      buf.putInt(value.month);
      buf.putInt(value.day);
   }

   public FfiConverterTypeTimeRange(int marker) {}
}
