/*
 * Converts ScheduleTaskSort enum values to and from a 4-byte integer, the ordinal plus one, in
 * byte buffers passed to and from native code. read and writeValue hold the encoding itself, and
 * allocationSize reports its fixed width. The lift and lower variants wrap read and writeValue
 * through FfiConverter.DefaultImpls so whole RustBuffer values can be converted. Callers use the
 * single INSTANCE built in the static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterEnumScheduleTaskSort implements FfiConverter {
   @NonNull
   public static final FfiConverterEnumScheduleTaskSort INSTANCE;

   public FfiConverterEnumScheduleTaskSort() {
   }

   @Override
   public ScheduleTaskSort lift(RustBuffer.ByValue value) {
      // lift, liftFfi, liftFromRustBuffer, liftValue and liftValueDirect all make the same
      // DefaultImpls call, so each one decodes a RustBuffer the same way, ending in read.
      return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleTaskSort) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ScheduleTaskSort) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.computeEnumSize((ScheduleTaskSort) value);
      // The computeEnumSize result is discarded, and every value reports the constant 4 bytes.
      return 4L;
   }

   @Override
   public ScheduleTaskSort liftFfi(Object value) {
      return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ScheduleTaskSort liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   // enums are written as a 4-byte ordinal
   public long computeEnumSize(@NonNull ScheduleTaskSort value) {
      return 4L;
   }

   @NonNull
   public ScheduleTaskSort liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduleTaskSort liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (ScheduleTaskSort) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduleTaskSort value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@NonNull ScheduleTaskSort value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduleTaskSort read(@NonNull ByteBuffer buf) {
      try {
         // ordinals are 1-based on the wire
         return ScheduleTaskSort.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // A wire value of 0 gives index -1, and a value above the constant count gives an index
         // past the end, so the lookup fails and the exception goes to
         // ExceptionUtils2.throwAsRuntime. With three constants, 3 maps to the third constant and
         // 4 fails.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((ScheduleTaskSort) v);
   }

   public void writeValue(@NonNull ScheduleTaskSort value, @NonNull ByteBuffer buf) {
      // Adding one mirrors the minus one in read: the first constant goes out as 1, and reading 1
      // gives index 0. Reordering the enum constants changes the numbers sent on the wire.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterEnumScheduleTaskSort(int i) {
   }

   static {
      // Both constructors are empty and the class has no instance fields, so this one shared
      // instance serves every caller.
      FfiConverterEnumScheduleTaskSort instance = new FfiConverterEnumScheduleTaskSort(0);
      INSTANCE = instance;
   }
}
