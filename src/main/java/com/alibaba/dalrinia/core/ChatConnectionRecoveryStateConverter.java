/*
 * Converts ChatConnectionRecoveryState constants to and from a single 4-byte integer derived from
 * the constant's position in the enum. writeInto and read undo each other, and both sizing methods
 * report the fixed 4 bytes. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls. Because the encoding depends on declaration order, reordering or
 * inserting constants changes the integers, and both sides of the boundary must agree on that
 * order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatConnectionRecoveryStateConverter implements FfiConverter {
   @NonNull
   public static final ChatConnectionRecoveryStateConverter INSTANCE = new ChatConnectionRecoveryStateConverter(0);

   public ChatConnectionRecoveryStateConverter() {
   }

   public ChatConnectionRecoveryStateConverter(int marker) {
   }

   @Override
   public ChatConnectionRecoveryState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public ChatConnectionRecoveryState lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatConnectionRecoveryState value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      // The sizeOf result is ignored, but the cast still throws ClassCastException for a value of
      // another type; the size itself is a constant 4.
      this.sizeOf((ChatConnectionRecoveryState) value);
      return 4L;
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeInto((ChatConnectionRecoveryState) value, buf);
   }

   @Override
   @NonNull
   public ChatConnectionRecoveryState read(@NonNull ByteBuffer buf) {
      // Enum values are written as ordinal + 1
      try {
         // Example: a stored 1 selects index 0, the first constant; a stored 0 or any value above
         // the number of constants gives an index outside the array.
         return ChatConnectionRecoveryState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // An out-of-range integer is reported through fail with the original exception attached
         // as its cause.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ChatConnectionRecoveryState liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatConnectionRecoveryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatConnectionRecoveryState liftFromRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatConnectionRecoveryState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull ChatConnectionRecoveryState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ChatConnectionRecoveryState value) {
      // Every constant takes exactly one int, whichever constant it is.
      return 4L;
   }

   public void writeInto(@NonNull ChatConnectionRecoveryState value, @NonNull ByteBuffer buf) {
      // Because one is added, 0 is never written; ordinal 2 becomes 3.
      buf.putInt(value.ordinal() + 1);
   }
}
