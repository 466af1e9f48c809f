/*
 * Maps ChatContentOrigin enum constants to a 4-byte int in the Rust FFI buffer and back. write
 * sends ordinal + 1, and read undoes the offset before indexing values(). lift and lower, in both
 * their typed and Object-typed forms, pass this converter to FfiConverter.DefaultImpls, which
 * leaves read, write and allocationSize to define the bytes. The Object overrides only cast and
 * delegate.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatContentOriginConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatContentOriginConverter INSTANCE = new ChatContentOriginConverter(0);

   public ChatContentOriginConverter() {
   }

   @Override
   public ChatContentOrigin lift(RustBuffer.ByValue value) {
      return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentOrigin) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatContentOrigin) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      allocationSize((ChatContentOrigin) o);
      // Every origin takes exactly one int on the wire, so 4 is returned regardless of which
      // constant was passed.
      return 4L;
   }

   @Override
   public ChatContentOrigin lift(Object o) {
      return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public ChatContentOrigin liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatContentOrigin) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatContentOrigin origin) {
      return 4L;
   }

   @NonNull
   public ChatContentOrigin liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatContentOrigin liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatContentOrigin origin) {
      return lowerIntoRustBuffer(origin);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatContentOrigin origin) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, origin);
   }

   @Override
   @NonNull
   public ChatContentOrigin read(@NonNull ByteBuffer buffer) {
      // enum values are written 1-based
      try {
         // Worked case: reading 2 yields values()[1]. Reading 0, a negative number, or a number
         // past the last constant throws ArrayIndexOutOfBoundsException, which the catch handles.
         // A buffer that is out of bytes throws BufferUnderflowException instead, and that is not
         // caught here.
         return ChatContentOrigin.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // Only reached when fail does not throw; the method then returns null.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((ChatContentOrigin) o);
   }

   public void write(@NonNull ChatContentOrigin origin, @NonNull ByteBuffer buffer) {
      // The ordinal is shifted up by one so read's minus one restores it. The declaration order of
      // the constants therefore defines the numbers exchanged.
      buffer.putInt(origin.ordinal() + 1);
   }

   /**
    * Constructor behind INSTANCE; its parameter is unused.
    */
   public ChatContentOriginConverter(int i) {
   }
}
