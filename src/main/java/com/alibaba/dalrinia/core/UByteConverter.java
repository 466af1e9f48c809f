package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.UByte;

import unnamed.NeverNull;

/**
 * Converts unsigned bytes, one byte each on the wire. The bits are held in a signed byte, so 255
 * travels as -1.
 */
public final class UByteConverter implements FfiConverterRustBuffer {
   @NeverNull
   public static final UByteConverter INSTANCE = new UByteConverter(0);

   public UByteConverter() {}

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return this.lowerByte(((UByte) value).data);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeByte(((UByte) value).data, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      ((UByte) value).getClass();
      return 1L;
   }

   @Override
   public Object lift(Object value) {
      // Accepts any Number and keeps only its low 8 bits through byteValue. For example, 300
      // becomes 44.
      byte byteValue = ((Number) value).byteValue();
      return new UByte(byteValue);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      byte lifted = this.liftByte(value);
      return new UByte(lifted);
   }

   public long sizeOf(byte value) {
      return 1L;
   }

   public byte passThrough(byte value) {
      return value;
   }

   public byte liftByte(@NeverNull RustBuffer.ByValue value) {
      // Lifting from a RustBuffer goes through read and then unwraps the UByte.
      return ((UByte) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value)).data;
   }

   @NeverNull
   public Byte boxByte(byte value) {
      return value;
   }

   @NeverNull
   public RustBuffer.ByValue lowerByte(byte value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, new UByte(value));
   }

   public byte readByte(@NeverNull ByteBuffer buffer) {
      buffer.getClass();
      return buffer.get();
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      // Passes the raw byte, boxed, when the value goes across directly rather than through a
      // buffer.
      return ((UByte) value).data;
   }

   public void writeByte(byte value, @NeverNull ByteBuffer buffer) {
      buffer.getClass();
      // A single byte with no length prefix, matching the one get in readByte.
      buffer.put(value);
   }

   @Override
   public Object read(ByteBuffer buffer) {
      byte value = this.readByte(buffer);
      return new UByte(value);
   }

   public UByteConverter(int i) {}
}
