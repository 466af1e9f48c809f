/*
 * Encodes an optional unsigned 64-bit ULong as a presence byte, 0 for null and 1 otherwise. When a
 * value is present, the byte is followed by the value as an 8-byte long. read and writeValue
 * mirror each other, and computeAllocationSize gives 1 or 9. The lift and lower methods route
 * whole RustBuffer values through FfiConverter.DefaultImpls, and callers use the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.ULong;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalULong implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalULong INSTANCE;

   public FfiConverterOptionalULong() {
   }

   @Override
   public ULong lift(RustBuffer.ByValue value) {
      return (ULong) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ULong) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ULong) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((ULong) value);
   }

   @Override
   public ULong liftFfi(Object value) {
      return (ULong) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ULong liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ULong) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size is fixed per case: a null needs only the flag byte (1), and a value needs 1 + 8 = 9,
    * matching the putLong in writeValue.
    */
   public long computeAllocationSize(@Nullable ULong value) {
      if (value == null) {
         return 1L;
      } else {
         // presence flag plus 8 bytes
         return 9L;
      }
   }

   @Nullable
   public ULong liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (ULong) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Nullable
   public ULong liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (ULong) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable ULong value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@Nullable ULong value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ULong read(@NonNull ByteBuffer buf) {
      byte flag = buf.get();
      // Any flag other than 0 makes the method consume the next 8 bytes. The unsigned value
      // travels in a signed long and is turned back into a ULong by UnsignedValues.boxULong.
      if (flag == 0) {
         return null;
      } else {
         long value = buf.getLong();
         return (ULong) UnsignedValues.boxULong(value);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((ULong) v);
   }

   public void writeValue(@Nullable ULong value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         // The flag is written before the 8 bytes because read decides from it whether to call
         // getLong at all.
         long raw = UnsignedValues.unboxULong(value);
         buf.putLong(raw);
      }
   }

   public FfiConverterOptionalULong(int i) {
   }

   static {
      // The class has no instance fields, so this one instance serves every caller.
      FfiConverterOptionalULong instance = new FfiConverterOptionalULong(0);
      INSTANCE = instance;
   }
}
