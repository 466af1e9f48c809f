package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

/**
 * Converts WorkspaceSeatStatus to and from a single int. The int is the constant's position in
 * declaration order, offset by one.
 */
public final class WorkspaceSeatStatusConverter implements FfiConverter {
   @NonNull3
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

   public long allocationSize(@NonNull3 WorkspaceSeatStatus value) {
      value.getClass();
      // The size is constant, at 4 bytes, whatever the constant. It must equal what write puts
      // with putInt.
      return 4L;
   }

   @NonNull3
   public WorkspaceSeatStatus liftValue(@NonNull3 RustBuffer.ByValue value) {
      return (WorkspaceSeatStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public WorkspaceSeatStatus liftPlain(@NonNull3 RustBuffer.ByValue value) {
      return (WorkspaceSeatStatus)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerValue(@NonNull3 WorkspaceSeatStatus value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerToBuffer(@NonNull3 WorkspaceSeatStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public WorkspaceSeatStatus read(@NonNull3 ByteBuffer buf) {
      buf.getClass();

      // Any int outside 1..values().length, including 0, raises an index exception that is handled
      // in the catch. It is never mapped to a default constant.
      try {
         // ordinals on the wire are 1-based
         return WorkspaceSeatStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((WorkspaceSeatStatus) value);
   }

   public void write(@NonNull3 WorkspaceSeatStatus value, @NonNull3 ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Adding or moving a constant shifts the numbers of those after it, so both sides of the
      // boundary need the same declaration order.
      buf.putInt(value.ordinal() + 1);
   }
}
