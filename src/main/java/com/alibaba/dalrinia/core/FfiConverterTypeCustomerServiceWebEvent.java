/*
 * Converts CustomerServiceWebEvent enum values to and from a single 4-byte int holding the
 * constant's ordinal plus one. write emits that int, and read subtracts one and indexes values().
 * allocationSize and sizeOf report the same fixed 4 bytes. The Object-typed overrides only cast
 * and forward to the typed methods, and all lift entry points share
 * FfiConverter.DefaultImpls.liftFromRustBuffer, passing this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeCustomerServiceWebEvent implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeCustomerServiceWebEvent INSTANCE = new FfiConverterTypeCustomerServiceWebEvent(0);

   public FfiConverterTypeCustomerServiceWebEvent() {}

   @Override
   public CustomerServiceWebEvent lift(RustBuffer.ByValue value) {
      return (CustomerServiceWebEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CustomerServiceWebEvent) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((CustomerServiceWebEvent) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((CustomerServiceWebEvent) value);
      // The size is the same 4 bytes for every event, whichever constant is passed.
      return 4L;
   }

   @Override
   public CustomerServiceWebEvent liftFfi(Object value) {
      return (CustomerServiceWebEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public CustomerServiceWebEvent liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (CustomerServiceWebEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOf(@NonNull CustomerServiceWebEvent value) {
      return 4L;
   }

   @NonNull
   public CustomerServiceWebEvent liftValue(@NonNull RustBuffer.ByValue value) {
      return (CustomerServiceWebEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public CustomerServiceWebEvent liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (CustomerServiceWebEvent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull CustomerServiceWebEvent value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull CustomerServiceWebEvent value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public CustomerServiceWebEvent read(@NonNull ByteBuffer buf) {
      // The wire value is one higher than the ordinal. For example, 1 yields the first constant, 2
      // the second, and 0 or a value past the last constant throws into the catch below.
      int ordinal = buf.getInt() - 1;
      try {
         return CustomerServiceWebEvent.values()[ordinal];
      } catch (IndexOutOfBoundsException e) {
         // Out-of-range input is turned into a runtime failure, and the null return only runs if
         // ExceptionUtils2.throwAsRuntime comes back normally.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((CustomerServiceWebEvent) value);
   }

   public void write(@NonNull CustomerServiceWebEvent value, @NonNull ByteBuffer buf) {
      // The plus one must match the minus one in read. Adding constants anywhere but the end
      // shifts the numbers that existing encoded values map to.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeCustomerServiceWebEvent(int marker) {}
}
