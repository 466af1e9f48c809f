/*
 * Serializes DocumentFilePreviewPhase constants as a single 4-byte int holding the ordinal plus
 * one, so the first constant is stored as 1, and reads them back the same way. read and write must
 * keep that offset in step. allocationSize reports the fixed 4 bytes. The remaining overrides cast
 * untyped values and hand them to FfiConverter.DefaultImpls, which moves them in and out of a
 * RustBuffer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterDocumentFilePreviewPhase implements FfiConverter {
   @NonNull
   public static final FfiConverterDocumentFilePreviewPhase companion = new FfiConverterDocumentFilePreviewPhase(0);

   public FfiConverterDocumentFilePreviewPhase() {
   }

   public FfiConverterDocumentFilePreviewPhase(int ignored) {
   }

   @Override
   @NonNull
   public DocumentFilePreviewPhase read(@NonNull ByteBuffer buf) {
      try {
         // Undoes the +1 offset: a stored 1 selects values()[0]. A stored 0, or any number past
         // the constant count, gives an out-of-range index and is reported as an invalid enum
         // value. The 4 bytes are consumed even then.
         return DocumentFilePreviewPhase.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   public long allocationSizeOf(@NonNull DocumentFilePreviewPhase value) {
      // The size is 4 for every constant, matching the single putInt in write.
      return (long)4;
   }

   public void write(@NonNull DocumentFilePreviewPhase value, @NonNull ByteBuffer buf) {
      // For example, the constant with ordinal 2 is written as 3.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DocumentFilePreviewPhase)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((DocumentFilePreviewPhase)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The size does not depend on the value, so the typed call's result is discarded and 4 is
      // returned directly.
      this.allocationSizeOf((DocumentFilePreviewPhase)value);
      return (long)4;
   }

   @Override
   public Object liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((DocumentFilePreviewPhase)value);
   }

   @NonNull
   public DocumentFilePreviewPhase liftValue(@NonNull RustBuffer.ByValue value) {
      return (DocumentFilePreviewPhase)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DocumentFilePreviewPhase liftBuffer(@NonNull RustBuffer.ByValue value) {
      return (DocumentFilePreviewPhase)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DocumentFilePreviewPhase value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull DocumentFilePreviewPhase value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
}
