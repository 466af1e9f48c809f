package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatVoiceSdkFailure;
import unnamed.NonNull3;

/**
 * Encodes ChatVoiceSdkFailure as code, then origin, then the nullable retryable flag. read, write
 * and computeSize must keep this order.
 */
public final class TripleFieldRecordConverter4 implements FfiConverter {
   @NonNull3
   public static final TripleFieldRecordConverter4 INSTANCE = new TripleFieldRecordConverter4(0);

   public TripleFieldRecordConverter4() {
   }

   public long computeSize(@NonNull3 ChatVoiceSdkFailure value) {
      value.getClass();
      // The results of these two size calls are discarded. The fixed 8 added below assumes 4 bytes
      // each, so changing either encoding means changing that constant too.
      FfiConverterChatVoiceSdkErrorCode.INSTANCE.sizeOf(value.code);
      ChatVoiceSdkErrorOriginConverter.INSTANCE.serializedSize(value.origin);
      // The two enum fields take 4 bytes each.
      return NullableBooleanConverter.INSTANCE.computeSize(value.retryable) + 8L;
   }

   @NonNull3
   public ChatVoiceSdkFailure liftValue(@NonNull3 RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public ChatVoiceSdkFailure liftValueCompat(@NonNull3 RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 ChatVoiceSdkFailure value) {
      return lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToBuffer(@NonNull3 ChatVoiceSdkFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public ChatVoiceSdkFailure read(@NonNull3 ByteBuffer buf) {
      buf.getClass();
      // Java evaluates constructor arguments left to right, so the buffer is consumed as code,
      // origin, retryable, which matches write.
      return new ChatVoiceSdkFailure(FfiConverterChatVoiceSdkErrorCode.INSTANCE.read(buf),
            ChatVoiceSdkErrorOriginConverter.INSTANCE.read(buf), NullableBooleanConverter.INSTANCE.read(buf));
   }

   public void write(@NonNull3 ChatVoiceSdkFailure value, @NonNull3 ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterChatVoiceSdkErrorCode.INSTANCE.write(value.code, buf);
      ChatVoiceSdkErrorOriginConverter.INSTANCE.writeValue(value.origin, buf);
      // This must stay last, because its size can vary with null while the first two fields are
      // fixed.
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

   /**
    * The argument is unused. INSTANCE is built through this constructor.
    */
   public TripleFieldRecordConverter4(int ignored) {
   }
}
