package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FileReference;
import unnamed.NonNull;

/**
 * Converts FileReference to and from a RustBuffer as two strings, fileName then ossId, with no tag
 * or prefix of its own.
 */
public final class FfiConverterTypeRange implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeRange INSTANCE = new FfiConverterTypeRange(0);

   public FfiConverterTypeRange() {
   }

   @Override
   public FileReference lift(RustBuffer.ByValue value) {
      return (FileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileReference)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((FileReference)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.serializedSize((FileReference)value);
   }

   @Override
   public FileReference liftFfi(Object value) {
      return (FileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public FileReference liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (FileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   /**
    * The result is the sum of both string sizes. For example, 12 bytes for fileName and 20 for
    * ossId give 32.
    */
   public long serializedSize(@NonNull FileReference value) {
      long sizeTotal = FfiConverterString.INSTANCE.allocationSize(value.fileName);
      return FfiConverterString.INSTANCE.allocationSize(value.ossId) + sizeTotal;
   }

   @NonNull
   public FileReference _lift(@NonNull RustBuffer.ByValue value) {
      return (FileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public FileReference _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (FileReference)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull FileReference value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull FileReference value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public FileReference read(@NonNull ByteBuffer buf) {
      // Java evaluates arguments left to right, so the first string read is passed first. The
      // constructor's parameter order has to match the fileName, ossId order used by writeValue.
      return new FileReference(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((FileReference)value);
   }

   /**
    * The field order here, in read and in serializedSize must stay the same.
    */
   public void writeValue(@NonNull FileReference value, @NonNull ByteBuffer buf) {
      FfiConverterString.INSTANCE.write(value.fileName, buf);
      FfiConverterString.INSTANCE.write(value.ossId, buf);
   }

   public FfiConverterTypeRange(int i) {
   }
}
