/*
 * Converts CallbackResponse records to and from a ByteBuffer for the foreign-function interface
 * through a shared INSTANCE. The Object-typed overrides cast and forward to the typed read, write
 * and allocationSize. lift and lower delegate the RustBuffer.ByValue handling to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.FfiLongReader;
import android.annotation.NonNull;
import unnamed.CallbackResponse;

/**
 * Encodes CallbackResponse as id, timestamp, then text. All the size, read and write methods
 * below depend on that order.
 */
public final class FfiConverterTypeTimestampedRecord implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeTimestampedRecord INSTANCE = new FfiConverterTypeTimestampedRecord(0);

   public FfiConverterTypeTimestampedRecord() {
   }

   @Override
   public CallbackResponse lift(RustBuffer.ByValue value) {
      return (CallbackResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CallbackResponse) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((CallbackResponse) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((CallbackResponse) value);
   }

   @Override
   public CallbackResponse lift(Object value) {
      return (CallbackResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public CallbackResponse liftFromRustBuffer(RustBuffer.ByValue value) {
      return (CallbackResponse) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull CallbackResponse value) {
      // Two 8-byte longs precede the string.
      return FfiConverterString.INSTANCE.computeSize(value.text) + 16L;
   }
   @NonNull
   public final CallbackResponse liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final CallbackResponse liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull CallbackResponse value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull CallbackResponse value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public CallbackResponse read(@NonNull ByteBuffer buf) {
      // The id is read through FfiLongReader with the long converter, while write emits it with a
      // plain putLong. The two must consume the same number of bytes, or the timestamp and text
      // would be read from the wrong offsets.
      long id = FfiLongReader.read(FfiConverterLong.INSTANCE, buf);
      long timestamp = buf.getLong();
      // The text is read last, after both longs, matching its position in write.
      return new CallbackResponse(id, timestamp, FfiConverterString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((CallbackResponse) value);
   }

   public void write(@NonNull CallbackResponse value, @NonNull ByteBuffer buf) {
      // If the string converter sizes the text at 5 bytes, allocationSize gives 5 + 16 = 21, which
      // covers the 8 + 8 bytes of the two longs written here plus the string.
      buf.putLong(value.id);
      buf.putLong(value.timestamp);
      FfiConverterString.INSTANCE.write(value.text, buf);
   }

   public FfiConverterTypeTimestampedRecord(int i) {
   }
}
