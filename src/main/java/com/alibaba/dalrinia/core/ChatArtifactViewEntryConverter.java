/*
 * Encodes the ChatArtifactViewEntry enum across the FFI boundary as one 4-byte int that holds the
 * constant's ordinal plus one. write adds one to ordinal() and read subtracts one before indexing
 * values(), so both sides rely on the enum's declaration order. The remaining overrides cast
 * Object arguments or pass RustBuffers to FfiConverter.DefaultImpls along with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatArtifactViewEntryConverter implements FfiConverter {
   @NonNull
   public static final ChatArtifactViewEntryConverter INSTANCE = new ChatArtifactViewEntryConverter();

   @Override
   public ChatArtifactViewEntry lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatArtifactViewEntry) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ChatArtifactViewEntry) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return this.allocationSize((ChatArtifactViewEntry) value);
   }

   @Override
   public ChatArtifactViewEntry liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public ChatArtifactViewEntry liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull ChatArtifactViewEntry value) {
      value.getClass();
      // The size is fixed at four bytes, the width of the int that write puts, whatever the
      // constant.
      return 4L;
   }

   @NonNull
   public ChatArtifactViewEntry liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatArtifactViewEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatArtifactViewEntry liftPlain(@NonNull RustBuffer.ByValue value) {
      return (ChatArtifactViewEntry)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatArtifactViewEntry value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatArtifactViewEntry value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatArtifactViewEntry read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // Example: a wire value of 1 selects values()[0] and 3 selects values()[2]. A 0, a negative
      // number or a number above the constant count indexes out of range and lands in the catch.
      try {
         // ordinals on the wire are 1-based
         return ChatArtifactViewEntry.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // null is returned only if fail returns instead of throwing.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ChatArtifactViewEntry) value);
   }

   public void write(@NonNull ChatArtifactViewEntry value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The first declared constant is written as 1, so reordering or inserting constants changes
      // the numbers that mean each constant on the wire.
      buf.putInt(value.ordinal() + 1);
   }
}
