/*
 * Converts `DevicePresence` enum values to and from a fixed 4-byte int in a `ByteBuffer`, using
 * the constant's ordinal plus one. `read` and `write` are mirror images, and `allocationSize`
 * always reports 4 to match the single `putInt`. The untyped overrides cast and forward to the
 * typed methods, and every lift and lower variant hands the value or buffer, together with this
 * converter, to `FfiConverter.DefaultImpls`.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DevicePresenceConverter implements FfiConverter {
   @NonNull
   public static final DevicePresenceConverter INSTANCE = new DevicePresenceConverter(0);

   public DevicePresenceConverter() {
   }

   public DevicePresenceConverter(int marker) {
   }

   @Override
   @NonNull
   public DevicePresence read(@NonNull ByteBuffer buf) {
      // An int below 1 or above the number of constants makes the array index fall outside
      // `values()`. That throws an `IndexOutOfBoundsException` subclass, which is caught here.
      // Example: wire value 1 gives `values()[0]`, and wire value 0 gives index -1.
      try {
         // Enum values are written as 1-based ordinals.
         return DevicePresence.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   public long allocationSize(@NonNull DevicePresence value) {
      // Fixed width: one int, whatever constant is passed.
      return (long)4;
   }

   public void write(@NonNull DevicePresence value, @NonNull ByteBuffer buf) {
      // The first constant is written as 1, which `read` turns back into index 0.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DevicePresence)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DevicePresence)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed overload's result is not used; the same constant 4 is returned directly.
      this.allocationSize((DevicePresence)value);
      return 4L;
   }

   @NonNull
   public DevicePresence liftValue(@NonNull RustBuffer.ByValue buf) {
      return (DevicePresence)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public DevicePresence liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (DevicePresence)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DevicePresence value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull DevicePresence value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DevicePresence)value);
   }

   @Override
   public DevicePresence lift(RustBuffer.ByValue buf) {
      return (DevicePresence)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public DevicePresence liftFfi(Object buf) {
      return (DevicePresence)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)buf);
   }

   @Override
   public DevicePresence liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (DevicePresence)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }
}
