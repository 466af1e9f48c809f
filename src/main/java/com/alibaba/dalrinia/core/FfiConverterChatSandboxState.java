/*
 * Encodes a ChatSandboxState as one four-byte integer holding its ordinal plus one, and decodes it
 * by indexing values(). The encoding depends on the declaration order of the enum constants, so
 * reordering or inserting constants changes the meaning of values already encoded. Every constant
 * takes the same four bytes.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatSandboxState implements FfiConverter {
   @NonNull
   public static final FfiConverterChatSandboxState INSTANCE = new FfiConverterChatSandboxState(0);

   public FfiConverterChatSandboxState() {
   }

   @Override
   public ChatSandboxState lift(RustBuffer.ByValue value) {
      return (ChatSandboxState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSandboxState)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatSandboxState)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The result of sizeOf is discarded. The call still runs its null check before the fixed
      // four bytes are returned.
      this.sizeOf((ChatSandboxState)value);
      return 4L;
   }

   public long sizeOf(@NonNull ChatSandboxState value) {
      value.getClass();
      return 4L;
   }

   @Override
   public ChatSandboxState liftFfi(Object rbuf) {
      return (ChatSandboxState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)rbuf);
   }

   @Override
   public ChatSandboxState liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatSandboxState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatSandboxState liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatSandboxState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ChatSandboxState liftRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatSandboxState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatSandboxState value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull ChatSandboxState value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatSandboxState read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // enum values travel as 1-based ordinals
      try {
         // A tag of 1 selects values()[0]. A tag of 0, a negative tag or one above the number of
         // constants throws ArrayIndexOutOfBoundsException, which the catch below passes to
         // ExceptionUtils2.throwAsRuntime.
         return ChatSandboxState.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatSandboxState)value);
   }

   public void writeValue(@NonNull ChatSandboxState value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The constant with ordinal 0 is written as 1, the reverse of the minus one in read.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterChatSandboxState(int i) {
   }
}
