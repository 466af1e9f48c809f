/*
 * Encodes a StartupRecoveryAction enum constant as one 4-byte int equal to its ordinal plus one.
 * read maps the int back through values(), so every constant takes a fixed 4 bytes. An int outside
 * the range of constants is turned into a runtime failure instead of a wrong value. The lift and
 * lower entry points use FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConversionErrors;
import android.annotation.NonNull;

public final class StartupRecoveryActionConverter implements FfiConverter {

   @NonNull
   public static final StartupRecoveryActionConverter INSTANCE = new StartupRecoveryActionConverter(0);


   public StartupRecoveryActionConverter() {
   }

   @Override
   public StartupRecoveryAction lift(Object value) {
      return (StartupRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (StartupRecoveryAction) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((StartupRecoveryAction) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed result is discarded and a constant 4 returned; every constant has the same
      // encoded width.
      this.allocationSize((StartupRecoveryAction) value);
      return 4L;
   }

   @Override
   public StartupRecoveryAction liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (StartupRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull StartupRecoveryAction value) {
      return 4L;
   }

   @NonNull
   public StartupRecoveryAction liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (StartupRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public StartupRecoveryAction liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (StartupRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull StartupRecoveryAction value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull StartupRecoveryAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }


   @Override
   @NonNull
   public StartupRecoveryAction read(@NonNull ByteBuffer buf) {
      try {
         // enum values are encoded 1-based
         return StartupRecoveryAction.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range exception is passed along as the cause, so the resulting failure keeps
         // the original index error.
         ConversionErrors.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((StartupRecoveryAction) value);
   }

   @Override
   public StartupRecoveryAction liftFfi(RustBuffer.ByValue rbuf) {
      return (StartupRecoveryAction) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public void write(@NonNull StartupRecoveryAction value, @NonNull ByteBuffer buf) {
      // The wire value follows declaration order, so reordering or inserting constants changes
      // which number each one gets and must match the peer's numbering.
      buf.putInt(value.ordinal() + 1);
   }

   public StartupRecoveryActionConverter(int i) {
   }

}
