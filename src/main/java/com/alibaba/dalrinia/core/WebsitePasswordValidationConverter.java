/*
 * Maps WebsitePasswordValidation enum constants to a single 4-byte integer and back for the native
 * boundary. writeValue stores the constant's ordinal plus one, and read turns that number back
 * into a constant by subtracting one and indexing values(). sizeOf reports the fixed 4 bytes.
 * Because the mapping is positional, reordering or inserting constants in the enum changes the
 * number each one is written as. The lift and lower overloads delegate to
 * FfiConverter.DefaultImpls or lowerToRustBuffer on the shared INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsitePasswordValidationConverter implements FfiConverter {
   @NonNull
   public static final WebsitePasswordValidationConverter INSTANCE = new WebsitePasswordValidationConverter(0);

   public WebsitePasswordValidationConverter() {
   }

   @Override
   public WebsitePasswordValidation lift(RustBuffer.ByValue value) {
      return (WebsitePasswordValidation)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePasswordValidation)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeValue((WebsitePasswordValidation)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((WebsitePasswordValidation)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.lift((RustBuffer.ByValue)value);
   }

   @Override
   public WebsitePasswordValidation liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsitePasswordValidation)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   public long sizeOf(@NonNull WebsitePasswordValidation validation) {
      // Constant width: every constant is written by one putInt, so no value needs more or less
      // space.
      return (long)4;
   }

   @NonNull
   public WebsitePasswordValidation liftDirect(@NonNull RustBuffer.ByValue value) {
      return (WebsitePasswordValidation)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public WebsitePasswordValidation liftChecked(@NonNull RustBuffer.ByValue value) {
      return (WebsitePasswordValidation)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull WebsitePasswordValidation validation) {
      return this.lowerToRustBuffer(validation);
   }

   @NonNull
   public RustBuffer.ByValue lowerChecked(@NonNull WebsitePasswordValidation validation) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, validation);
   }

   @Override
   @NonNull
   public WebsitePasswordValidation read(@NonNull ByteBuffer buffer) {
      WebsitePasswordValidation validation;
      try {
         // With three constants, for example, only 1, 2 and 3 map to values; 0 or 4 index outside
         // the array and throw.
         validation = WebsitePasswordValidation.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so any bad
         // number reaches this handler, which passes the error to ExceptionUtils2.throwAsRuntime
         // with a message.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", (Throwable)e);
         validation = null;
      }

      return validation;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WebsitePasswordValidation)value);
   }

   // Enum values are written as 1-based ordinals.
   public void writeValue(@NonNull WebsitePasswordValidation validation, @NonNull ByteBuffer buffer) {
      buffer.putInt(validation.ordinal() + 1);
   }

   public WebsitePasswordValidationConverter(int i) {
   }

}
