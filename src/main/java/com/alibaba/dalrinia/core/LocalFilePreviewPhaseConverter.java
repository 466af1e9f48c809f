/*
 * Encodes a LocalFilePreviewPhase as a 4-byte int holding its ordinal plus one, and decodes it by
 * indexing values() with that int minus one. The declaration order of the enum constants is
 * therefore part of the encoding: reordering or inserting constants changes what each stored
 * number means. Both allocation methods report 4. The lift and lower helpers pass this converter
 * to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LocalFilePreviewPhaseConverter implements FfiConverter {
   /**
    * Stateless shared instance.
    */
   @NonNull
   public static final LocalFilePreviewPhaseConverter INSTANCE = new LocalFilePreviewPhaseConverter(0);

   public LocalFilePreviewPhaseConverter() {
   }

   @Override
   public LocalFilePreviewPhase liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public LocalFilePreviewPhase lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public LocalFilePreviewPhase liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Every phase takes one 4-byte int, whichever constant it is.
    */
   public long allocationSizePhase(@NonNull LocalFilePreviewPhase value) {
      return 4L;
   }

   @NonNull
   public LocalFilePreviewPhase liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (LocalFilePreviewPhase)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public LocalFilePreviewPhase liftNonNull(@NonNull RustBuffer.ByValue buf) {
      return (LocalFilePreviewPhase)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer2(@NonNull LocalFilePreviewPhase value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull LocalFilePreviewPhase value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public LocalFilePreviewPhase read(@NonNull ByteBuffer buf) {
      LocalFilePreviewPhase phase;
      try {
         // ordinals are stored 1-based
         phase = LocalFilePreviewPhase.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Hands the index error and a message to ExceptionUtils2.throwAsRuntime instead of
         // letting it escape as is.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         phase = null;
      }

      return phase;
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call returns the same constant, so the override returns 4 itself.
      this.allocationSizePhase((LocalFilePreviewPhase)value);
      return 4L;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   public void writePhase(@NonNull LocalFilePreviewPhase value, @NonNull ByteBuffer buf) {
      // Inverse of read: the first constant is written as 1, the second as 2, and so on.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // A null argument passes the cast, and writePhase then fails when it calls ordinal().
      this.writePhase((LocalFilePreviewPhase)value, buf);
   }

   public LocalFilePreviewPhaseConverter(int i) {
   }
}
