/*
 * Encodes an ItemGroup in a RustBuffer as an 8-byte id, then its phase, then its sequence of
 * entries. Phase and entries are delegated to their own converters. writeGroup and read keep the
 * same order, and groupSize adds up the same three parts. Every lift and lower path goes through a
 * RustBuffer using FfiConverter.DefaultImpls, which relies on allocationSize, write and read.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import com.alibaba.dalrinia.core.ItemGroup;
import android.annotation.NonNull;

// Implements FfiConverterRustBuffer

public final class ItemGroupConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final ItemGroupConverter INSTANCE = new ItemGroupConverter();

   @Override
   public Object lift(final RustBuffer.ByValue value) {
      return (ItemGroup)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(final Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ItemGroup)value);
   }

   @Override
   public void write(final Object value, final ByteBuffer buf) {
      this.writeGroup((ItemGroup)value, buf);
   }

   @Override
   public long allocationSize(final Object value) {
      return this.groupSize((ItemGroup)value);
   }

   @Override
   public Object liftFfi(final Object value) {
      // ItemGroup crosses the boundary only as a RustBuffer, so liftFfi expects a
      // RustBuffer.ByValue.
      return (ItemGroup)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftFromRustBuffer(final RustBuffer.ByValue value) {
      return (ItemGroup)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // The id is a long and takes 8 bytes
   public long groupSize(@NonNull final ItemGroup value) {
      // The terms are added in a different order from the one they are written in, which does not
      // change the total. For example, if the phase takes 4 bytes and the items take 20, the group
      // needs 4 + 8 + 20 = 32 bytes.
      return FfiConverterTypeDesktopRemoteArtifactListPhase.INSTANCE.sizeOf(value.phase) + 8L
         + FfiConverterSequenceDesktopRemoteArtifactListEntry.INSTANCE.allocationSize(value.items);
   }

   @NonNull
   public ItemGroup liftDirect(@NonNull final RustBuffer.ByValue value) {
      return (ItemGroup)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ItemGroup liftAlt(@NonNull final RustBuffer.ByValue value) {
      return (ItemGroup)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull final ItemGroup value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerAlt(@NonNull final ItemGroup value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ItemGroup read(@NonNull final ByteBuffer buf) {
      // The id is read first, then the phase, then the items, matching writeGroup. Java's
      // left-to-right argument evaluation keeps the reads in that order.
      return new ItemGroup(
         buf.getLong(),
         FfiConverterTypeDesktopRemoteArtifactListPhase.INSTANCE.read(buf),
         FfiConverterSequenceDesktopRemoteArtifactListEntry.INSTANCE.read(buf)
      );
   }

   @Override
   public RustBuffer.ByValue lower(final Object value) {
      return this.lowerToRustBuffer((ItemGroup)value);
   }

   public void writeGroup(@NonNull final ItemGroup value, @NonNull final ByteBuffer buf) {
      // The id goes first, so the first 8 bytes of every encoded group are its id.
      buf.putLong(value.id);
      FfiConverterTypeDesktopRemoteArtifactListPhase.INSTANCE.writeValue(value.phase, buf);
      // The items go last, and their converter alone decides how many bytes follow the phase.
      FfiConverterSequenceDesktopRemoteArtifactListEntry.INSTANCE.write(value.items, buf);
   }
}
