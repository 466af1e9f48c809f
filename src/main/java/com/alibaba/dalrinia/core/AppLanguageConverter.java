/*
 * Encodes AppLanguage values to and from a byte buffer as one 4-byte integer, and hooks into the
 * shared FfiConverter default implementations for the RustBuffer lift and lower paths. The
 * Object-typed interface methods cast their argument and forward to the typed methods. Because of
 * this, write, allocationSize and read must all agree on that single fixed-width encoding.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class AppLanguageConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance, built through the int constructor. Neither constructor sets any state, so
    * one instance can serve every caller.
    */
   @NonNull
   public static final AppLanguageConverter INSTANCE = new AppLanguageConverter(0);

   public AppLanguageConverter() {
   }

   @Override
   public AppLanguage lift(RustBuffer.ByValue value) {
      return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AppLanguage) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTyped((AppLanguage) value, buf);
   }

   /**
    * The result of computeSize is ignored here, but its getClass call still rejects a null value.
    * The 4 returned matches the single int that writeTyped puts.
    */
   @Override
   public long allocationSize(Object value) {
      computeSize((AppLanguage) value);
      return 4L;
   }

   @Override
   public Object liftValue(Object value) {
      return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public AppLanguage liftFromRustBuffer(RustBuffer.ByValue value) {
      return (AppLanguage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull AppLanguage appLanguage) {
      appLanguage.getClass();
      return 4L;
   }

   @NonNull
   public AppLanguage liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public AppLanguage liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull AppLanguage appLanguage) {
      return lowerIntoRawByteBuffer(appLanguage);
   }

   @NonNull
   public RustBuffer.ByValue lowerTypedIntoRawByteBuffer(@NonNull AppLanguage appLanguage) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, appLanguage);
   }

   @Override
   @NonNull
   public AppLanguage read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // Enum values are sent as 1-based ordinals
      try {
         // A wire value of 1 selects values()[0]. A value of 0, a negative value, or one above the
         // constant count indexes out of range and lands in the catch. Reordering the constants
         // changes the meaning of every value already sent.
         return AppLanguage.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRawByteBuffer((AppLanguage) value);
   }

   public void writeTyped(@NonNull AppLanguage value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // putInt advances the buffer by 4 bytes. For example, the first constant (ordinal 0) is
      // written as 1, which read maps back to index 0.
      buf.putInt(value.ordinal() + 1);
   }

   public AppLanguageConverter(int i) {
   }
}
