/*
 * Translates WorkspaceSelectionStage constants to and from a 4-byte integer in FFI buffers. The
 * translation is ordinal plus one on write and values()[int - 1] on read. Lift and lower calls, in
 * both typed and Object-typed forms, hand this converter to FfiConverter.DefaultImpls. The Object
 * overrides cast to the enum first. With no fields, the shared INSTANCE is interchangeable with
 * any other instance.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WorkspaceSelectionStageConverter implements FfiConverter {
   @NonNull
   public static final WorkspaceSelectionStageConverter INSTANCE = new WorkspaceSelectionStageConverter(0);

   public WorkspaceSelectionStageConverter() {
   }

   @Override
   public WorkspaceSelectionStage lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((WorkspaceSelectionStage) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((WorkspaceSelectionStage) value);
      // The result of the typed call is discarded and 4 is returned directly; the cast still
      // throws ClassCastException for a non-WorkspaceSelectionStage argument.
      return 4L;
   }

   @Override
   public WorkspaceSelectionStage lift(Object value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public WorkspaceSelectionStage liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // Enum values are sent as a 4-byte ordinal.
   public long allocationSize(@NonNull WorkspaceSelectionStage value) {
      return 4L;
   }

   @NonNull
   public WorkspaceSelectionStage liftValue(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceSelectionStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WorkspaceSelectionStage liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (WorkspaceSelectionStage) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull WorkspaceSelectionStage value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WorkspaceSelectionStage value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public WorkspaceSelectionStage read(@NonNull ByteBuffer buf) {
      try {
         // For an int of 1 this returns the first declared stage. Zero or a value past the last
         // constant falls outside values(), and the resulting exception is handed to
         // ExceptionUtils2.throwAsRuntime.
         return WorkspaceSelectionStage.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer(value);
   }

   /**
    * The wire number follows declaration order, so inserting a stage before existing ones changes
    * the numbers they are sent as.
    */
   public void write(@NonNull WorkspaceSelectionStage value, @NonNull ByteBuffer buf) {
      // Ordinals are 1-based on the wire.
      buf.putInt(value.ordinal() + 1);
   }

   public WorkspaceSelectionStageConverter(int marker) {
   }
}
