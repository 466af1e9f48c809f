/*
 * Encodes an optional CoreRecord as one tag byte, 0 for null and 1 for present. When present, the
 * tag is followed by the record as CoreRecordConverter writes it. allocationSize, writeValue and
 * read all follow that same layout. The lift and lower entry points pass whole buffers through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CoreRecord;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalCoreRecordConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final OptionalCoreRecordConverter INSTANCE = new OptionalCoreRecordConverter(0);

   public OptionalCoreRecordConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CoreRecord) obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((CoreRecord) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((CoreRecord) value);
   }

   @Override
   public Object lift(Object value) {
      return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@Nullable CoreRecord value) {
      if (value == null) {
         // Null costs only the tag byte.
         return 1;
      }

      // One tag byte plus the inner record's size; for example, a record the inner converter sizes
      // at 20 bytes counts as 21.
      return 1L + CoreRecordConverter.INSTANCE.allocationSize(value);
   }

   public final @Nullable CoreRecord liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @Nullable CoreRecord liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (CoreRecord) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable CoreRecord value) {
      // Routes through the Object-typed lowerIntoRustBuffer, which casts back to CoreRecord; the
      // cast accepts null.
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable CoreRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @Nullable CoreRecord read(@NonNull ByteBuffer _buf) {
      // a leading zero byte marks an absent value
      if (_buf.get() == 0) {
         return null;
      }
      // Reached for any nonzero tag, not just 1; CoreRecordConverter reads the rest of the bytes.
      return CoreRecordConverter.INSTANCE.read(_buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((CoreRecord) value);
   }

   public final void writeValue(@Nullable CoreRecord value, @NonNull ByteBuffer buf) {
      if (value == null) {
         // Writes only the 0 tag and returns, so nothing follows it for null, which is what read
         // expects.
         buf.put((byte)0);
         return;
      }

      buf.put((byte)1);

      CoreRecordConverter.INSTANCE.writeValue(value, buf);
   }

   public OptionalCoreRecordConverter(int marker) {
   }
}
