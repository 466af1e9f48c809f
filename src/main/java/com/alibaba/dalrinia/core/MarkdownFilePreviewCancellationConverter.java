package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes the object as a raw native handle: 8 bytes holding the pointer value. There is no tag
 * byte, so null cannot be encoded.
 */
public final class MarkdownFilePreviewCancellationConverter implements FfiConverter {
   @NonNull3
   public static final MarkdownFilePreviewCancellationConverter INSTANCE = new MarkdownFilePreviewCancellationConverter(0);

   public MarkdownFilePreviewCancellationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (MarkdownFilePreviewCancellation) value);
   }

   @Override
   public Object lift(Object value) {
      return this.liftFromPointer((Pointer) value);
   }

   @Override
   public MarkdownFilePreviewCancellation liftFromRustBuffer(RustBuffer.ByValue value) {
      return (MarkdownFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public Object lower(Object value) {
      return this.lower((MarkdownFilePreviewCancellation) value);
   }

   @Override
   public MarkdownFilePreviewCancellation read(@NonNull3 ByteBuffer buf) {
      // Wraps the pointer it reads without cloning it, so the new object takes over that handle.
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

   /**
    * Always 8, matching the single putLong in writeValue.
    */
   public final long allocationSize(@NonNull3 MarkdownFilePreviewCancellation _value) {
      return 8L;
   }

   public final @NonNull3 MarkdownFilePreviewCancellation liftFromPointer(@NonNull3 Pointer pointer) {
      return new MarkdownFilePreviewCancellation(pointer);
   }

   /**
    * Hands out a cloned handle, so the receiver gets its own handle and value keeps the original.
    */
   public final @NonNull3 Pointer lower(@NonNull3 MarkdownFilePreviewCancellation value) {
      return value.uniffiClonePointer();
   }

   public final void writeValue(@NonNull3 MarkdownFilePreviewCancellation value, @NonNull3 ByteBuffer buf) {
      // Clones here too, for the same reason as lower, so writing never gives away value's own
      // handle.
      buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
   }

   public final @NonNull3 MarkdownFilePreviewCancellation liftFromRustBufferRaw(@NonNull3 RustBuffer.ByValue rbuf) {
      return (MarkdownFilePreviewCancellation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull3 RustBuffer.ByValue lowerToRustBuffer(@NonNull3 MarkdownFilePreviewCancellation value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * The int argument is ignored and only serves the INSTANCE field.
    */
   public MarkdownFilePreviewCancellationConverter(int marker) {
   }
}
