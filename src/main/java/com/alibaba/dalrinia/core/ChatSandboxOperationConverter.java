/*
 * Maps ChatSandboxOperation constants to and from a single 4-byte int equal to the constant's
 * ordinal plus one, so the first constant travels as 1. writeOperation and read are the matching
 * pair behind write and the lifting and lowering helpers, which all route through
 * FfiConverter.DefaultImpls with this converter as the codec.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils;
import android.annotation.NonNull;

public final class ChatSandboxOperationConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatSandboxOperationConverter INSTANCE = new ChatSandboxOperationConverter(0);

   public ChatSandboxOperationConverter() {
   }

   @Override
   public ChatSandboxOperation lift(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatSandboxOperation) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeOperation((ChatSandboxOperation) obj, byteBuffer);
   }

   /**
    * Every constant is one int, so the size is fixed at 4; sizeOfOperation is called only for its
    * null check on obj.
    */
   @Override
   public long allocationSize(Object obj) {
      this.sizeOfOperation((ChatSandboxOperation) obj);
      return 4L;
   }

   @Override
   public ChatSandboxOperation liftFfi(Object obj) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
   }

   @Override
   public ChatSandboxOperation liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfOperation(@NonNull ChatSandboxOperation chatSandboxOperation) {
      // getClass() acts as a null check: a null argument throws NullPointerException here.
      chatSandboxOperation.getClass();
      return 4L;
   }

   @NonNull
   public ChatSandboxOperation liftBuffer(@NonNull RustBuffer.ByValue byValue) {
      return (ChatSandboxOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public ChatSandboxOperation liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (ChatSandboxOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public RustBuffer.ByValue lowerBuffer(@NonNull ChatSandboxOperation chatSandboxOperation) {
      return this.lowerToRustBuffer(chatSandboxOperation);
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull ChatSandboxOperation chatSandboxOperation) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatSandboxOperation);
   }

   @Override
   @NonNull
   public ChatSandboxOperation read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();

      try {
         // The stored value is one-based, so reading 1 selects values()[0]; reading 0 gives index
         // -1, and a value past the constant count overruns the array, both landing in the catch.
         return ChatSandboxOperation.values()[byteBuffer.getInt() - 1];
      } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
         // The null return after this call is reached only if throwAsRuntime returns instead of
         // throwing.
         ExceptionUtils.throwAsRuntime("invalid enum value, something is very wrong!!", indexOutOfBoundsException);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object obj) {
      return this.lowerToRustBuffer((ChatSandboxOperation) obj);
   }

   public void writeOperation(@NonNull ChatSandboxOperation chatSandboxOperation, @NonNull ByteBuffer byteBuffer) {
      chatSandboxOperation.getClass();
      byteBuffer.getClass();
      // Adding one keeps the value in step with the minus one in read; a constant with ordinal 2
      // is written as 3 and read back as values()[2].
      byteBuffer.putInt(chatSandboxOperation.ordinal() + 1);
   }

   /**
    * The int argument is ignored; INSTANCE is built through this constructor.
    */
   public ChatSandboxOperationConverter(int i) {
   }
}
