/*
 * Maps WebsiteOperationRecoveryAction constants to a 4-byte integer in a byte buffer and back. The
 * RustBuffer lift and lower entry points delegate to the shared FfiConverter defaults with this
 * converter as the codec. The typed lift and lower helpers duplicate the untyped overrides, all
 * ending in the same defaults. Because every constant takes the same width, the size never depends
 * on which constant is sent.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteOperationRecoveryActionConverter implements FfiConverterRustBuffer {
   /**
    * Holds no state, so this one instance is reused by every caller.
    */
   @NonNull
   public static final WebsiteOperationRecoveryActionConverter INSTANCE = new WebsiteOperationRecoveryActionConverter(0);

   public WebsiteOperationRecoveryActionConverter() {
   }

   @Override
   public WebsiteOperationRecoveryAction lift(RustBuffer.ByValue value) {
      return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteOperationRecoveryAction) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTyped((WebsiteOperationRecoveryAction) value, buf);
   }

   /**
    * A constant 4 is returned because writeTyped always puts exactly one int. The computeSize call
    * contributes only its null rejection.
    */
   @Override
   public long allocationSize(Object value) {
      computeSize((WebsiteOperationRecoveryAction) value);
      return 4L;
   }

   @Override
   public Object liftValue(Object value) {
      return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public WebsiteOperationRecoveryAction liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsiteOperationRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * The argument is only checked for null. No field of the constant affects the size.
    */
   public long computeSize(@NonNull WebsiteOperationRecoveryAction websiteOperationRecoveryAction) {
      websiteOperationRecoveryAction.getClass();
      return 4L;
   }

   @NonNull
   public WebsiteOperationRecoveryAction liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteOperationRecoveryAction liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull WebsiteOperationRecoveryAction websiteOperationRecoveryAction) {
      return lowerIntoRawByteBuffer(websiteOperationRecoveryAction);
   }

   @NonNull
   public RustBuffer.ByValue lowerTypedIntoRawByteBuffer(@NonNull WebsiteOperationRecoveryAction websiteOperationRecoveryAction) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, websiteOperationRecoveryAction);
   }

   @Override
   @NonNull
   public WebsiteOperationRecoveryAction read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // Enum values are sent as 1-based ordinals
      try {
         // getInt consumes 4 bytes even when the index turns out invalid. An incoming 0 becomes
         // index -1, whose ArrayIndexOutOfBoundsException is a subclass caught below.
         return WebsiteOperationRecoveryAction.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Wraps the index failure together with its cause. The null return is reached only if
         // this helper returns normally.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRawByteBuffer((WebsiteOperationRecoveryAction) value);
   }

   public void writeTyped(@NonNull WebsiteOperationRecoveryAction value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Both argument checks run before any byte is written, so a null leaves the buffer position
      // unchanged. Constant ordinal n goes out as n + 1.
      buf.putInt(value.ordinal() + 1);
   }

   public WebsiteOperationRecoveryActionConverter(int i) {
   }
}
