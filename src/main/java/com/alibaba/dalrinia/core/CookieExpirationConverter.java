/*
 * Encodes Timestamp2 for the FFI boundary: Unset becomes the single 4-byte tag 1, and
 * AtUnixSeconds becomes tag 2 followed by its v1 field as an 8-byte long. sizeOfExpiration reports
 * 4 or 12 bytes to match what writeExpiration emits, and read reverses the encoding, returning the
 * shared Timestamp2.Unset.INSTANCE for tag 1 rather than a new object. Lifting and lowering run
 * through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ExceptionHelper;
import android.annotation.NonNull;
import unnamed.Unreachable;

@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeCookieExpiration\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class CookieExpirationConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final CookieExpirationConverter INSTANCE = new CookieExpirationConverter(0);

   public CookieExpirationConverter() {
   }

   @Override
   public Timestamp2 lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Timestamp2) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeExpiration((Timestamp2) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // Unlike the enum converters, the size depends on the variant, so it comes from
      // sizeOfExpiration.
      return this.sizeOfExpiration((Timestamp2) obj);
   }

   @Override
   public Timestamp2 liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public Timestamp2 liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfExpiration(@NonNull Timestamp2 expiration) {
      expiration.getClass();
      long size;
      if (expiration instanceof Timestamp2.Unset) {
         // Unset writes only its tag, so 4 bytes suffice.
         size = 4L;
      } else {
         // Any subtype other than the two handled reaches Unreachable.fail; the 0 is returned only
         // if that call returns.
         if (!(expiration instanceof Timestamp2.AtUnixSeconds)) {
            Unreachable.fail();
            return 0L;
         }

         // 4-byte variant tag plus 8-byte timestamp
         size = 12L;
      }

      return size;
   }

   @NonNull
   public Timestamp2 liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (Timestamp2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public Timestamp2 liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (Timestamp2) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull Timestamp2 expiration) {
      return this.lowerToRustBuffer(expiration);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull Timestamp2 expiration) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, expiration);
   }

   @Override
   @NonNull
   public Timestamp2 read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // Only tags 1 and 2 are accepted; any other value, such as 0 or 3, goes to
      // ExceptionHelper.fail, and the null return is reached only if that call returns.
      int i = byteBuffer.getInt();
      Timestamp2 result;
      if (i != 1) {
         if (i != 2) {
            ExceptionHelper.fail("invalid enum value, something is very wrong!!");
            return null;
         }

         // Consumes the 8 bytes written from v1 right after the tag.
         result = new Timestamp2.AtUnixSeconds(byteBuffer.getLong());
      } else {
         // No payload follows tag 1, so reading Unset advances the buffer by just the 4-byte tag.
         result = Timestamp2.Unset.INSTANCE;
      }

      return result;
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((Timestamp2) obj);
   }

   public void writeExpiration(@NonNull Timestamp2 expiration, @NonNull ByteBuffer byteBuffer) {
      expiration.getClass();
      byteBuffer.getClass();
      if (expiration instanceof Timestamp2.Unset) {
         byteBuffer.putInt(1);
      } else {
         if (!(expiration instanceof Timestamp2.AtUnixSeconds)) {
            Unreachable.fail();
            return;
         }

         byteBuffer.putInt(2);
         // For example, an AtUnixSeconds with v1 = 60 produces tag 2 followed by the long 60, 12
         // bytes in all, matching sizeOfExpiration.
         byteBuffer.putLong(((Timestamp2.AtUnixSeconds) expiration).v1);
      }
   }

   /**
    * The int argument is ignored; INSTANCE is built through this constructor.
    */
   public CookieExpirationConverter(int i) {
   }
}
