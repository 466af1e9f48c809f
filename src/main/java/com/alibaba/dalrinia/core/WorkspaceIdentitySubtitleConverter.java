/*
 * Encodes the WorkspaceIdentitySubtitle enum as one four-byte int holding its ordinal plus one. It
 * decodes by indexing values() with that int minus one. allocationSize is a fixed four for every
 * constant. Reordering the enum constants changes the number each one is written as.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WorkspaceIdentitySubtitleConverter implements FfiConverterRustBuffer {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final WorkspaceIdentitySubtitleConverter INSTANCE = new WorkspaceIdentitySubtitleConverter(0);

   public WorkspaceIdentitySubtitleConverter() {
   }

   @Override
   public WorkspaceIdentitySubtitle lift(RustBuffer.ByValue value) {
      return (WorkspaceIdentitySubtitle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceIdentitySubtitle) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((WorkspaceIdentitySubtitle) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      allocationSize((WorkspaceIdentitySubtitle) o);
      // The typed call's result is dropped and the fixed four is returned directly.
      return 4L;
   }

   @Override
   public WorkspaceIdentitySubtitle lift(Object o) {
      return (WorkspaceIdentitySubtitle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
   }

   @Override
   public WorkspaceIdentitySubtitle liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WorkspaceIdentitySubtitle) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull WorkspaceIdentitySubtitle subtitle) {
      return 4L;
   }

   @NonNull
   public WorkspaceIdentitySubtitle liftValue(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public WorkspaceIdentitySubtitle liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull WorkspaceIdentitySubtitle subtitle) {
      return lowerIntoRustBuffer(subtitle);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull WorkspaceIdentitySubtitle subtitle) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, subtitle);
   }

   @Override
   @NonNull
   public WorkspaceIdentitySubtitle read(@NonNull ByteBuffer buffer) {
      try {
         // enum values are written one-based
         return WorkspaceIdentitySubtitle.values()[buffer.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // null is returned only if fail returns.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerIntoRustBuffer((WorkspaceIdentitySubtitle) o);
   }

   public void write(@NonNull WorkspaceIdentitySubtitle subtitle, @NonNull ByteBuffer buffer) {
      // Example: the constant with ordinal 0 is written as 1.
      buffer.putInt(subtitle.ordinal() + 1);
   }

   public WorkspaceIdentitySubtitleConverter(int i) {
   }
}
