/*
 * Encodes ChatPlanEntryStatus values for the native boundary as one 4-byte int that holds the
 * enum's ordinal plus one, and decodes them by undoing that offset. The Object-typed overrides
 * cast their argument and forward to the typed write, sizeOf and lowering methods. Every lift path
 * goes through FfiConverter.DefaultImpls.liftFromRustBuffer with this converter. read and write
 * have to stay exact mirrors, because the plus-one offset is the only thing both sides agree on.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeChatPlanEntryStatus implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeChatPlanEntryStatus INSTANCE = new FfiConverterTypeChatPlanEntryStatus(0);

   public FfiConverterTypeChatPlanEntryStatus() {}

   @Override
   public ChatPlanEntryStatus lift(RustBuffer.ByValue value) {
      return (ChatPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPlanEntryStatus) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatPlanEntryStatus) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((ChatPlanEntryStatus) value);
      // Every status takes the same 4 bytes, so the size never depends on which constant is
      // passed.
      return 4L;
   }

   @Override
   public ChatPlanEntryStatus liftFfi(Object value) {
      return (ChatPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatPlanEntryStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOf(@NonNull ChatPlanEntryStatus value) {
      return 4L;
   }

   @NonNull
   public ChatPlanEntryStatus liftValue(@NonNull RustBuffer.ByValue value) {
      return (ChatPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatPlanEntryStatus liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull ChatPlanEntryStatus value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ChatPlanEntryStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPlanEntryStatus read(@NonNull ByteBuffer buf) {
      // Subtracting one maps wire value 1 to the first constant. For example, a wire 3 selects
      // values()[2], while a wire 0 gives index -1 and lands in the catch.
      int ordinal = buf.getInt() - 1;
      try {
         return ChatPlanEntryStatus.values()[ordinal];
      } catch (IndexOutOfBoundsException e) {
         // Any wire value outside 1 to the number of constants is reported as a runtime failure,
         // and the null return is reached only if that helper returns normally.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatPlanEntryStatus) value);
   }

   public void write(@NonNull ChatPlanEntryStatus value, @NonNull ByteBuffer buf) {
      // The ordinal is shifted up by one so that write produces exactly what read subtracts again.
      // Reordering the enum constants changes every encoded value.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeChatPlanEntryStatus(int marker) {}
}
