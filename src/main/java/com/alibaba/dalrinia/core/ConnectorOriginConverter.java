/*
 * Wraps a ConnectorOrigin that may be null in a one-byte presence marker for the FFI buffer, and
 * hands the value itself to FfiConverterConnectorOrigin. writeNullable emits 0 for null, or 1
 * followed by the value, and read reverses this. allocationSizeNullable reports 1 byte for null
 * and 5 otherwise. The lift and lower helpers all route through FfiConverter.DefaultImpls with
 * this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class ConnectorOriginConverter implements FfiConverter {
   /**
    * Shared instance; the converter keeps no fields, so one object serves all calls.
    */
   @NonNull
   public static final ConnectorOriginConverter INSTANCE = new ConnectorOriginConverter(0);

   public ConnectorOriginConverter() {
   }

   @Override
   public ConnectorOrigin liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public ConnectorOrigin lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ConnectorOrigin liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * The result depends only on whether the value is null, never on its contents.
    */
   public long allocationSizeNullable(@Nullable ConnectorOrigin value) {
      long size;
      if (value == null) {
         size = 1L;
      } else {
         // one presence byte plus the fixed-size value
         size = 5L;
      }

      return size;
   }

   @Nullable
   public ConnectorOrigin liftNullable(@NonNull RustBuffer.ByValue value) {
      return (ConnectorOrigin)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Its body is identical to liftNullable's, so despite the name it also returns null when the
    * buffer holds the absent marker.
    */
   @Nullable
   public ConnectorOrigin liftNonNull(@NonNull RustBuffer.ByValue value) {
      return (ConnectorOrigin)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerNullable(@Nullable ConnectorOrigin value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@Nullable ConnectorOrigin value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public ConnectorOrigin read(@NonNull ByteBuffer buf) {
      // Any nonzero byte counts as present, although writeNullable itself only ever emits 1.
      boolean isPresent = buf.get() != 0;
      // When the value is absent nothing beyond the marker is consumed, so a null takes exactly
      // one byte.
      return isPresent ? FfiConverterConnectorOrigin.INSTANCE.read(buf) : null;
   }

   /**
    * A null writes one 0 byte. A present value writes a 1 byte and then whatever
    * FfiConverterConnectorOrigin writes, which is what read expects.
    */
   public void writeNullable(@Nullable ConnectorOrigin value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte) 0);
      } else {
         buf.put((byte) 1);
         FfiConverterConnectorOrigin.INSTANCE.write(value, buf);
      }
   }

   @Override
   public long allocationSize(Object value) {
      // A null argument passes the cast and yields a size of 1.
      return this.allocationSizeNullable((ConnectorOrigin)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The cast lets null through, and it is then written as a single 0 byte.
      this.writeNullable((ConnectorOrigin)value, buf);
   }

   public ConnectorOriginConverter(int i) {
   }
}
