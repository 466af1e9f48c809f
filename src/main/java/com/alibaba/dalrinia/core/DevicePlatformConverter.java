/*
 * Converts DevicePlatform values to and from native buffers as a single 4-byte int holding a
 * 1-based ordinal. The lift and lower entry points route through FfiConverter.DefaultImpls, which
 * relies on read, write and allocationSize for the byte layout. The shared INSTANCE is built with
 * the marker constructor.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DevicePlatformConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final DevicePlatformConverter INSTANCE = new DevicePlatformConverter(0);

   public DevicePlatformConverter() {
   }

   @Override
   public DevicePlatform lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicePlatform) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DevicePlatform) value, buf);
   }

   /**
    * Always 4 bytes, the size of the one int written per value.
    */
   @Override
   public long allocationSize(Object value) {
      allocationSize((DevicePlatform) value);
      return 4L;
   }

   @Override
   public DevicePlatform liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffi);
   }

   @Override
   public DevicePlatform liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull DevicePlatform value) {
      return 4L;
   }

   @NonNull
   public DevicePlatform liftValue(@NonNull RustBuffer.ByValue value) {
      return (DevicePlatform) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DevicePlatform liftValueFromRustBuffer(@NonNull RustBuffer.ByValue buf) {
      return (DevicePlatform) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DevicePlatform value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueToRustBuffer(@NonNull DevicePlatform value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DevicePlatform read(@NonNull ByteBuffer buf) {
      // Platforms are written as 1-based ordinals.
      try {
         // Example: a stored 1 selects values()[0]; 0 or any number above the constant count
         // indexes out of bounds.
         return DevicePlatform.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.wrap("invalid enum value, something is very wrong!!", e);
         // Returns null once ExceptionUtils2.wrap has been handed the out-of-range error.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((DevicePlatform) value);
   }

   public void write(@NonNull DevicePlatform value, @NonNull ByteBuffer buf) {
      // Adding 1 mirrors the subtraction in read, so ordinal 0 is stored as 1.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * Marker constructor used for INSTANCE; it does nothing.
    */
   public DevicePlatformConverter(int marker) {
   }
}
