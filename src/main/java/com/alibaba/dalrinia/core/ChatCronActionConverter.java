/*
 * Reads and writes the ChatCronAction enum at the FFI boundary as one 4-byte int equal to
 * ordinal()+1, so the numbering follows the enum's declaration order. The typed allocationSize,
 * read and write carry the encoding. The Object-typed overrides and the lift/lower helpers cast
 * and hand off to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatCronActionConverter implements FfiConverter {
   @NonNull
   public static final ChatCronActionConverter INSTANCE = new ChatCronActionConverter();

   @Override
   public ChatCronAction lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatCronAction) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ChatCronAction) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ChatCronAction) value);
   }

   @Override
   public ChatCronAction liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public ChatCronAction liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull ChatCronAction value) {
      value.getClass();
      // Four bytes per value, matching the single putInt in write.
      return 4L;
   }

   @NonNull
   public ChatCronAction liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatCronAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatCronAction liftPlain(@NonNull RustBuffer.ByValue value) {
      return (ChatCronAction)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatCronAction value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatCronAction value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatCronAction read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // If the enum declared three constants, wire values 1 to 3 would map to indexes 0 to 2, and
      // a 4 would fall into the catch.
      try {
         // ordinals on the wire are 1-based
         return ChatCronAction.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // Reached only when fail returns normally, in which case the caller gets null.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatCronAction) value);
   }

   public void write(@NonNull ChatCronAction value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Each write takes exactly the four bytes that allocationSize reports, in buf's current byte
      // order.
      buf.putInt(value.ordinal() + 1);
   }
}
