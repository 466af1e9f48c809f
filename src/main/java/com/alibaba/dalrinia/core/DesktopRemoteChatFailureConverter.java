/*
 * Serializes DesktopRemoteChatFailure enum constants as one four-byte integer for the FFI
 * boundary. writeTo encodes ordinal plus one, and read reverses it by subtracting one and indexing
 * values(). Lift and lower calls pass this converter to FfiConverter.DefaultImpls for the
 * RustBuffer handling. Each Object-typed override casts its argument and forwards to the typed
 * method.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class DesktopRemoteChatFailureConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final DesktopRemoteChatFailureConverter INSTANCE = new DesktopRemoteChatFailureConverter(0);

   public DesktopRemoteChatFailureConverter() {}

   @Override
   public DesktopRemoteChatFailure lift(RustBuffer.ByValue value) {
      return (DesktopRemoteChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteChatFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((DesktopRemoteChatFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((DesktopRemoteChatFailure) value);
      // Every value takes exactly 4 bytes, the size of the one int that writeTo writes.
      return 4L;
   }

   @Override
   public DesktopRemoteChatFailure liftFfi(Object value) {
      // The raw FFI value is a RustBuffer, so it is cast and lifted through DefaultImpls.
      return (DesktopRemoteChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DesktopRemoteChatFailure liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull DesktopRemoteChatFailure valueOfType) {
      return 4L;
   }

   @NonNull
   public DesktopRemoteChatFailure liftTyped(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteChatFailure liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteChatFailure) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull DesktopRemoteChatFailure value) {
      // Uses the Object overload of lowerIntoRustBuffer, which casts back and delegates to
      // DefaultImpls.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull DesktopRemoteChatFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteChatFailure read(@NonNull ByteBuffer buf) {
      // enum values are stored 1-based
      try {
         // For example, a stored 3 selects values()[2]. A stored 0 becomes index -1, and numbers
         // beyond the constant count also miss the array.
         return DesktopRemoteChatFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range index exception goes to ExceptionUtils2.throwAsRuntime with a fixed
         // message and the original cause.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DesktopRemoteChatFailure) value);
   }

   public void writeTo(@NonNull DesktopRemoteChatFailure value, @NonNull ByteBuffer buf) {
      // Ordinal 0 is written as 1 and ordinal 1 as 2. Adding or reordering constants changes the
      // numbers the other side must expect.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is built through this constructor, and the int argument is not stored.
    */
   public DesktopRemoteChatFailureConverter(int i) {}
}
