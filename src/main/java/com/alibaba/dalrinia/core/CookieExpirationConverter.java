package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.ExceptionHelper;
import unnamed.NonNull;
import unnamed.Unreachable;

/**
 * Two variants: tag 1 is Unset with no payload (4 bytes), and tag 2 is AtUnixSeconds followed by
 * the 8-byte v1 (12 bytes).
 */
@SourceDebugExtension("SMAP\nqw_ffi.kt\nKotlin\n*S Kotlin\n*F\n+ 1 qw_ffi.kt\ncom/alibaba/dalrinia/core/FfiConverterTypeCookieExpiration\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,137861:1\n1#2:137862\n*E\n")
public final class CookieExpirationConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final CookieExpirationConverter INSTANCE = new CookieExpirationConverter(0);

   public CookieExpirationConverter() {
   }

   @Override
   public CookieExpiration lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CookieExpiration) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeExpiration((CookieExpiration) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      return this.sizeOfExpiration((CookieExpiration) obj);
   }

   @Override
   public CookieExpiration liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public CookieExpiration liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfExpiration(@NonNull CookieExpiration expiration) {
      expiration.getClass();
      long size;
      // Unset writes only its tag, so only 4 bytes are counted.
      if (expiration instanceof CookieExpiration.Unset) {
         size = 4L;
      } else {
         // Any other subtype fails here instead of returning a size.
         if (!(expiration instanceof CookieExpiration.AtUnixSeconds)) {
            Unreachable.fail();
            return 0L;
         }

         // 4-byte variant tag plus 8-byte timestamp
         size = 12L;
      }

      return size;
   }

   @NonNull
   public CookieExpiration liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (CookieExpiration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public CookieExpiration liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (CookieExpiration) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull CookieExpiration expiration) {
      return this.lowerToRustBuffer(expiration);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull CookieExpiration expiration) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, expiration);
   }

   @Override
   @NonNull
   public CookieExpiration read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      int i = byteBuffer.getInt();
      CookieExpiration result;
      if (i != 1) {
         if (i != 2) {
            // Tags other than 1 and 2 fail here. A long is read only for tag 2.
            ExceptionHelper.fail("invalid enum value, something is very wrong!!");
            return null;
         }

         result = new CookieExpiration.AtUnixSeconds(byteBuffer.getLong());
      } else {
         // Reading tag 1 always yields the shared Unset instance and consumes only the 4 tag
         // bytes.
         result = CookieExpiration.Unset.INSTANCE;
      }

      return result;
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((CookieExpiration) obj);
   }

   public void writeExpiration(@NonNull CookieExpiration expiration, @NonNull ByteBuffer byteBuffer) {
      expiration.getClass();
      byteBuffer.getClass();
      if (expiration instanceof CookieExpiration.Unset) {
         byteBuffer.putInt(1);
      } else {
         if (!(expiration instanceof CookieExpiration.AtUnixSeconds)) {
            Unreachable.fail();
            return;
         }

         // v1 is written unchanged. read passes the long straight to the constructor, so neither
         // side converts units.
         byteBuffer.putInt(2);
         byteBuffer.putLong(((CookieExpiration.AtUnixSeconds) expiration).v1);
      }
   }

   /**
    * The int argument is ignored. This constructor exists to build INSTANCE.
    */
   public CookieExpirationConverter(int i) {
   }
}
