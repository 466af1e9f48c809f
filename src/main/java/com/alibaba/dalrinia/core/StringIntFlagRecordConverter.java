/*
 * Serializes a StringIntFlagRecord as its text, then a 4-byte int, then a single flag byte, and
 * read, write and computeSize all follow that order. The text goes through FfiConverterString. The
 * int and the flag are put straight into the ByteBuffer, with the UIntConverter and
 * BooleanConverter singletons only touched. RustBuffer lifting and lowering pass this converter to
 * FfiConverter.DefaultImpls, and the Object overrides cast and forward. allocationSize returns
 * computeSize's result, so the size tracks the variable-length text.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import android.annotation.NonNull;
import unnamed.StringIntFlagRecord;

public final class StringIntFlagRecordConverter implements FfiConverter {
   @NonNull
   public static final StringIntFlagRecordConverter INSTANCE = new StringIntFlagRecordConverter(0);

   public StringIntFlagRecordConverter() {
   }

   public long computeSize(@NonNull StringIntFlagRecord value) {
      value.getClass();
      // The string's encoded size varies with its content. For example, if the text takes 10
      // bytes, the record needs 15.
      long size = FfiConverterString.INSTANCE.computeSize(value.text);
      // These getClass calls only touch the singletons; their fixed sizes appear as the constant
      // added below.
      UIntConverter.INSTANCE.getClass();
      BooleanConverter.INSTANCE.getClass();
      // 4 bytes for the int, 1 byte for the flag.
      return size + 5L;
   }

   @NonNull
   public StringIntFlagRecord liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public StringIntFlagRecord liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull StringIntFlagRecord value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull StringIntFlagRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public StringIntFlagRecord read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // The text comes first; reading the fields in any other order would misalign every later
      // byte.
      String text = FfiConverterString.INSTANCE.read(buf);
      UIntConverter.INSTANCE.getClass();
      // getInt consumes exactly the 4 bytes that write emits with putInt.
      int number = buf.getInt();
      // The flag byte is decoded through BooleanReader using the boolean converter singleton.
      boolean flag = BooleanReader.readBoolean(BooleanConverter.INSTANCE, buf);
      return new StringIntFlagRecord(text, number, flag);
   }

   public void write(@NonNull StringIntFlagRecord value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterString.INSTANCE.write(value.text, buf);
      UIntConverter uintConverter = UIntConverter.INSTANCE;
      int number = value.number;
      uintConverter.getClass();
      buf.putInt(number);
      BooleanConverter booleanConverter = BooleanConverter.INSTANCE;
      // true becomes byte 1 and false byte 0.
      int flag = value.flag ? 1 : 0;
      booleanConverter.getClass();
      // put writes a single byte, matching the 1 byte counted in computeSize.
      buf.put((byte) flag);
   }

   @Override
   public StringIntFlagRecord lift(RustBuffer.ByValue value) {
      return (StringIntFlagRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public StringIntFlagRecord liftFfi(Object value) {
      return (StringIntFlagRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((StringIntFlagRecord) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StringIntFlagRecord) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((StringIntFlagRecord) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((StringIntFlagRecord) value);
   }

   @Override
   public StringIntFlagRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return (StringIntFlagRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public StringIntFlagRecordConverter(int ignored) {
   }
}
