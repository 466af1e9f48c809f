/*
 * Serializes WebsiteRenameResult across the FFI boundary as a fixed sequence of fields. The order
 * is presentation, an 8-byte editingId, the draft string, an optional validation, three one-byte
 * flags (canSubmit, submitting, saved) and an optional failure. Nested parts go to the INSTANCE
 * objects of their own converters, while the long and the flags are put on buf directly. read,
 * write and allocationSize must walk the fields in this same order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BufferBooleanReader;
import unnamed.ByteBooleanReader;
import unnamed.FfiReadBoolean;
import android.annotation.NonNull;
import unnamed.WebsiteRenameResult;

public final class WebsiteRenameResultConverter implements FfiConverter {
   @NonNull
   public static final WebsiteRenameResultConverter INSTANCE = new WebsiteRenameResultConverter();

   @Override
   public WebsiteRenameResult lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenameResult) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((WebsiteRenameResult) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((WebsiteRenameResult) value);
   }

   @Override
   public WebsiteRenameResult liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public WebsiteRenameResult liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   /**
    * Returns the exact byte count that write produces: the variable-size parts come from their
    * converters, and the fixed parts are added as constants.
    */
   public long allocationSize(@NonNull WebsiteRenameResult value) {
      value.getClass();
      // 8 bytes for editingId, one byte for each of the three flags
      return FfiConverterTypeWebsiteFormPresentation.INSTANCE.allocationSize(value.presentation) + 8L + FfiConverterString.INSTANCE.allocationSize(value.draft) + FfiConverterOptionalWebsiteRenameValidation.INSTANCE.allocationSize(value.validation) + 3L + FfiConverterOptionalWebsiteFailure.INSTANCE.allocationSize(value.failure);
   }

   @NonNull
   public WebsiteRenameResult liftValue(@NonNull RustBuffer.ByValue value) {
      return (WebsiteRenameResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WebsiteRenameResult liftPlain(@NonNull RustBuffer.ByValue value) {
      return (WebsiteRenameResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WebsiteRenameResult value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull WebsiteRenameResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WebsiteRenameResult read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Java evaluates constructor arguments left to right, so each reader consumes buf in the
      // same order that write used. Swapping two arguments would make later fields read the wrong
      // bytes. The three boolean reads take the flag bytes in the order canSubmit, submitting,
      // saved.
      return new WebsiteRenameResult(FfiConverterTypeWebsiteFormPresentation.INSTANCE.read(buf), buf.getLong(), FfiConverterString.INSTANCE.read(buf), FfiConverterOptionalWebsiteRenameValidation.INSTANCE.read(buf), FfiReadBoolean.read(BooleanConverter.INSTANCE, buf), BufferBooleanReader.read(buf, BooleanConverter.INSTANCE), ByteBooleanReader.read(buf, BooleanConverter.INSTANCE), FfiConverterOptionalWebsiteFailure.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WebsiteRenameResult) value);
   }

   public void write(@NonNull WebsiteRenameResult value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      FfiConverterTypeWebsiteFormPresentation.INSTANCE.write(value.presentation, buf);
      // putLong writes eight bytes in buf's byte order, which the getLong in read must share.
      buf.putLong(value.editingId);
      FfiConverterString.INSTANCE.write(value.draft, buf);
      FfiConverterOptionalWebsiteRenameValidation.INSTANCE.write(value.validation, buf);
      // Each flag becomes a single byte, 1 for true and 0 for false. For example, canSubmit true,
      // submitting false and saved true write 1, 0, 1.
      buf.put((byte) (value.canSubmit ? 1 : 0));
      buf.put((byte) (value.submitting ? 1 : 0));
      buf.put((byte) (value.saved ? 1 : 0));
      // The optional failure comes last, so its converter reads it after the three flag bytes.
      FfiConverterOptionalWebsiteFailure.INSTANCE.write(value.failure, buf);
   }
}
