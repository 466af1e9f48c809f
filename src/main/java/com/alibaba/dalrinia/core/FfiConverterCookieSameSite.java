/*
 * Encodes a CookieSameSite as a four-byte integer, ordinal plus one, and decodes it by indexing
 * values() with that integer minus one. The order in which the constants are declared is therefore
 * part of the encoding, and every value has the same fixed size of four bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterCookieSameSite implements FfiConverter {
   @NonNull
   public static final FfiConverterCookieSameSite INSTANCE = new FfiConverterCookieSameSite(0);

   public FfiConverterCookieSameSite() {
   }

   @Override
   public CookieSameSite lift(RustBuffer.ByValue value) {
      return (CookieSameSite)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CookieSameSite)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((CookieSameSite)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The return value of sizeOf is ignored; calling it keeps its null check in place before the
      // constant four is returned.
      this.sizeOf((CookieSameSite)value);
      return 4L;
   }

   public long sizeOf(@NonNull CookieSameSite value) {
      value.getClass();
      return 4L;
   }

   @Override
   public CookieSameSite liftFfi(Object rbuf) {
      return (CookieSameSite)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public CookieSameSite liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (CookieSameSite)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public CookieSameSite liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (CookieSameSite)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public CookieSameSite liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (CookieSameSite)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull CookieSameSite value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull CookieSameSite value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public CookieSameSite read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // enum values travel as 1-based ordinals
      try {
         // For example, a stored 3 picks values()[2], the third declared constant. Out-of-range
         // tags, 0 among them, raise ArrayIndexOutOfBoundsException and end up in the catch.
         return CookieSameSite.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((CookieSameSite)value);
   }

   public void writeValue(@NonNull CookieSameSite value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Written as ordinal plus one so that read's minus one restores the same constant.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterCookieSameSite(int i) {
   }
}
