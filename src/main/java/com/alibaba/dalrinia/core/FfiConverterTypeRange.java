/*
 * Serializes UploadedFileReference as two back-to-back strings, with both directions delegated to
 * FfiConverterString. writeValue and read must walk fileName and ossId in the same order.
 * serializedSize adds the two string sizes, so the total matches what writeValue puts. The
 * remaining methods cast their Object argument or result and forward to these typed methods or to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.UploadedFileReference;
import android.annotation.NonNull;

/**
 * Converts UploadedFileReference to and from a RustBuffer as two strings, fileName then ossId, with no tag
 * or prefix of its own.
 */
public final class FfiConverterTypeRange implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeRange INSTANCE = new FfiConverterTypeRange(0);

   public FfiConverterTypeRange() {
   }

   @Override
   public UploadedFileReference lift(RustBuffer.ByValue value) {
      return (UploadedFileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (UploadedFileReference)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((UploadedFileReference)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Example: if FfiConverterString reports n1 bytes for fileName and n2 bytes for ossId, the
      // result is n1 + n2, with nothing added for a header.
      return this.serializedSize((UploadedFileReference)value);
   }

   @Override
   public UploadedFileReference liftFfi(Object value) {
      return (UploadedFileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public UploadedFileReference liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (UploadedFileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull UploadedFileReference value) {
      long sizeTotal = FfiConverterString.INSTANCE.allocationSize(value.fileName);
      return FfiConverterString.INSTANCE.allocationSize(value.ossId) + sizeTotal;
   }

   @NonNull
   public UploadedFileReference _lift(@NonNull RustBuffer.ByValue value) {
      return (UploadedFileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public UploadedFileReference _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (UploadedFileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull UploadedFileReference value) {
      // Gives the same result as _lowerIntoRustBuffer, but routes through the Object overload
      // first.
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull UploadedFileReference value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public UploadedFileReference read(@NonNull ByteBuffer buf) {
      // The first string read becomes fileName and the second becomes ossId, because constructor
      // arguments are evaluated left to right. Since both are plain strings, nothing checks that
      // they arrived in the expected order.
      return new UploadedFileReference(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((UploadedFileReference)value);
   }

   public void writeValue(@NonNull UploadedFileReference value, @NonNull ByteBuffer buf) {
      // fileName must be written first to line up with read. Swapping these lines would swap the
      // two values on the other side without raising any error.
      FfiConverterString.INSTANCE.write(value.fileName, buf);
      FfiConverterString.INSTANCE.write(value.ossId, buf);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeRange(int i) {
   }
}
