/*
 * Converts a PairRecord as two consecutive parts, first through NullablePairFirstConverter and
 * then second through FfiConverterOptionalPairSecond, with nothing in between. The record's size
 * is simply the sum of the two parts, and read rebuilds it by decoding them in the same order.
 * Lift and lower entry points delegate to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.PairRecord;

public final class FfiConverterRecordPair implements FfiConverter {
   @NonNull
   public static final FfiConverterRecordPair INSTANCE = new FfiConverterRecordPair(0);

   public FfiConverterRecordPair() {
   }

   @Override
   public PairRecord lift(RustBuffer.ByValue buf) {
      return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PairRecord) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeRecord((PairRecord) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((PairRecord) value);
   }

   @Override
   public PairRecord liftFfi(Object ffi) {
      return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public PairRecord liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (PairRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * The record adds no length prefix or tag of its own; example: parts of 1 and 9 bytes give 10.
    */
   public long computeSize(@NonNull PairRecord value) {
      long size = NullablePairFirstConverter.INSTANCE.allocationSize(value.first);
      return FfiConverterOptionalPairSecond.INSTANCE.sizeOf(value.second) + size;
   }

   @NonNull
   public PairRecord liftRecord(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public PairRecord liftRecordAlt(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue toBuffer(@NonNull PairRecord value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerRecord(@NonNull PairRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public PairRecord read(@NonNull ByteBuffer buf) {
      // Java evaluates the arguments left to right, so first is decoded before second, as
      // writeRecord wrote them.
      return new PairRecord(NullablePairFirstConverter.INSTANCE.read(buf), FfiConverterOptionalPairSecond.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((PairRecord) value);
   }

   /**
    * Swapping these two calls without also swapping read would make each part decode the other's
    * bytes.
    */
   public void writeRecord(@NonNull PairRecord value, @NonNull ByteBuffer buf) {
      NullablePairFirstConverter.INSTANCE.writeValue(value.first, buf);
      FfiConverterOptionalPairSecond.INSTANCE.writeValue(value.second, buf);
   }

   public FfiConverterRecordPair(int unused) {
   }
}
