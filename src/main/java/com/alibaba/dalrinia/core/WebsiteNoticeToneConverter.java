/*
 * Converts WebsiteNoticeTone enum constants for the Rust FFI as one 4-byte int per value. write
 * emits the ordinal plus one, and read subtracts one to index values(). The typed and Object-typed
 * lift and lower methods route through FfiConverter.DefaultImpls with this converter, so only
 * read, write and allocationSize determine the encoding. The Object overrides cast to
 * WebsiteNoticeTone before delegating.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsiteNoticeToneConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final WebsiteNoticeToneConverter INSTANCE = new WebsiteNoticeToneConverter(0);

   public WebsiteNoticeToneConverter() {
   }

   @Override
   public WebsiteNoticeTone lift(RustBuffer.ByValue value) {
      return (WebsiteNoticeTone) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteNoticeTone) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((WebsiteNoticeTone) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      allocationSize((WebsiteNoticeTone) o);
      // The typed call's value is ignored because every tone is encoded as a single int, which is
      // 4 bytes.
      return 4L;
   }

   @Override
   public WebsiteNoticeTone lift(Object o) {
      return (WebsiteNoticeTone) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public WebsiteNoticeTone liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsiteNoticeTone) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull WebsiteNoticeTone tone) {
      return 4L;
   }

   @NonNull
   public WebsiteNoticeTone liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteNoticeTone liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WebsiteNoticeTone tone) {
      return lowerIntoRustBuffer(tone);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WebsiteNoticeTone tone) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, tone);
   }

   @Override
   @NonNull
   public WebsiteNoticeTone read(@NonNull ByteBuffer buffer) {
      // enum values are written 1-based
      try {
         // Example: 3 selects the third constant, values()[2]. 0 or any number beyond the constant
         // count falls outside the array and is caught below. Running out of bytes throws
         // BufferUnderflowException, which is not caught here.
         return WebsiteNoticeTone.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // Returned only if fail comes back without throwing.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((WebsiteNoticeTone) o);
   }

   public void write(@NonNull WebsiteNoticeTone tone, @NonNull ByteBuffer buffer) {
      // Adding one keeps 0 out of valid output and pairs with read's minus one. Changing the
      // declaration order renumbers every tone on the wire.
      buffer.putInt(tone.ordinal() + 1);
   }

   /**
    * Builds the stateless INSTANCE; the int is not used.
    */
   public WebsiteNoticeToneConverter(int i) {
   }
}
