/*
 * Maps ConnectorsAuthKind enum constants to a single 4-byte int and back, leaving
 * RustBuffer.ByValue wrapping to FfiConverter.DefaultImpls. The untyped overrides cast and call
 * the typed write and allocationSize. Both size overloads return 4, and the encoding itself lives
 * only in read and write.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeConnectorsAuthKind implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeConnectorsAuthKind INSTANCE = new FfiConverterTypeConnectorsAuthKind(0);

   public FfiConverterTypeConnectorsAuthKind() {
   }

   @Override
   public ConnectorsAuthKind lift(RustBuffer.ByValue value) {
      return (ConnectorsAuthKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsAuthKind) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectorsAuthKind) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call's result is dropped; an int tag always takes 4 bytes, so the constant is
      // returned directly.
      allocationSize((ConnectorsAuthKind) value);
      return 4L;
   }

   @Override
   public ConnectorsAuthKind lift(Object value) {
      return (ConnectorsAuthKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConnectorsAuthKind liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ConnectorsAuthKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ConnectorsAuthKind value) {
      return 4L;
   }
   @NonNull
   public final ConnectorsAuthKind liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ConnectorsAuthKind liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ConnectorsAuthKind value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ConnectorsAuthKind value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ConnectorsAuthKind read(@NonNull ByteBuffer buf) {
      // Enum values are written as 1-based ordinals.
      try {
         // For example, an encoded 2 selects values()[1], the second constant. A tag of 0, or one
         // past the last constant, gives an out-of-range index, and the resulting
         // ArrayIndexOutOfBoundsException is caught here as its superclass.
         return ConnectorsAuthKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ConnectorsAuthKind) value);
   }

   public void write(@NonNull ConnectorsAuthKind value, @NonNull ByteBuffer buf) {
      // Writes the ordinal plus one, so the first constant becomes 1 and read undoes the shift.
      // Inserting or reordering constants changes existing encodings.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * Builds INSTANCE above; the int argument is not used.
    */
   public FfiConverterTypeConnectorsAuthKind(int i) {
   }
}
