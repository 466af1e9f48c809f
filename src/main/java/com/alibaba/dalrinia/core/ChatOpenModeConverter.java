/*
 * Converts ChatOpenMode enum values to and from the four-byte integer form used across the FFI
 * boundary. The encoding lives in two methods: read maps a stored int back to a constant, and
 * writeTo stores one int per value. The lift and lower entry points pass this converter to
 * FfiConverter.DefaultImpls, which handles the RustBuffer side. The Object-typed overrides cast
 * their argument and forward to the ChatOpenMode-typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatOpenModeConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatOpenModeConverter INSTANCE = new ChatOpenModeConverter(0);

   public ChatOpenModeConverter() {}

   @Override
   public ChatOpenMode lift(RustBuffer.ByValue value) {
      return (ChatOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatOpenMode) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ChatOpenMode) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Returns a constant 4 because every value is encoded as one int, the same size the typed
      // overload reports.
      allocationSize((ChatOpenMode) value);
      return 4L;
   }

   @Override
   public ChatOpenMode liftFfi(Object value) {
      // The raw FFI value for this type is a RustBuffer, so it is cast and lifted like any other
      // buffer.
      return (ChatOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatOpenMode liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatOpenMode valueOfType) {
      return 4L;
   }

   @NonNull
   public ChatOpenMode liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ChatOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatOpenMode liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatOpenMode) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatOpenMode value) {
      // Goes through the Object overload of lowerIntoRustBuffer, which casts back and calls
      // DefaultImpls.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ChatOpenMode value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatOpenMode read(@NonNull ByteBuffer buf) {
      // enum values are stored 1-based
      try {
         // Reads one int and subtracts one to get the array index. A stored 1 gives values()[0]
         // and a stored 3 gives values()[2]. A stored 0, a negative value, or anything above
         // values().length falls outside the array.
         return ChatOpenMode.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The out-of-range index exception is handed to ExceptionUtils2.throwAsRuntime with a
         // fixed message, together with the original cause.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatOpenMode) value);
   }

   public void writeTo(@NonNull ChatOpenMode value, @NonNull ByteBuffer buf) {
      // The first constant is written as 1 and the third as 3. read reverses this shift, so
      // changing either side alone would shift every decoded value.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is built through this constructor, and its int argument is not stored.
    */
   public ChatOpenModeConverter(int i) {}
}
