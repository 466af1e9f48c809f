/*
 * Maps ChatContentCompleteness values to and from a single 4-byte int that holds the enum ordinal
 * plus one. writeCompleteness produces that int, read turns it back into a constant, and
 * allocationSize reports the fixed width. The lift and lower entry points cast their Object
 * arguments and hand this converter to the shared FfiConverter.DefaultImpls helpers for the
 * RustBuffer step. The class keeps no state, so the single INSTANCE can be shared by every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class FfiConverterTypeChatContentCompleteness implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatContentCompleteness INSTANCE = new FfiConverterTypeChatContentCompleteness(0);

   public FfiConverterTypeChatContentCompleteness() {
   }

   @Override
   public ChatContentCompleteness lift(RustBuffer.ByValue value) {
      // Delegates the RustBuffer handling to FfiConverter.DefaultImpls, passing this converter,
      // and casts the Object result back to ChatContentCompleteness.
      return (ChatContentCompleteness)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentCompleteness)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeCompleteness((ChatContentCompleteness)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Every value takes the same 4 bytes, which is the one int that writeCompleteness puts.
      this.sizeOfCompleteness((ChatContentCompleteness)value);
      return 4L;
   }

   @Override
   public ChatContentCompleteness liftFfi(Object value) {
      return (ChatContentCompleteness)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ChatContentCompleteness liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatContentCompleteness)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOfCompleteness(@NonNull ChatContentCompleteness value) {
      return 4L;
   }

   @NonNull
   public ChatContentCompleteness _lift(@NonNull RustBuffer.ByValue value) {
      return (ChatContentCompleteness)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentCompleteness _liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatContentCompleteness)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue _lower(@NonNull ChatContentCompleteness value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue _lowerIntoRustBuffer(@NonNull ChatContentCompleteness value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatContentCompleteness read(@NonNull ByteBuffer buf) {
      // Enum values are sent as 1-based ordinals.
      try {
         // Example: a stored 1 gives values()[0] and a stored 3 gives values()[2]. A stored 0, a
         // negative number or one past the last constant gives an index outside the array, and
         // that ArrayIndexOutOfBoundsException is caught below.
         return ChatContentCompleteness.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // An out-of-range value is passed, together with the caught exception, to
         // ExceptionUtils.throwAsRuntime. The null below is returned only if that call comes back.
         ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((ChatContentCompleteness)value);
   }

   public void writeCompleteness(@NonNull ChatContentCompleteness value, @NonNull ByteBuffer buf) {
      // The number written depends on the declaration order in ChatContentCompleteness. Reordering
      // or inserting constants changes what existing values are written as, and read relies on the
      // same order.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is built with this constructor. The int argument is ignored.
    */
   public FfiConverterTypeChatContentCompleteness(int i) {
   }
}
