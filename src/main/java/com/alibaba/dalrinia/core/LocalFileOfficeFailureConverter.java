/*
 * Encodes an optional LocalFileOfficeFailure as one tag byte, 0 when the value is null and 1 when
 * present. In the present case the tag is followed by the bytes FfiConverterLocalFileOfficeFailure
 * writes. read and writeValue must agree on that tag-then-payload order, and allocationSize
 * reports the space that layout takes. The Object overrides only cast and forward to the typed
 * methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class LocalFileOfficeFailureConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final LocalFileOfficeFailureConverter INSTANCE = new LocalFileOfficeFailureConverter(0);

   public LocalFileOfficeFailureConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileOfficeFailure) obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((LocalFileOfficeFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((LocalFileOfficeFailure) value);
   }

   @Override
   public Object lift(Object value) {
      return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@Nullable LocalFileOfficeFailure value) {
      if (value == null) {
         // A null value is encoded as the single tag byte and nothing else.
         return 1L;
      }

      FfiConverterLocalFileOfficeFailure.INSTANCE.allocationSize(value);
      // A present value is counted as a fixed 5 bytes, tag byte included.
      return 5L;
   }

   public final @Nullable LocalFileOfficeFailure liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @Nullable LocalFileOfficeFailure liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      // Same call as liftValue, so both give the same result for the same buffer.
      return (LocalFileOfficeFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable LocalFileOfficeFailure value) {
      // Goes through the Object-typed lowerIntoRustBuffer override, which casts back to
      // LocalFileOfficeFailure; a null argument passes that cast.
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable LocalFileOfficeFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @Nullable LocalFileOfficeFailure read(@NonNull ByteBuffer _buf) {
      // a leading zero byte marks an absent value
      if (_buf.get() == 0) {
         return null;
      }
      // Any nonzero tag, not only 1, is taken as present, and the remaining bytes are parsed by
      // the inner converter.
      return FfiConverterLocalFileOfficeFailure.INSTANCE.read(_buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((LocalFileOfficeFailure) value);
   }

   public final void writeValue(@Nullable LocalFileOfficeFailure value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
         return;
      }

      // The tag goes first so read can test it before touching any payload bytes.
      buf.put((byte)1);

      FfiConverterLocalFileOfficeFailure.INSTANCE.writeValue(value, buf);
   }

   public LocalFileOfficeFailureConverter(int marker) {
   }
}
