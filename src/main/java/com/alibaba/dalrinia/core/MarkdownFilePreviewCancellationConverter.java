/*
 * Converts MarkdownFilePreviewCancellation objects to and from a native pointer. Lowering yields a
 * Pointer from uniffiClonePointer, and lifting wraps a Pointer in a new object. Inside a byte
 * buffer the pointer travels as its 8-byte address. Unlike the buffer-based converters, the lift
 * and lower overrides here take and return a Pointer rather than a RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class MarkdownFilePreviewCancellationConverter implements FfiConverter {
   @NonNull
   public static final MarkdownFilePreviewCancellationConverter INSTANCE = new MarkdownFilePreviewCancellationConverter(0);

   public MarkdownFilePreviewCancellationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFilePreviewCancellation) value);
   }

   @Override
   public Object lift(Object value) {
      // The argument must be a JNA Pointer; anything else fails the cast.
      return this.liftFromPointer((Pointer) value);
   }

   @Override
   public MarkdownFilePreviewCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
      return (MarkdownFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public Object lower(Object value) {
      // The cast selects the typed lower overload that returns a Pointer; without it the call
      // would resolve back to this same method.
      return this.lower((MarkdownFilePreviewCancellation) value);
   }

   @Override
   public MarkdownFilePreviewCancellation read(@NonNull ByteBuffer buf) {
      // Reads 8 bytes as a raw address and wraps it, so each read builds a new wrapper object.
      return this.liftFromPointer(new Pointer(buf.getLong()));
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((MarkdownFilePreviewCancellation) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((MarkdownFilePreviewCancellation) value);
   }

   public final long allocationSize(@NonNull MarkdownFilePreviewCancellation _value) {
      // Always 8, the width of the long address that writeValue puts.
      return 8L;
   }

   public final @NonNull MarkdownFilePreviewCancellation liftFromPointer(@NonNull Pointer pointer) {
      return new MarkdownFilePreviewCancellation(pointer);
   }

   public final @NonNull Pointer lower(@NonNull MarkdownFilePreviewCancellation value) {
      return value.uniffiClonePointer();
   }

   public final void writeValue(@NonNull MarkdownFilePreviewCancellation value, @NonNull ByteBuffer buf) {
      // Pointer.nativeValue turns the pointer into its raw address so putLong can store it.
      buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
   }

   public final @NonNull MarkdownFilePreviewCancellation liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (MarkdownFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@NonNull MarkdownFilePreviewCancellation value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * Ignores its argument; INSTANCE is built through it.
    */
   public MarkdownFilePreviewCancellationConverter(int marker) {
   }
}
