/*
 * Encodes a TwoFieldRecord as two strings back to back, first then second. read, write and
 * allocationSize all use FfiConverterString for first and StringConverter for second. The size is
 * the sum of the two converters' sizes, and the byte layout depends on that pairing. The
 * Object-typed overrides cast and forward, and the RustBuffer paths go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.TwoFieldRecord;

public final class TwoFieldRecordConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final TwoFieldRecordConverter INSTANCE = new TwoFieldRecordConverter(0);

   public TwoFieldRecordConverter() {
   }

   @Override
   public TwoFieldRecord lift(RustBuffer.ByValue value) {
      return (TwoFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (TwoFieldRecord) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((TwoFieldRecord) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((TwoFieldRecord) o);
   }

   @Override
   public TwoFieldRecord lift(Object o) {
      return (TwoFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public TwoFieldRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return (TwoFieldRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull TwoFieldRecord record) {
      // Each string is sized by the same converter that writes it, so the total matches what write
      // puts down.
      long size = FfiConverterString.INSTANCE.allocationSize(record.first);
      return StringConverter.INSTANCE.allocationSize(record.second) + size;
   }

   @NonNull
   public TwoFieldRecord liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public TwoFieldRecord liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull TwoFieldRecord record) {
      return lowerIntoRustBuffer(record);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull TwoFieldRecord record) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, record);
   }

   @Override
   @NonNull
   public TwoFieldRecord read(@NonNull ByteBuffer buffer) {
      // Argument order matches write: the first string read becomes first and the second becomes
      // second.
      return new TwoFieldRecord(FfiConverterString.INSTANCE.read(buffer), StringConverter.INSTANCE.read(buffer));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((TwoFieldRecord) o);
   }

   public void write(@NonNull TwoFieldRecord record, @NonNull ByteBuffer buffer) {
      // first goes through FfiConverterString and second through StringConverter; swapping either
      // converter or the order shifts every later byte.
      FfiConverterString.INSTANCE.write(record.first, buffer);
      StringConverter.INSTANCE.write(record.second, buffer);
   }

   public TwoFieldRecordConverter(int i) {
   }
}
