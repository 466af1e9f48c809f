/*
 * Serializes ChatQuestionOption as three consecutive strings: key and title through
 * FfiConverterString, then detail through StringConverter. write, read and allocationSize each
 * handle the fields in the order key, title, detail, and read passes them straight into the
 * constructor in that order. The Object-typed overrides cast and forward to the typed methods. All
 * lift entry points share FfiConverter.DefaultImpls.liftFromRustBuffer with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatQuestionOption;
import android.annotation.NonNull;

public final class FfiConverterTypeTextRange implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeTextRange INSTANCE = new FfiConverterTypeTextRange(0);

   public FfiConverterTypeTextRange() {}

   @Override
   public ChatQuestionOption lift(RustBuffer.ByValue value) {
      return (ChatQuestionOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatQuestionOption) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatQuestionOption) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed overload sums the three string sizes. Nothing fixed is added because the record
      // has no other fields.
      return allocationSize((ChatQuestionOption) value);
   }

   @Override
   public ChatQuestionOption liftFfi(Object value) {
      return (ChatQuestionOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatQuestionOption liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatQuestionOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size is the sum of the three fields. detail is sized by StringConverter.INSTANCE, so its
    * rule comes from that converter, not FfiConverterString.
    */
   public long allocationSize(@NonNull ChatQuestionOption value) {
      return (FfiConverterString.INSTANCE.allocationSize(value.key) +
              FfiConverterString.INSTANCE.allocationSize(value.title)) +
              StringConverter.INSTANCE.allocationSize(value.detail);
   }

   @NonNull
   public ChatQuestionOption liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatQuestionOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatQuestionOption liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatQuestionOption) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatQuestionOption value) {
      // Both lowering methods end in FfiConverter.DefaultImpls.lowerIntoRustBuffer; this one
      // simply passes through lowerToRustBuffer first.
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatQuestionOption value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatQuestionOption read(@NonNull ByteBuffer buf) {
      // Java evaluates these arguments left to right, so the first read is the key and the second
      // the title. Swapping the converters would decode detail with the wrong one.
      return new ChatQuestionOption(
              FfiConverterString.INSTANCE.read(buf),
              FfiConverterString.INSTANCE.read(buf),
              StringConverter.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatQuestionOption) value);
   }

   public void write(@NonNull ChatQuestionOption value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.key, buf);
      FfiConverterString.INSTANCE.write(value.title, buf);
      // detail must be written with StringConverter, the same converter read uses for it, and it
      // has to come last.
      StringConverter.INSTANCE.write(value.detail, buf);
   }

   public FfiConverterTypeTextRange(int marker) {}
}
