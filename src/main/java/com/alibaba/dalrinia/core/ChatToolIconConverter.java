/*
 * Converts ChatToolIcon enum constants to and from a single four-byte integer for the FFI
 * boundary. read and writeTo hold the whole encoding: writeTo stores the ordinal shifted up by
 * one, and read shifts it back to index values(). The lift and lower methods delegate the
 * RustBuffer handling to FfiConverter.DefaultImpls with this converter. The Object-typed overrides
 * cast and forward to the typed versions.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatToolIconConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ChatToolIconConverter INSTANCE = new ChatToolIconConverter(0);

   public ChatToolIconConverter() {}

   @Override
   public ChatToolIcon lift(RustBuffer.ByValue value) {
      return (ChatToolIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolIcon) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ChatToolIcon) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((ChatToolIcon) value);
      // The size is fixed at 4 bytes regardless of the value, since writeTo emits exactly one int.
      return 4L;
   }

   @Override
   public ChatToolIcon liftFfi(Object value) {
      // The raw FFI form is a RustBuffer, so it is cast and lifted through DefaultImpls.
      return (ChatToolIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatToolIcon liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatToolIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatToolIcon valueOfType) {
      return 4L;
   }

   @NonNull
   public ChatToolIcon liftTyped(@NonNull RustBuffer.ByValue value) {
      return (ChatToolIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatToolIcon liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatToolIcon) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull ChatToolIcon value) {
      // Routes through the Object overload of lowerIntoRustBuffer, which casts back and calls
      // DefaultImpls.
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ChatToolIcon value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatToolIcon read(@NonNull ByteBuffer buf) {
      // enum values are stored 1-based
      try {
         // For example, a stored 2 becomes index 1, the second constant. A stored 0 becomes index
         // -1, and values larger than the constant count also overflow the array.
         return ChatToolIcon.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // An out-of-range index is passed with a fixed message and the original exception to
         // ExceptionUtils2.throwAsRuntime instead of yielding a constant.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatToolIcon) value);
   }

   public void writeTo(@NonNull ChatToolIcon value, @NonNull ByteBuffer buf) {
      // With the plus-one shift, ordinal 0 is written as 1, so a stored 0 never matches a
      // constant. read relies on this offset.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * INSTANCE is created with this constructor, and the int argument is ignored.
    */
   public ChatToolIconConverter(int i) {}
}
