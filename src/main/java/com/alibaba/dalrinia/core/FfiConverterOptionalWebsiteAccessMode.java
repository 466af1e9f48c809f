/*
 * Encodes an optional WebsiteAccessMode as one flag byte, 0 for null and 1 for present. A present
 * value is followed by the bytes WebsiteAccessModeConverter writes for it. read and writeValue
 * mirror each other, computeAllocationSize returns 1 or 5, and the lift and lower methods pass
 * whole RustBuffer values through FfiConverter.DefaultImpls. Callers reach it through the shared
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWebsiteAccessMode implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalWebsiteAccessMode INSTANCE;

   public FfiConverterOptionalWebsiteAccessMode() {
   }

   @Override
   public WebsiteAccessMode lift(RustBuffer.ByValue value) {
      return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteAccessMode) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((WebsiteAccessMode) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.computeAllocationSize((WebsiteAccessMode) value);
   }

   @Override
   public WebsiteAccessMode liftFfi(Object value) {
      return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public WebsiteAccessMode liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The size never depends on which mode is passed: null is 1 byte, and any mode is 1 + 4 = 5.
    * That holds only while WebsiteAccessModeConverter writes exactly 4 bytes, otherwise the
    * lowered buffer is mis-sized.
    */
   public long computeAllocationSize(@Nullable WebsiteAccessMode value) {
      if (value == null) {
         return 1L;
      } else {
         // presence flag plus the encoded value
         return 5L;
      }
   }

   @Nullable
   public WebsiteAccessMode liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Nullable
   public WebsiteAccessMode liftValueDirect(@NonNull RustBuffer.ByValue rbuf) {
      return (WebsiteAccessMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@Nullable WebsiteAccessMode value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueDirect(@Nullable WebsiteAccessMode value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public WebsiteAccessMode read(@NonNull ByteBuffer buf) {
      byte flag = buf.get();
      // Only 0 counts as absent; a flag of 1 or any other nonzero byte makes the method read a
      // mode from the following bytes.
      if (flag == 0) {
         return null;
      } else {
         WebsiteAccessModeConverter converter = WebsiteAccessModeConverter.INSTANCE;
         return converter.read(buf);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object v) {
      return this.lowerToRustBuffer((WebsiteAccessMode) v);
   }

   public void writeValue(@Nullable WebsiteAccessMode value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
      } else {
         // The 1 flag must precede the mode's bytes so that read, which inspects the flag first,
         // knows a value follows.
         buf.put((byte)1);
         WebsiteAccessModeConverter converter = WebsiteAccessModeConverter.INSTANCE;
         converter.writeValue(value, buf);
      }
   }

   public FfiConverterOptionalWebsiteAccessMode(int i) {
   }

   static {
      // With no instance fields, one shared instance is enough for every caller.
      FfiConverterOptionalWebsiteAccessMode instance = new FfiConverterOptionalWebsiteAccessMode(0);
      INSTANCE = instance;
   }
}
