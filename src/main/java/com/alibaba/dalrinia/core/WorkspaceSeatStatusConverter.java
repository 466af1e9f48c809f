/*
 * Carries the WorkspaceSeatStatus enum over the FFI boundary as a single 4-byte int: the
 * constant's declaration position, counted from 1. write and read apply opposite adjustments of
 * one to ordinal() and to the values() index, and allocationSize reports the fixed width. The
 * Object-typed overrides cast their argument or delegate to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WorkspaceSeatStatusConverter implements FfiConverter {
   @NonNull
   public static final WorkspaceSeatStatusConverter INSTANCE = new WorkspaceSeatStatusConverter();

   @Override
   public WorkspaceSeatStatus lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object output) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceSeatStatus) output);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.write((WorkspaceSeatStatus) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // A non-WorkspaceSeatStatus argument fails the cast with ClassCastException.
      return this.allocationSize((WorkspaceSeatStatus) value);
   }

   @Override
   public WorkspaceSeatStatus liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiValue);
   }

   @Override
   public WorkspaceSeatStatus liftFromRustBuffer(RustBuffer.ByValue buf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   public long allocationSize(@NonNull WorkspaceSeatStatus value) {
      value.getClass();
      // Always four bytes; the value is only checked for null.
      return 4L;
   }

   @NonNull
   public WorkspaceSeatStatus liftValue(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceSeatStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WorkspaceSeatStatus liftPlain(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceSeatStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WorkspaceSeatStatus value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull WorkspaceSeatStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WorkspaceSeatStatus read(@NonNull ByteBuffer buf) {
      buf.getClass();

      // values() returns the constants in declaration order, so a wire 2 decodes to the second
      // declared status. An int outside 1..count is caught below.
      try {
         // ordinals on the wire are 1-based
         return WorkspaceSeatStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         // Only reached if fail does not throw; null is then returned.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WorkspaceSeatStatus) value);
   }

   public void write(@NonNull WorkspaceSeatStatus value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // The putInt moves buf forward by four bytes, so a following field is written after it.
      buf.putInt(value.ordinal() + 1);
   }
}
