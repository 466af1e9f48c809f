/*
 * Serialises an IntPair as two consecutive 4-byte ints, index first and direction second, so every
 * value takes a fixed 8 bytes. read and write must keep that order. The lift and lower entry
 * points hand this instance to FfiConverter.DefaultImpls helpers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.IntPair;
import android.annotation.NonNull;

public final class IntPairConverter implements FfiConverter {

   @NonNull
   public static final IntPairConverter INSTANCE = new IntPairConverter(0);


   public IntPairConverter() {
   }

   @Override
   public IntPair lift(Object value) {
      return (IntPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (IntPair) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((IntPair) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call's result is discarded and a constant 8 is returned; both overloads give the
      // same fixed size for any IntPair.
      this.allocationSize((IntPair) value);
      return 8L;
   }

   @Override
   public IntPair liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (IntPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull IntPair value) {
      // two 4-byte ints
      return 8L;
   }

   @NonNull
   public IntPair liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (IntPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public IntPair liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (IntPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull IntPair value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull IntPair value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   

   @Override
   @NonNull
   public IntPair read(@NonNull ByteBuffer buf) {
      // Fields come back in the order write emits them: the first int is what write took from
      // index, the second from direction. Swapping these two reads would silently exchange the
      // values.
      int first = buf.getInt();
      int second = buf.getInt();
      return new IntPair(first, second);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((IntPair) value);
   }

   @Override
   public IntPair liftFfi(RustBuffer.ByValue rbuf) {
      return (IntPair) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * Always writes exactly 8 bytes, matching allocationSize; changing the field count or width
    * here needs the same change in read and allocationSize.
    */
   public void write(@NonNull IntPair value, @NonNull ByteBuffer buf) {
      buf.putInt(value.index);
      buf.putInt(value.direction);
   }

   public IntPairConverter(int i) {
   }

}
