/*
 * Converts ScheduledListTail values for the FFI boundary with no tag or count prefix. The first
 * field is handled by FfiConverterOptionalULong, the second is a raw byte, and the third is
 * handled by FfiConverterOptionalValue. calculateSize, read and write all follow that field order.
 * The Object-typed overrides cast to ScheduledListTail and call the typed methods, and lifting and
 * lowering go through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.ScheduledListTail;

/**
 * Encodes a ScheduledListTail as three fields back to back: the optional first, one byte for second,
 * then the optional third.
 */
public final class FfiConverterTypeTripleRecord2 implements FfiConverter {

   /**
    * Shared stateless instance, assigned in the static block at the end of the class.
    */
   @NonNull
   public static final FfiConverterTypeTripleRecord2 INSTANCE;

   public FfiConverterTypeTripleRecord2() {
   }

   @Override
   public ScheduledListTail lift(RustBuffer.ByValue value) {
      return (ScheduledListTail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledListTail) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ScheduledListTail) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return calculateSize((ScheduledListTail) value);
   }

   @Override
   public Object liftObject(Object value) {
      return (ScheduledListTail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftChecked(RustBuffer.ByValue value) {
      return (ScheduledListTail) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The total is the first field's size, plus 1 for the flag byte, plus the third field's size.
    * If the first encodes to 9 bytes and the third to 1, the total is 11.
    */
   public long calculateSize(@NonNull ScheduledListTail value) {
      long firstSize = FfiConverterOptionalULong.INSTANCE.calculateSize(value.first);
      // the boolean takes a single byte
      return FfiConverterOptionalValue.INSTANCE.calculateSize(value.third) + (firstSize + 1L);
   }

   @NonNull
   public ScheduledListTail liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ScheduledListTail liftFromRustBufferHandle(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ScheduledListTail value) {
      return lowerIntoBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ScheduledListTail record) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
   }

   @Override
   @NonNull
   public ScheduledListTail read(@NonNull ByteBuffer byteBuffer) {
      // Java evaluates constructor arguments left to right, which keeps the reads in wire order:
      // first, then the flag, then third.
      return new ScheduledListTail(
            FfiConverterOptionalULong.INSTANCE.read(byteBuffer),
            BooleanReader.read(BooleanConverter.INSTANCE, byteBuffer),
            FfiConverterOptionalValue.INSTANCE.read(byteBuffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoBuffer((ScheduledListTail) value);
   }

   public void write(@NonNull ScheduledListTail value, @NonNull ByteBuffer buf) {
      FfiConverterOptionalULong.INSTANCE.write(value.first, buf);
      // true is written as 1 and false as 0, so the flag always takes exactly one byte, as
      // calculateSize assumes.
      int flag = value.second ? 1 : 0;
      buf.put((byte) flag);
      FfiConverterOptionalValue.INSTANCE.write(value.third, buf);
   }

   /**
    * Only the static initializer uses this constructor; the int argument is ignored.
    */
   public FfiConverterTypeTripleRecord2(int marker) {
   }

   static {
      INSTANCE = new FfiConverterTypeTripleRecord2(0);
   }
}
