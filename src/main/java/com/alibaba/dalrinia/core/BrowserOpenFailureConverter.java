/*
 * Converts BrowserOpenFailure values to and from a 4-byte integer in a byte buffer. Lifting from
 * and lowering into RustBuffer go through the shared FfiConverter defaults, which receive this
 * converter. The untyped interface overrides cast to BrowserOpenFailure and forward to the typed
 * methods. Reading and writing use the same fixed width, so allocationSize can return a constant.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class BrowserOpenFailureConverter implements FfiConverterRustBuffer {
   /**
    * Stateless singleton, created through the int constructor.
    */
   @NonNull
   public static final BrowserOpenFailureConverter INSTANCE = new BrowserOpenFailureConverter(0);

   public BrowserOpenFailureConverter() {
   }

   @Override
   public BrowserOpenFailure lift(RustBuffer.ByValue value) {
      return (BrowserOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (BrowserOpenFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTyped((BrowserOpenFailure) value, buf);
   }

   /**
    * The size is always 4, whatever the constant. computeSize is still called for its null check,
    * and its return value is dropped.
    */
   @Override
   public long allocationSize(Object value) {
      computeSize((BrowserOpenFailure) value);
      return 4L;
   }

   @Override
   public Object liftValue(Object value) {
      return (BrowserOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public BrowserOpenFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (BrowserOpenFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * getClass on a null argument throws NullPointerException before any size is returned.
    */
   public long computeSize(@NonNull BrowserOpenFailure browserOpenFailure) {
      browserOpenFailure.getClass();
      return 4L;
   }

   @NonNull
   public BrowserOpenFailure liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public BrowserOpenFailure liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull BrowserOpenFailure browserOpenFailure) {
      return lowerIntoRawByteBuffer(browserOpenFailure);
   }

   @NonNull
   public RustBuffer.ByValue lowerTypedIntoRawByteBuffer(@NonNull BrowserOpenFailure browserOpenFailure) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, browserOpenFailure);
   }

   @Override
   @NonNull
   public BrowserOpenFailure read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // Enum values are sent as 1-based ordinals
      try {
         // The integer read is shifted down by one before indexing. If the constant list has three
         // entries, for example, only 1 to 3 map to a constant.
         return BrowserOpenFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Out-of-range indexes from corrupt or mismatched input are reported through this helper
         // instead of escaping as a bare index error.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRawByteBuffer((BrowserOpenFailure) value);
   }

   public void writeTyped(@NonNull BrowserOpenFailure value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The write is ordinal plus one, so the mapping depends on declaration order being the same
      // on both sides.
      buf.putInt(value.ordinal() + 1);
   }

   public BrowserOpenFailureConverter(int i) {
   }
}
