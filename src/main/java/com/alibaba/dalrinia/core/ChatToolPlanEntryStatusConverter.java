/*
 * Encodes ChatToolPlanEntryStatus as a 4-byte integer equal to its ordinal plus one, and decodes
 * that integer back to the constant. read and write work directly on a ByteBuffer. The lift and
 * lower variants route RustBuffer values through FfiConverter.DefaultImpls with this converter,
 * and the Object-typed overrides cast, then call the typed ones. The class keeps no state, so the
 * single INSTANCE serves all calls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class ChatToolPlanEntryStatusConverter implements FfiConverter {
   @NonNull
   public static final ChatToolPlanEntryStatusConverter INSTANCE = new ChatToolPlanEntryStatusConverter(0);

   public ChatToolPlanEntryStatusConverter() {
   }

   public long computeSize(@NonNull ChatToolPlanEntryStatus value) {
      // getClass() on null throws NullPointerException, which serves as the argument check; the
      // size does not depend on which status it is.
      value.getClass();
      return 4L;
   }

   @NonNull
   public ChatToolPlanEntryStatus liftValue(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ChatToolPlanEntryStatus liftValueCompat(@NonNull RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ChatToolPlanEntryStatus value) {
      return lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull ChatToolPlanEntryStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatToolPlanEntryStatus read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Enum values are encoded as their 1-based ordinal.
      try {
         // Subtracting one turns the 1-based tag into an array index: tag 1 becomes index 0. A tag
         // of 0 gives index -1, which throws ArrayIndexOutOfBoundsException and is handled below.
         // Changing the order of the enum constants changes the meaning of stored tags.
         return ChatToolPlanEntryStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Reports the out-of-range tag with the index exception attached as the cause.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   public void write(@NonNull ChatToolPlanEntryStatus value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The last constant, with ordinal n-1, is written as n, so valid tags run from 1 to the
      // constant count.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public ChatToolPlanEntryStatus lift(RustBuffer.ByValue value) {
      return (ChatToolPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ChatToolPlanEntryStatus liftFfi(Object value) {
      return (ChatToolPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerToRustBuffer((ChatToolPlanEntryStatus) value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatToolPlanEntryStatus) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatToolPlanEntryStatus) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The computeSize call only rejects null or a wrong type; the size is a constant 4.
      computeSize((ChatToolPlanEntryStatus) value);
      return 4L;
   }

   @Override
   public ChatToolPlanEntryStatus liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatToolPlanEntryStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public ChatToolPlanEntryStatusConverter(int ignored) {
   }
}
