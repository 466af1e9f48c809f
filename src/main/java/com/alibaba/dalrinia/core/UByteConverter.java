/*
 * Carries a Kotlin UByte across the FFI boundary as a single raw byte. Boxed values are unwrapped
 * with UnsignedValues.unboxUByte and rewrapped with boxUByte, so the byte-level methods work on
 * plain byte while the Object overrides accept and return UByte. RustBuffer transfers go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UByte;

import android.annotation.NonNull;

public final class UByteConverter implements FfiConverter {
   @NonNull
   public static final UByteConverter INSTANCE = new UByteConverter(0);

   public UByteConverter() {}

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return this.lowerByte(UnsignedValues.unboxUByte(value));
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeByte(UnsignedValues.unboxUByte(value), buffer);
   }

   @Override
   public long allocationSize(Object value) {
      ((UByte) value).getClass();
      // Every UByte takes exactly one byte; the cast rejects other types and getClass() rejects
      // null.
      return 1L;
   }

   @Override
   public Object lift(Object value) {
      // Any Number is accepted and only its low 8 bits are kept by byteValue(); for example, an
      // Integer 300 becomes byte 44.
      return (UByte) UnsignedValues.boxUByte(((Number) value).byteValue());
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      byte lifted = this.liftByte(value);
      return (UByte) UnsignedValues.boxUByte(lifted);
   }

   public long sizeOf(byte value) {
      return 1L;
   }

   public byte passThrough(byte value) {
      return value;
   }

   public byte liftByte(@NonNull RustBuffer.ByValue value) {
      // The lifted UByte is unboxed to a raw byte here, and liftFromRustBuffer then boxes it
      // again.
      return UnsignedValues.unboxUByte(FfiConverter.DefaultImpls.liftFromRustBuffer(this, value));
   }

   @NonNull
   public Byte boxByte(byte value) {
      return value;
   }

   @NonNull
   public RustBuffer.ByValue lowerByte(byte value) {
      // The raw byte is boxed as UByte before the default helper sees it, matching the type write
      // expects.
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UByte) UnsignedValues.boxUByte(value));
   }

   public byte readByte(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      return buffer.get();
   }

   @Override
   public Byte lower(Object value) {
      // Returns the unboxed byte autoboxed as Byte, not as UByte.
      return UnsignedValues.unboxUByte(value);
   }

   public void writeByte(byte value, @NonNull ByteBuffer buffer) {
      buffer.getClass();
      buffer.put(value);
   }

   @Override
   public Object read(ByteBuffer buffer) {
      byte value = this.readByte(buffer);
      // Reads one byte and boxes it, so a stored 0xFF comes back as the UByte 255 rather than a
      // negative value.
      return (UByte) UnsignedValues.boxUByte(value);
   }

   public UByteConverter(int i) {}
}
