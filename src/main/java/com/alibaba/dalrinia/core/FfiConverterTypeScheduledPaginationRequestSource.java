/*
 * Maps ScheduledPaginationRequestSource constants to a four-byte integer equal to the ordinal plus
 * one, and back. write puts ordinal()+1, read indexes values() with the integer minus one, and
 * every value measures four bytes. The declaration order of the constants therefore fixes the wire
 * numbers, so reordering or inserting a constant changes what each one is sent as. Object-typed
 * entry points cast and forward. RustBuffer lifting and lowering are delegated to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.RustBuffer.ByValue;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeScheduledPaginationRequestSource implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeScheduledPaginationRequestSource INSTANCE = new FfiConverterTypeScheduledPaginationRequestSource(0);

   public FfiConverterTypeScheduledPaginationRequestSource() {
   }

   @Override
   public ScheduledPaginationRequestSource lift(ByValue value) {
      return (ScheduledPaginationRequestSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledPaginationRequestSource)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.write((ScheduledPaginationRequestSource)value, buf);
   }

   /**
    * Gives four for any value, the same figure sizeOf returns.
    */
   @Override
   public long allocationSize(final Object value) {
      this.sizeOf((ScheduledPaginationRequestSource)value);
      return 4L;
   }

   @Override
   public ScheduledPaginationRequestSource liftFfi(final Object value) {
      return (ScheduledPaginationRequestSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (ByValue)value);
   }

   @Override
   public ScheduledPaginationRequestSource liftFromRustBuffer(final ByValue value) {
      return (ScheduledPaginationRequestSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ScheduledPaginationRequestSource value) {
      // Every value is encoded as a four-byte ordinal.
      return 4L;
   }

   @NonNull
   public ScheduledPaginationRequestSource liftValue(@NonNull ByValue buf) {
      return (ScheduledPaginationRequestSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public ScheduledPaginationRequestSource liftValueFromRustBuffer(@NonNull ByValue rbuf) {
      return (ScheduledPaginationRequestSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public ByValue lowerValueIntoRustBuffer(@NonNull ScheduledPaginationRequestSource value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public ByValue lowerValue(@NonNull ScheduledPaginationRequestSource value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ScheduledPaginationRequestSource read(@NonNull ByteBuffer buffer) {
      try {
         // Wire value 1 picks the first constant. Zero, a negative value, or a value past the last
         // constant indexes outside values() and throws ArrayIndexOutOfBoundsException, a subclass
         // of the caught IndexOutOfBoundsException.
         return ScheduledPaginationRequestSource.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The caught exception goes to ExceptionUtils2.throwAsRuntime with the message; null is
         // returned only if that call returns.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public ByValue lower(Object value) {
      return this.lowerToRustBuffer((ScheduledPaginationRequestSource)value);
   }

   public void write(@NonNull ScheduledPaginationRequestSource value, @NonNull ByteBuffer buf) {
      // Example: the third constant has ordinal 2 and is written as 3, which read maps back to
      // index 2.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeScheduledPaginationRequestSource(int i) {
   }
}
