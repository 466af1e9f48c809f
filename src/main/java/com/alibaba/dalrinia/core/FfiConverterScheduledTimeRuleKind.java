/*
 * Maps ScheduledTimeRuleKind constants to and from a four-byte integer in a RustBuffer. write
 * stores ordinal() + 1, and read subtracts one to index values(), so the declaration order of the
 * enum constants is part of the byte format. The size is a constant 4, and the lift and lower
 * methods cast and forward to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterScheduledTimeRuleKind implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterScheduledTimeRuleKind INSTANCE = new FfiConverterScheduledTimeRuleKind(0);

   public FfiConverterScheduledTimeRuleKind() {
   }

   @Override
   public ScheduledTimeRuleKind lift(RustBuffer.ByValue value) {
      return (ScheduledTimeRuleKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTimeRuleKind)value);
   }

   // enum values always take four bytes
   public long enumSize(@NonNull ScheduledTimeRuleKind value) {
      return 4L;
   }

   @NonNull
   public ScheduledTimeRuleKind liftValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledTimeRuleKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ScheduledTimeRuleKind liftOwnedValue(@NonNull RustBuffer.ByValue value) {
      return (ScheduledTimeRuleKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull ScheduledTimeRuleKind value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerOwnedValue(@NonNull ScheduledTimeRuleKind value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledTimeRuleKind read(@NonNull ByteBuffer buf) {
      try {
         // ordinals are stored one-based
         return ScheduledTimeRuleKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Turns the bad index into a runtime failure through ExceptionUtils2, passing the caught
         // exception along with the message.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledTimeRuleKind)value);
   }

   public void write(@NonNull ScheduledTimeRuleKind value, @NonNull ByteBuffer buf) {
      // Example: the first constant (ordinal 0) is written as 1, and the third as 3.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((ScheduledTimeRuleKind)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // enumSize's result is ignored; the size is returned here as the literal 4.
      this.enumSize((ScheduledTimeRuleKind)value);
      return 4L;
   }

   @Override
   public ScheduledTimeRuleKind liftFfi(Object value) {
      return (ScheduledTimeRuleKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public ScheduledTimeRuleKind liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ScheduledTimeRuleKind)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Constructor used to build INSTANCE; the int argument is not used.
    */
   public FfiConverterScheduledTimeRuleKind(int i) {
   }
}
