/*
 * Encodes an optional NavigationState as a presence byte, followed when present by whatever
 * TimestampedRecordConverter writes for it. computeAllocationSize, read and writeValue hand the
 * value itself to that converter and handle only the flag byte themselves. The lift and lower
 * methods carry whole RustBuffer values through FfiConverter.DefaultImpls, and INSTANCE is the
 * shared entry point.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NavigationState;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalValue implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalValue INSTANCE;

   public FfiConverterOptionalValue() {
   }

   @Override
   public NavigationState lift(RustBuffer.ByValue value) {
      return (NavigationState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NavigationState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((NavigationState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((NavigationState) value);
   }

   @Override
   public NavigationState liftFfi(Object value) {
      return (NavigationState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public NavigationState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (NavigationState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long computeAllocationSize(@Nullable NavigationState value) {
      if (value == null) {
         return 1L;
      } else {
         // Unlike the fixed-width optionals, this size depends on the value. If
         // TimestampedRecordConverter reports 20 bytes, this returns 21, and a null always returns
         // 1.
         TimestampedRecordConverter converter = TimestampedRecordConverter.INSTANCE;
         return converter.computeAllocationSize(value) + 1L;
      }
   }

   @Nullable
   public NavigationState liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (NavigationState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Nullable
   public NavigationState liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (NavigationState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable NavigationState value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@Nullable NavigationState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public NavigationState read(@NonNull ByteBuffer buf) {
      byte flag = buf.get();
      // A 0 flag yields null without touching further bytes; any other flag hands the rest of the
      // record to TimestampedRecordConverter.read.
      if (flag == 0) {
         return null;
      } else {
         TimestampedRecordConverter converter = TimestampedRecordConverter.INSTANCE;
         return converter.read(buf);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((NavigationState) v);
   }

   public void writeValue(@Nullable NavigationState value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         // Writing 1 before the record keeps the layout in step with read, which checks the flag
         // first; a 0 flag is all that is written for null.
         buf.put((byte)1);
         TimestampedRecordConverter converter = TimestampedRecordConverter.INSTANCE;
         converter.writeValue(value, buf);
      }
   }

   public FfiConverterOptionalValue(int i) {
   }

   static {
      // The class has no instance fields, so this single instance is shared by all callers.
      FfiConverterOptionalValue instance = new FfiConverterOptionalValue(0);
      INSTANCE = instance;
   }
}
