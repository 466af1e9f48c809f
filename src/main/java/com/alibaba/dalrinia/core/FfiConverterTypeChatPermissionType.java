/*
 * Converts ChatPermissionType enum constants to and from a single 4-byte integer in a ByteBuffer,
 * and hands RustBuffer.ByValue wrapping to the FfiConverter.DefaultImpls helpers. The Object-typed
 * overrides cast their argument and forward to the typed overloads. The wire format is therefore
 * defined only in read and write, and allocationSize must match the 4 bytes that write emits.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPermissionType implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatPermissionType INSTANCE = new FfiConverterTypeChatPermissionType(0);

   public FfiConverterTypeChatPermissionType() {
   }

   @Override
   public ChatPermissionType lift(RustBuffer.ByValue value) {
      return (ChatPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPermissionType) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPermissionType) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call is made only for its cast and its result is ignored; one int tag is a fixed
      // 4 bytes, so that constant is returned.
      allocationSize((ChatPermissionType) value);
      return 4L;
   }

   @Override
   public ChatPermissionType lift(Object value) {
      return (ChatPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatPermissionType liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatPermissionType) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatPermissionType value) {
      return 4L;
   }
   @NonNull
   public final ChatPermissionType liftFromByValue(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final ChatPermissionType liftFromByValueRaw(@NonNull RustBuffer.ByValue byValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValue(@NonNull ChatPermissionType value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public final RustBuffer.ByValue lowerToByValueDirect(@NonNull ChatPermissionType value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }
   @Override
   @NonNull
   public ChatPermissionType read(@NonNull ByteBuffer buf) {
      // Enum values are written as 1-based ordinals.
      try {
         // A stored 1 maps back to values()[0]. A stored 0, a negative number, or anything above
         // the count of constants gives an index outside the array, and its
         // ArrayIndexOutOfBoundsException is caught below as an IndexOutOfBoundsException.
         return ChatPermissionType.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatPermissionType) value);
   }

   public void write(@NonNull ChatPermissionType value, @NonNull ByteBuffer buf) {
      // Adding 1 keeps tags 1-based, so the first constant is written as 1 and read subtracts the
      // same 1. Reordering or inserting enum constants changes every encoded value.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeChatPermissionType(int i) {
   }
}
