/*
 * Converts DeviceGatewayState values to and from a 4-byte form for RustBuffer transfers. write
 * stores ordinal() + 1 as an int, read subtracts 1 and indexes values(), and allocationSize
 * reserves exactly those 4 bytes. The Object-typed overrides cast their argument and forward to
 * the typed methods, and each lift variant hands this converter to
 * FfiConverter.DefaultImpls.liftFromRustBuffer. Because the wire value is the declaration
 * position, reordering or inserting DeviceGatewayState constants changes the numbers exchanged.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DeviceGatewayStateConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final DeviceGatewayStateConverter INSTANCE = new DeviceGatewayStateConverter(0);

   public DeviceGatewayStateConverter() {
   }

   @Override
   public DeviceGatewayState lift(RustBuffer.ByValue value) {
      return (DeviceGatewayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DeviceGatewayState) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DeviceGatewayState) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call's result is discarded and 4 is returned directly, matching the single int
      // that write puts into the buffer.
      allocationSize((DeviceGatewayState) value);
      return 4L;
   }

   @Override
   public Object liftValue(Object value) {
      return (DeviceGatewayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DeviceGatewayState liftFromRustBuffer(RustBuffer.ByValue value) {
      return (DeviceGatewayState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull DeviceGatewayState value) {
      return 4L;
   }

   @NonNull
   public DeviceGatewayState liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DeviceGatewayState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull DeviceGatewayState value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull DeviceGatewayState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DeviceGatewayState read(@NonNull ByteBuffer buf) {
      // Enum values are encoded as 1-based ordinals.
      try {
         // Example: a stored 1 yields values()[0]. A stored 0 gives index -1, and a value above
         // the constant count overruns the array; both land in the catch.
         return DeviceGatewayState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         // Reached only if throwAsRuntime returns without throwing.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DeviceGatewayState) value);
   }

   public void write(@NonNull DeviceGatewayState value, @NonNull ByteBuffer buf) {
      // 0 is never written: the first constant goes out as 1 and the third as 3.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * The int argument is ignored; INSTANCE is built through this constructor.
    */
   public DeviceGatewayStateConverter(int unused) {
   }
}
