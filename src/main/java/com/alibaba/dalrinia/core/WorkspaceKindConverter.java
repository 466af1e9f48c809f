/*
 * Converts WorkspaceKind constants to and from a single 4-byte integer based on each constant's
 * declaration position. writeInto and read undo each other, and sizeOf and allocationSize report
 * the fixed 4 bytes. The RustBuffer lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls. Changing the order of the enum's constants changes which integer each
 * constant maps to, so any encoded data must match the current order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WorkspaceKindConverter implements FfiConverter {
   @NonNull
   public static final WorkspaceKindConverter INSTANCE = new WorkspaceKindConverter(0);

   public WorkspaceKindConverter() {
   }

   public WorkspaceKindConverter(int marker) {
   }

   @Override
   public WorkspaceKind liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public WorkspaceKind lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBuffer(@NonNull WorkspaceKind value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public long allocationSize(Object value) {
      // The result of sizeOf is not used, but the cast still rejects a value of another type; the
      // size is a constant 4.
      this.sizeOf((WorkspaceKind) value);
      return 4L;
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeInto((WorkspaceKind) value, buf);
   }

   @Override
   @NonNull
   public WorkspaceKind read(@NonNull ByteBuffer buf) {
      // Enum values are written as ordinal + 1
      try {
         // Example: a stored 2 selects index 1, the second constant; a stored 0 gives index -1,
         // which is out of bounds.
         return WorkspaceKind.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // An out-of-range integer is passed to fail together with the caught exception.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public WorkspaceKind liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public WorkspaceKind liftFromRustBufferAlt(@NonNull RustBuffer.ByValue rbuf) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBufferAlt(@NonNull WorkspaceKind value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   public long sizeOf(@NonNull WorkspaceKind value) {
      // The size does not depend on which constant is passed.
      return 4L;
   }

   public void writeInto(@NonNull WorkspaceKind value, @NonNull ByteBuffer buf) {
      // Adding one means 0 is never written; the first constant is stored as 1.
      buf.putInt(value.ordinal() + 1);
   }
}
