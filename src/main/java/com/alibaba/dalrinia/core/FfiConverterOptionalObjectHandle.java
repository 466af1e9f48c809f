/*
 * The Object-typed overrides cast to ChatUploadConcurrencyCapability and forward to the typed
 * methods, while whole-RustBuffer lift and lower are handed to FfiConverter.DefaultImpls.
 * FfiConverterObjectHandle reads and writes the handle itself; this class adds only the leading
 * tag byte. Unlike converters that ask the inner converter for a size, allocationSize here uses a
 * fixed count.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ChatUploadConcurrencyCapability;

/**
 * Encodes a nullable ChatUploadConcurrencyCapability as one tag byte, 0 for null and 1 for present, followed by the
 * handle only when present.
 */
public final class FfiConverterOptionalObjectHandle implements FfiConverter {
   /**
    * Shared instance; no instance fields, so it carries no state between calls.
    */
   @NonNull
   public static final FfiConverterOptionalObjectHandle INSTANCE = new FfiConverterOptionalObjectHandle(0);

   public FfiConverterOptionalObjectHandle() {
   }

   @Override
   public ChatUploadConcurrencyCapability lift(RustBuffer.ByValue value) {
      return (ChatUploadConcurrencyCapability)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatUploadConcurrencyCapability)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((ChatUploadConcurrencyCapability)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((ChatUploadConcurrencyCapability)o);
   }

   @Override
   public ChatUploadConcurrencyCapability lift(Object o) {
      return (ChatUploadConcurrencyCapability)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public ChatUploadConcurrencyCapability liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatUploadConcurrencyCapability)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Gives 1 for null and 9 for any present value, whatever that value is. The 9 holds only while
    * FfiConverterObjectHandle.write puts exactly 8 bytes after the tag.
    */
   public long allocationSize(@Nullable ChatUploadConcurrencyCapability v) {
      // one tag byte plus the 8-byte handle
      return v == null ? 1L : (long)(1 + 8);
   }

   @Nullable
   public ChatUploadConcurrencyCapability liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatUploadConcurrencyCapability)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ChatUploadConcurrencyCapability liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (ChatUploadConcurrencyCapability)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@Nullable ChatUploadConcurrencyCapability value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@Nullable ChatUploadConcurrencyCapability value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ChatUploadConcurrencyCapability read(@NonNull ByteBuffer buf) {
      // The tag byte is consumed first, so the handle read starts at the right offset; any nonzero
      // tag is treated as present.
      byte tag = buf.get();
      return tag == 0 ? null : FfiConverterObjectHandle.INSTANCE.read(buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((ChatUploadConcurrencyCapability)o);
   }

   /**
    * Tag then handle, the order read expects; for null nothing follows the 0 byte, matching the
    * size of 1 from allocationSize.
    */
   public void writeTo(@Nullable ChatUploadConcurrencyCapability v, @NonNull ByteBuffer buffer) {
      if (v == null) {
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         FfiConverterObjectHandle.INSTANCE.write(v, buffer);
      }
   }

   public FfiConverterOptionalObjectHandle(int i) {
   }
}
