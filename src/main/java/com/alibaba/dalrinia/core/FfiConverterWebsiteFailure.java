/*
 * Reads and writes WebsiteFailure enum constants as one 4-byte int equal to the ordinal plus one.
 * read subtracts one and indexes values(), writeEnum adds one to ordinal(), and both size methods
 * report a constant 4 bytes. The lift and lower methods cast their argument and delegate to
 * FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterWebsiteFailure implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterWebsiteFailure INSTANCE = new FfiConverterWebsiteFailure();

   public FfiConverterWebsiteFailure() {
   }

   @Override
   public WebsiteFailure lift(RustBuffer.ByValue value) {
      return (WebsiteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteFailure)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeEnum((WebsiteFailure)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The computeSize result is discarded; the answer is 4, the width of the putInt in
      // writeEnum.
      this.computeSize((WebsiteFailure)value);
      return 4L;
   }

   @Override
   public WebsiteFailure liftFfi(Object value) {
      return (WebsiteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public WebsiteFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WebsiteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull WebsiteFailure value) {
      return 4L;
   }

   @NonNull
   public WebsiteFailure liftHelper(@NonNull RustBuffer.ByValue value) {
      return (WebsiteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteFailure liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (WebsiteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull WebsiteFailure value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull WebsiteFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsiteFailure read(@NonNull ByteBuffer buf) {
      // enum values travel as 1-based ordinals
      try {
         // Values start at 1. Reading 1 gives the first constant, while a 0 gives index -1 and
         // jumps to the catch instead of yielding any default.
         return WebsiteFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((WebsiteFailure)value);
   }

   public void writeEnum(@NonNull WebsiteFailure value, @NonNull ByteBuffer buf) {
      // Declaration order defines the number, so adding a constant at the front would shift every
      // stored value by one.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterWebsiteFailure(int i) {
   }
}
