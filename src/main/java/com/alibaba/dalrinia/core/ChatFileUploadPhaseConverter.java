/*
 * Converts ChatFileUploadPhase constants to and from a fixed 4-byte integer tag equal to the
 * constant's ordinal plus one. read and write do the actual encoding on a ByteBuffer. The lift and
 * lower methods pass this converter to the shared FfiConverter.DefaultImpls helpers for RustBuffer
 * values, and the Object-typed overrides cast and forward to the typed versions. The converter
 * keeps no state, so the one INSTANCE can serve every caller.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatFileUploadPhaseConverter implements FfiConverter {
   @NonNull
   public static final ChatFileUploadPhaseConverter INSTANCE = new ChatFileUploadPhaseConverter(0);

   public ChatFileUploadPhaseConverter() {
   }

   public long computeSize(@NonNull ChatFileUploadPhase value) {
      // getClass() throws NullPointerException on a null value, so this line acts as the non-null
      // check; every constant needs the same 4 bytes.
      value.getClass();
      return 4L;
   }

   @NonNull
   public ChatFileUploadPhase liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ChatFileUploadPhase liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatFileUploadPhase value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatFileUploadPhase value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatFileUploadPhase read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Enum values are encoded as their 1-based ordinal.
      try {
         // getInt consumes 4 bytes. Tag 1 maps to index 0, the first declared constant. A tag of
         // 0, a negative tag or one above the constant count raises
         // ArrayIndexOutOfBoundsException, which is caught below. Reordering the enum constants
         // changes which tag means which phase.
         return ChatFileUploadPhase.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The caught exception is passed along as the cause together with the message.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   public void write(@NonNull ChatFileUploadPhase value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Ordinal 0 is written as 1, mirroring the minus one in read.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public ChatFileUploadPhase lift(RustBuffer.ByValue value) {
      return (ChatFileUploadPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatFileUploadPhase liftFfi(Object value) {
      return (ChatFileUploadPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatFileUploadPhase) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFileUploadPhase) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatFileUploadPhase) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // computeSize is called here only for its null check; the size returned is fixed at 4.
      computeSize((ChatFileUploadPhase) value);
      return 4L;
   }

   @Override
   public ChatFileUploadPhase liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatFileUploadPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public ChatFileUploadPhaseConverter(int ignored) {
   }
}
