/*
 * Maps WebsiteRenderMode values to a single 4-byte int and back, using the enum ordinal plus one.
 * writeMode produces that int, read turns it back into a constant, and allocationSize reports the
 * fixed width. The lift and lower entry points cast and forward to FfiConverter.DefaultImpls with
 * this converter. No state is kept, so INSTANCE can be shared.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class FfiConverterTypeWebsiteRenderMode implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeWebsiteRenderMode INSTANCE = new FfiConverterTypeWebsiteRenderMode(0);

   public FfiConverterTypeWebsiteRenderMode() {
   }

   @Override
   public WebsiteRenderMode lift(RustBuffer.ByValue value) {
      // Hands the buffer and this converter to FfiConverter.DefaultImpls and casts the result back
      // to WebsiteRenderMode.
      return (WebsiteRenderMode)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenderMode)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeMode((WebsiteRenderMode)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.sizeOfMode((WebsiteRenderMode)value);
      // Each mode occupies the one int that writeMode puts, so the size never depends on the
      // value.
      return 4L;
   }

   @Override
   public WebsiteRenderMode liftFfi(Object value) {
      return (WebsiteRenderMode)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public WebsiteRenderMode liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (WebsiteRenderMode)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOfMode(@NonNull WebsiteRenderMode value) {
      return 4L;
   }

   @NonNull
   public WebsiteRenderMode _lift(@NonNull RustBuffer.ByValue value) {
      return (WebsiteRenderMode)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteRenderMode _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (WebsiteRenderMode)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull WebsiteRenderMode value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull WebsiteRenderMode value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsiteRenderMode read(@NonNull ByteBuffer buf) {
      // Enum values are sent as 1-based ordinals.
      try {
         // Example: with N constants, stored values 1 to N map to indexes 0 to N-1. A stored 0 or
         // N+1 indexes past one end of the array and lands in the catch.
         return WebsiteRenderMode.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range case is passed with its exception to ExceptionUtils.throwAsRuntime.
         // The null is returned only if that call comes back.
         ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((WebsiteRenderMode)value);
   }

   public void writeMode(@NonNull WebsiteRenderMode value, @NonNull ByteBuffer buf) {
      // The number written depends on the declaration order in WebsiteRenderMode, so reordering or
      // inserting constants changes what existing modes are written as.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeWebsiteRenderMode(int i) {
   }
}
