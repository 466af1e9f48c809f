/*
 * Encodes ConnectorsDetailSetup enum constants as one four-byte integer each for calls across the
 * FFI boundary. writeTo writes the ordinal plus one, and read subtracts one and indexes values(),
 * so the order of the enum's constants defines the wire values. Lift and lower entry points pass
 * this converter to FfiConverter.DefaultImpls, which handles the RustBuffer. The Object-typed
 * overrides cast their argument and forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ConnectorsDetailSetupConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ConnectorsDetailSetupConverter INSTANCE = new ConnectorsDetailSetupConverter(0);

   public ConnectorsDetailSetupConverter() {}

   @Override
   public ConnectorsDetailSetup lift(RustBuffer.ByValue value) {
      return (ConnectorsDetailSetup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsDetailSetup) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ConnectorsDetailSetup) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((ConnectorsDetailSetup) value);
      // The answer is 4 for any value, matching the one int that writeTo writes.
      return 4L;
   }

   @Override
   public ConnectorsDetailSetup liftFfi(Object value) {
      // The raw FFI value is a RustBuffer here, so it is cast and handed to DefaultImpls like the
      // other lift paths.
      return (ConnectorsDetailSetup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ConnectorsDetailSetup liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ConnectorsDetailSetup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ConnectorsDetailSetup valueOfType) {
      return 4L;
   }

   @NonNull
   public ConnectorsDetailSetup liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ConnectorsDetailSetup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ConnectorsDetailSetup liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ConnectorsDetailSetup) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ConnectorsDetailSetup value) {
      // Calls the Object overload of lowerIntoRustBuffer, which casts back and delegates to
      // DefaultImpls.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ConnectorsDetailSetup value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectorsDetailSetup read(@NonNull ByteBuffer buf) {
      // enum values are stored 1-based
      try {
         // A stored 1 maps to values()[0] and a stored 4 to values()[3]. Zero, negative numbers
         // and values past the constant count produce an index outside the array.
         return ConnectorsDetailSetup.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range index exception is given to ExceptionUtils2.throwAsRuntime with a
         // fixed message and the original cause.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ConnectorsDetailSetup) value);
   }

   public void writeTo(@NonNull ConnectorsDetailSetup value, @NonNull ByteBuffer buf) {
      // Reordering the enum's constants changes these numbers. For example, the constant at
      // ordinal 2 is written as 3, and read must see the same ordering to decode it.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is built with this constructor, and its int argument is not kept.
    */
   public ConnectorsDetailSetupConverter(int i) {}
}
