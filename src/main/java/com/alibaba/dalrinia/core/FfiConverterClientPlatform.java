/*
 * Encodes a ClientPlatform as a single four-byte integer equal to its ordinal plus one, and turns
 * such an integer back into a constant through values(). The wire values follow the declaration
 * order of the enum, so adding constants anywhere but the end, or reordering them, changes what
 * existing encoded values decode to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterClientPlatform implements FfiConverter {
   @NonNull
   public static final FfiConverterClientPlatform INSTANCE = new FfiConverterClientPlatform(0);

   public FfiConverterClientPlatform() {
   }

   @Override
   public ClientPlatform lift(RustBuffer.ByValue value) {
      return (ClientPlatform)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ClientPlatform)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ClientPlatform)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Only the null check inside sizeOf matters here. Every platform encodes to four bytes.
      this.sizeOf((ClientPlatform)value);
      return 4L;
   }

   public long sizeOf(@NonNull ClientPlatform value) {
      value.getClass();
      return 4L;
   }

   @Override
   public ClientPlatform liftFfi(Object rbuf) {
      return (ClientPlatform)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ClientPlatform liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ClientPlatform)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ClientPlatform liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ClientPlatform)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ClientPlatform liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ClientPlatform)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ClientPlatform value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ClientPlatform value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ClientPlatform read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // enum values travel as 1-based ordinals
      try {
         // Subtracting one maps the tag back to an array index. A tag of 2 yields values()[1],
         // while 0 or anything past the last constant lands in the catch.
         return ClientPlatform.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ClientPlatform)value);
   }

   public void writeValue(@NonNull ClientPlatform value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Adding one keeps zero out of the valid tags. The platform with ordinal 1 is written as 2.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterClientPlatform(int i) {
   }
}
