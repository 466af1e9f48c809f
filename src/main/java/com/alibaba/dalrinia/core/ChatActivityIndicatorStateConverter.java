/*
 * Converts ChatActivityIndicatorState enum values to and from a 4-byte integer for the native
 * boundary. writeValue stores the ordinal plus one, and read subtracts one to index values(), so
 * both depend on the enum's declaration order. sizeOf reports the matching fixed 4 bytes. The lift
 * and lower variants route through FfiConverter.DefaultImpls or lowerToRustBuffer on the shared
 * INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatActivityIndicatorStateConverter implements FfiConverter {
   @NonNull
   public static final ChatActivityIndicatorStateConverter INSTANCE = new ChatActivityIndicatorStateConverter(0);

   public ChatActivityIndicatorStateConverter() {
   }

   @Override
   public ChatActivityIndicatorState lift(RustBuffer.ByValue value) {
      return (ChatActivityIndicatorState)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatActivityIndicatorState)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeValue((ChatActivityIndicatorState)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return this.sizeOf((ChatActivityIndicatorState)value);
   }

   @Override
   public Object liftFfi(Object value) {
      return this.lift((RustBuffer.ByValue)value);
   }

   @Override
   public ChatActivityIndicatorState liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatActivityIndicatorState)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   /**
    * Fixed at 4 because writeValue emits exactly one int whatever the constant; the state argument
    * is ignored.
    */
   public long sizeOf(@NonNull ChatActivityIndicatorState state) {
      return (long)4;
   }

   @NonNull
   public ChatActivityIndicatorState liftDirect(@NonNull RustBuffer.ByValue value) {
      return (ChatActivityIndicatorState)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public ChatActivityIndicatorState liftChecked(@NonNull RustBuffer.ByValue value) {
      return (ChatActivityIndicatorState)FfiConverter.DefaultImpls.liftFromRustBuffer((FfiConverter)this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ChatActivityIndicatorState state) {
      return this.lowerToRustBuffer(state);
   }

   @NonNull
   public RustBuffer.ByValue lowerChecked(@NonNull ChatActivityIndicatorState state) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
   }

   @Override
   @NonNull
   public ChatActivityIndicatorState read(@NonNull ByteBuffer buffer) {
      ChatActivityIndicatorState state;
      try {
         // Wire values start at 1: reading 1 gives values()[0], while reading 0 gives index -1,
         // which throws and lands in the catch.
         state = ChatActivityIndicatorState.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Any out-of-range number, including 0 or one past the last constant, is reported through
         // ExceptionUtils2.throwAsRuntime with the underlying exception attached.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", (Throwable)e);
         state = null;
      }

      return state;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatActivityIndicatorState)value);
   }

   // Enum values are written as 1-based ordinals.
   public void writeValue(@NonNull ChatActivityIndicatorState state, @NonNull ByteBuffer buffer) {
      buffer.putInt(state.ordinal() + 1);
   }

   public ChatActivityIndicatorStateConverter(int i) {
   }

}
