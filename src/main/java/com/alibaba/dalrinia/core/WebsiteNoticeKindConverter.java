/*
 * Encodes a WebsiteNoticeKind enum constant as a 4-byte int holding its ordinal plus one, and
 * decodes by indexing values() with that int minus one. Every constant therefore occupies exactly
 * 4 bytes. An int that names no constant becomes a runtime failure through the error helper. The
 * lift and lower entry points use FfiConverter.DefaultImpls with this instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ConversionErrors;
import android.annotation.NonNull;

public final class WebsiteNoticeKindConverter implements FfiConverter {

   @NonNull
   public static final WebsiteNoticeKindConverter INSTANCE = new WebsiteNoticeKindConverter(0);


   public WebsiteNoticeKindConverter() {
   }

   @Override
   public WebsiteNoticeKind lift(Object value) {
      return (WebsiteNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteNoticeKind) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((WebsiteNoticeKind) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed overload's result is ignored and the fixed width 4 is returned directly; both
      // give the same answer for every constant.
      this.allocationSize((WebsiteNoticeKind) value);
      return 4L;
   }

   @Override
   public WebsiteNoticeKind liftFromRustBuffer(RustBuffer.ByValue buf) {
      return (WebsiteNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull WebsiteNoticeKind value) {
      return 4L;
   }

   @NonNull
   public WebsiteNoticeKind liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
      return (WebsiteNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public WebsiteNoticeKind liftFromBufferAlt(@NonNull RustBuffer.ByValue buf) {
      return (WebsiteNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteNoticeKind value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull WebsiteNoticeKind value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }


   @Override
   @NonNull
   public WebsiteNoticeKind read(@NonNull ByteBuffer buf) {
      try {
         // enum values are encoded 1-based
         return WebsiteNoticeKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The caught index error is handed on as the cause of the raised failure.
         ConversionErrors.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WebsiteNoticeKind) value);
   }

   @Override
   public WebsiteNoticeKind liftFfi(RustBuffer.ByValue rbuf) {
      return (WebsiteNoticeKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public void write(@NonNull WebsiteNoticeKind value, @NonNull ByteBuffer buf) {
      // Numbering follows declaration order, so adding or moving a constant changes the encoded
      // number of the constants after it.
      buf.putInt(value.ordinal() + 1);
   }

   public WebsiteNoticeKindConverter(int i) {
   }

}
