/*
 * Serializes a ScheduleLocator that may be null as a presence byte optionally followed by the
 * locator. FfiConverterPairRecord encodes, decodes and sizes the locator itself. The size is
 * variable: 1 for null, otherwise the pair's size plus the marker byte. read and writeNullable
 * must agree on the marker, and the lift and lower helpers pass this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleLocator;

public final class NullableScheduleLocatorConverter implements FfiConverter {
   /**
    * Shared stateless instance.
    */
   @NonNull
   public static final NullableScheduleLocatorConverter INSTANCE = new NullableScheduleLocatorConverter(0);

   public NullableScheduleLocatorConverter() {
   }

   @Override
   public ScheduleLocator liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public ScheduleLocator lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ScheduleLocator liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Example: if FfiConverterPairRecord reports 16 bytes for a locator, this returns 17; a null
    * returns 1 without consulting the pair converter.
    */
   public long allocationSizeNullable(@Nullable ScheduleLocator value) {
      if (value == null) {
         return 1L;
      }
      // one presence byte plus the value itself
      return FfiConverterPairRecord.INSTANCE.sizeOfPair(value) + 1L;
   }

   @Nullable
   public ScheduleLocator liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (ScheduleLocator)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Nullable
   public ScheduleLocator liftNonNull(@NonNull RustBuffer.ByValue buf) {
      // Identical to liftNullable, so it can also yield null.
      return (ScheduleLocator)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerNullable(@Nullable ScheduleLocator value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@Nullable ScheduleLocator value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ScheduleLocator read(@NonNull ByteBuffer buf) {
      ScheduleLocator locator;
      // The marker is always consumed, and zero stops there with a null result.
      if (buf.get() == 0) {
         locator = null;
      } else {
         // Any nonzero marker counts as present; the pair decoder starts at the byte after it.
         locator = FfiConverterPairRecord.INSTANCE.read(buf);
      }

      return locator;
   }

   /**
    * Writes 0 alone for null, or 1 followed by writePair's output, which is the exact layout read
    * expects.
    */
   public void writeNullable(@Nullable ScheduleLocator value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         buf.put((byte)1);
         FfiConverterPairRecord.INSTANCE.writePair(value, buf);
      }
   }

   @Override
   public long allocationSize(Object value) {
      // A null passes the cast and is sized as 1.
      return this.allocationSizeNullable((ScheduleLocator)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Casts without checking; a non-locator value throws before any byte is written.
      this.writeNullable((ScheduleLocator)value, buf);
   }

   public NullableScheduleLocatorConverter(int i) {
   }
}
