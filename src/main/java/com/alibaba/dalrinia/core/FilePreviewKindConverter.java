/*
 * Converts FilePreviewKind enum values to and from a 4-byte int for the native side, storing the
 * ordinal plus one and subtracting one on the way back. read and write do the byte work; the lift
 * and lower entry points only hand this converter to FfiConverter.DefaultImpls for whole
 * RustBuffer values. No instance fields exist, so the single INSTANCE can be shared by all
 * callers.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FilePreviewKindConverter implements FfiConverter {
   @NonNull
   public static final FilePreviewKindConverter INSTANCE = new FilePreviewKindConverter(0);

   public FilePreviewKindConverter() {
   }

   @Override
   public FilePreviewKind lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FilePreviewKind)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.write((FilePreviewKind)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      // Size never depends on the value: every kind is the one int that write puts.
      return this.validateKind((FilePreviewKind)value);
   }

   @Override
   public FilePreviewKind liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public FilePreviewKind liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long validateKind(@NonNull FilePreviewKind kind) {
      // Fixed at 4 to match the single putInt in write; changing either alone would misalign the
      // buffer.
      return 4L;
   }

   @NonNull
   public FilePreviewKind liftValue(@NonNull RustBuffer.ByValue value) {
      return (FilePreviewKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FilePreviewKind liftFromRustBufferAlt(@NonNull RustBuffer.ByValue value) {
      return (FilePreviewKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull FilePreviewKind kind) {
      // The cast to Object selects the Object overload, so this does not call itself.
      return this.lowerToRustBuffer((Object)kind);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull FilePreviewKind kind) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, kind);
   }

   @Override
   @NonNull
   public FilePreviewKind read(@NonNull ByteBuffer buffer) {
      FilePreviewKind[] kinds = FilePreviewKind.values();
      // The stored value is 1-based: a stored 1 selects values()[0] and a stored 3 selects
      // values()[2].
      int index = buffer.getInt() - 1;

      try {
         return kinds[index];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((Object)(FilePreviewKind)value);
   }

   public void write(@NonNull FilePreviewKind kind, @NonNull ByteBuffer buffer) {
      // The +1 is the inverse of read's -1; reordering the enum's constants changes which number
      // each kind is written as.
      buffer.putInt(kind.ordinal() + 1);
   }

   public FilePreviewKindConverter(int unused) {
   }
}
