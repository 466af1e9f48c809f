/*
 * Maps ChatModelLocalFailure enum constants to a 4-byte integer tag and back for the native
 * boundary. The tag is the constant's ordinal plus one, so writeValue and read must agree on that
 * offset and on the declaration order of the constants. The size is a fixed 4 bytes, and lifting
 * and lowering go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatModelLocalFailureConverter implements FfiConverter {

   @NonNull
   public static final ChatModelLocalFailureConverter INSTANCE = new ChatModelLocalFailureConverter(0);

   public ChatModelLocalFailureConverter() {
   }

   @Override
   public ChatModelLocalFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelLocalFailure) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatModelLocalFailure) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Every constant takes the same 4-byte tag, so the result does not depend on the value.
      this.sizeOf((ChatModelLocalFailure) value);
      return 4L;
   }

   @Override
   public ChatModelLocalFailure liftFfi(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatModelLocalFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ChatModelLocalFailure value) {
      return 4L;
   }

   @NonNull
   public ChatModelLocalFailure liftValue(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public ChatModelLocalFailure liftValueChecked(@NonNull RustBuffer.ByValue v) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatModelLocalFailure v) {
      return this.lowerToRustBuffer(v);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueAsBuffer(@NonNull ChatModelLocalFailure v) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, v);
   }

   @Override
   @NonNull
   public ChatModelLocalFailure read(@NonNull ByteBuffer buf) {
      try {
         // Tags are 1-based: tag 1 selects values()[0] and tag 3 selects values()[2]. A tag of 0,
         // or one past the last constant, indexes outside the array and reaches the catch below.
         return ChatModelLocalFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // writeValue only emits the range 1 to the number of constants, so an out-of-range tag is
         // reported as a runtime failure together with the caught exception.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatModelLocalFailure) value);
   }

   public void writeValue(@NonNull ChatModelLocalFailure value, @NonNull ByteBuffer buf) {
      // Adding one to the ordinal writes the first constant as 1, which matches the minus one in
      // read.
      buf.putInt(value.ordinal() + 1);
   }

   public ChatModelLocalFailureConverter(int marker) {
   }
}
