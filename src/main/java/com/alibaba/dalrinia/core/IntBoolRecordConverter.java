/*
 * Converts a PhoneCodeCooldown record to and from a flat byte layout: a 4-byte int holding
 * remainingSeconds, then one byte for canResend. The Object-typed overrides cast their argument
 * and forward to the typed methods. The lift and lower entry points pass whole buffers to
 * FfiConverter.DefaultImpls, with this converter as the argument.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.PhoneCodeCooldown;

public final class IntBoolRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final IntBoolRecordConverter INSTANCE = new IntBoolRecordConverter(0);

   public IntBoolRecordConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (PhoneCodeCooldown) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (PhoneCodeCooldown)obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((PhoneCodeCooldown)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((PhoneCodeCooldown)value);
   }

   @Override
   public Object lift(Object value) {
      // The argument must be a RustBuffer.ByValue; any other type fails the cast with
      // ClassCastException.
      return (PhoneCodeCooldown) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (PhoneCodeCooldown) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@NonNull PhoneCodeCooldown value) {
      // The size does not depend on the values: 4 bytes for the int plus 1 for the flag gives 5,
      // matching the two puts in writeValue.
      return 4L + 1L;
   }

   public final @NonNull PhoneCodeCooldown liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (PhoneCodeCooldown) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull PhoneCodeCooldown liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (PhoneCodeCooldown) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@NonNull PhoneCodeCooldown value) {
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull PhoneCodeCooldown value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @NonNull PhoneCodeCooldown read(@NonNull ByteBuffer buf) {
      // Java evaluates arguments left to right, so getInt consumes the first 4 bytes before the
      // flag is read, mirroring the write order; swapping the arguments would misread both fields.
      return new PhoneCodeCooldown(buf.getInt(), BooleanReader.read(BooleanConverter.INSTANCE, buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((PhoneCodeCooldown) value);
   }

   public final void writeValue(@NonNull PhoneCodeCooldown value, @NonNull ByteBuffer buf) {
      buf.putInt(value.remainingSeconds);
      // the flag is written as a single byte
      buf.put((byte) (value.canResend ? 1 : 0));
   }

   /**
    * Ignores its argument; INSTANCE is created through this constructor.
    */
   public IntBoolRecordConverter(int marker) {
   }
}
