/*
 * Encodes a ChatVoiceSdkFailure as its error code, then its origin, then a nullable retryable
 * flag. Each field is handled by its own converter, and read, write and computeSize all take the
 * fields in that order. computeSize counts the two enum-like fields as a fixed 8 bytes and asks
 * NullableBooleanConverter only for the flag. The lift and lower methods hand this converter to
 * FfiConverter.DefaultImpls, and the Object-typed overrides cast and forward to the typed ones.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatVoiceSdkFailure;
import android.annotation.NonNull;

public final class TripleFieldRecordConverter4 implements FfiConverter {
   @NonNull
   public static final TripleFieldRecordConverter4 INSTANCE = new TripleFieldRecordConverter4(0);

   public TripleFieldRecordConverter4() {
   }

   public long computeSize(@NonNull ChatVoiceSdkFailure value) {
      value.getClass();
      // The results of this call and the next one are discarded; only the flag's size is added to
      // the constant 8.
      FfiConverterChatVoiceSdkErrorCode.INSTANCE.sizeOf(value.code);
      ChatVoiceSdkErrorOriginConverter.INSTANCE.serializedSize(value.origin);
      // The two enum fields take 4 bytes each.
      return NullableBooleanConverter.INSTANCE.computeSize(value.retryable) + 8L;
   }

   @NonNull
   public ChatVoiceSdkFailure liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ChatVoiceSdkFailure liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatVoiceSdkFailure value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatVoiceSdkFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatVoiceSdkFailure read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Constructor arguments are evaluated left to right, so code, origin and retryable are read
      // in wire order; moving an argument would shift the fields.
      return new ChatVoiceSdkFailure(FfiConverterChatVoiceSdkErrorCode.INSTANCE.read(buf),
            ChatVoiceSdkErrorOriginConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf));
   }

   public void write(@NonNull ChatVoiceSdkFailure value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterChatVoiceSdkErrorCode.INSTANCE.write(value.code, buf);
      // origin uses writeValue on its converter, and the nullable flag follows last, as read
      // expects.
      ChatVoiceSdkErrorOriginConverter.INSTANCE.writeValue(value.origin, buf);
      NullableBooleanConverter.INSTANCE.write(value.retryable, buf);
   }

   @Override
   public ChatVoiceSdkFailure lift(RustBuffer.ByValue value) {
      return (ChatVoiceSdkFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatVoiceSdkFailure liftFfi(Object value) {
      return (ChatVoiceSdkFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatVoiceSdkFailure) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatVoiceSdkFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatVoiceSdkFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatVoiceSdkFailure) value);
   }

   @Override
   public ChatVoiceSdkFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatVoiceSdkFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public TripleFieldRecordConverter4(int ignored) {
   }
}
