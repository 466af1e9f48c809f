/*
 * Moves Kotlin UShort values across the Rust FFI as 2-byte shorts, carrying the 16 bits unchanged
 * inside a signed Java short. Boxed UShort objects are unwrapped with UnsignedValues.unboxUShort
 * and rebuilt with boxUShort, while readValue and writeValue do the byte work. Unlike the record
 * converters, lower and lowerValue return the short itself, and only the RustBuffer paths go
 * through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UShort;

import android.annotation.NonNull;

public final class UShortConverter implements FfiConverter {
   @NonNull
   public static final UShortConverter INSTANCE = new UShortConverter(0);

   public UShortConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return lowerValueIntoRustBuffer(UnsignedValues.unboxUShort(o));
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeValue(UnsignedValues.unboxUShort(o), buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // Fixed at two bytes for every value.
      return 2L;
   }

   @Override
   public UShort lift(Object o) {
      // shortValue keeps the low 16 bits. For example, an Integer 65535 becomes short -1, which
      // boxes back to UShort 65535.
      return (UShort) UnsignedValues.boxUShort(((Number) o).shortValue());
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      short s = liftValueFromRustBuffer(value);
      return (UShort) UnsignedValues.boxUShort(s);
   }

   public long allocationSize(short s) {
      return 2L;
   }

   public short liftValue(short s) {
      return s;
   }

   public short liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return UnsignedValues.unboxUShort(FfiConverter.DefaultImpls.liftFromRustBuffer(this, value));
   }

   @NonNull
   public Short lowerValue(short s) {
      return s;
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(short s) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UShort) UnsignedValues.boxUShort(s));
   }

   public short readValue(@NonNull ByteBuffer buffer) {
      // A signed read: UShort 40000 arrives as short -25536 and regains its meaning only when
      // boxed as a UShort.
      return buffer.getShort();
   }

   @Override
   public Short lower(Object o) {
      return UnsignedValues.unboxUShort(o);
   }

   public void writeValue(short s, @NonNull ByteBuffer buffer) {
      buffer.putShort(s);
   }

   @Override
   public Object read(ByteBuffer buffer) {
      short value = readValue(buffer);
      return (UShort) UnsignedValues.boxUShort(value);
   }

   public UShortConverter(int i) {
   }
}
