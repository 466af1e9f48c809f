/*
 * Serializes a VoiceMemoDraft record for the Rust FFI as its text string followed by a raw 4-byte
 * int field. The size, write and read methods all keep the order of text first and int second, so
 * none of them can be changed alone. lift and lower pass this converter to the
 * FfiConverter.DefaultImpls helpers. The Object-typed overrides cast to VoiceMemoDraft and forward
 * to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.VoiceMemoDraft;

public final class StringIntRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final StringIntRecordConverter INSTANCE = new StringIntRecordConverter(0);

   public StringIntRecordConverter() {
   }

   @Override
   public VoiceMemoDraft lift(RustBuffer.ByValue value) {
      return (VoiceMemoDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (VoiceMemoDraft) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((VoiceMemoDraft) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((VoiceMemoDraft) o);
   }

   @Override
   public VoiceMemoDraft lift(Object o) {
      return (VoiceMemoDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public VoiceMemoDraft liftFromRustBuffer(RustBuffer.ByValue value) {
      return (VoiceMemoDraft) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull VoiceMemoDraft draft) {
      // The size of text is whatever FfiConverterString reports for it. For example, if that is 9
      // bytes, the record needs 13.
      long size = FfiConverterString.INSTANCE.allocationSize(draft.text);
      // the int field always takes four bytes
      return size + 4L;
   }

   @NonNull
   public VoiceMemoDraft liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public VoiceMemoDraft liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull VoiceMemoDraft draft) {
      return lowerIntoRustBuffer(draft);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull VoiceMemoDraft draft) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, draft);
   }

   @Override
   @NonNull
   public VoiceMemoDraft read(@NonNull ByteBuffer buffer) {
      // Separate locals pin the order: the string is consumed before the int, just as write
      // produced them.
      String text = FfiConverterString.INSTANCE.read(buffer);
      int value = buffer.getInt();
      return new VoiceMemoDraft(text, value);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((VoiceMemoDraft) o);
   }

   public void write(@NonNull VoiceMemoDraft draft, @NonNull ByteBuffer buffer) {
      FfiConverterString.INSTANCE.write(draft.text, buffer);
      int value = draft.value;
      // The int is written bare, with no length or presence flag, so any int value, negative ones
      // included, round-trips unchanged through read's getInt.
      buffer.putInt(value);
   }

   public StringIntRecordConverter(int i) {
   }
}
