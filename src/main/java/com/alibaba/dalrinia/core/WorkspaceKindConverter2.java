/*
 * Encodes an optional WorkspaceKind as a presence byte, 0 for null and 1 for present. When
 * present, the byte is followed by the value as WorkspaceKindConverter writes it. The typed
 * methods share that layout, and the Object overrides cast and forward to them. lift and lower
 * pass whole buffers through FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class WorkspaceKindConverter2 implements FfiConverterRustBuffer {
   @NonNull
   public static final WorkspaceKindConverter2 INSTANCE = new WorkspaceKindConverter2(0);

   public WorkspaceKindConverter2() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceKind) obj);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeValue((WorkspaceKind) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((WorkspaceKind) value);
   }

   @Override
   public Object lift(Object value) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public final long allocationSize(@Nullable WorkspaceKind value) {
      if (value == null) {
         // Null takes only the one tag byte.
         return 1;
      }

      // A present value is counted as a fixed 5 bytes, tag included.
      return 5L;
   }

   public final @Nullable WorkspaceKind liftValue(@NonNull RustBuffer.ByValue rbuf) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @Nullable WorkspaceKind liftFromRustBufferRaw(@NonNull RustBuffer.ByValue rbuf) {
      return (WorkspaceKind) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public final @NonNull RustBuffer.ByValue lowerToBuffer(@Nullable WorkspaceKind value) {
      // Goes through the Object-typed override, whose cast back to WorkspaceKind accepts null.
      return lowerIntoRustBuffer(value);
   }

   public final @NonNull RustBuffer.ByValue lowerToRustBuffer(@Nullable WorkspaceKind value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public final @Nullable WorkspaceKind read(@NonNull ByteBuffer _buf) {
      // a leading zero byte marks an absent value
      if (_buf.get() == 0) {
         return null;
      }
      // Reached for any nonzero tag; WorkspaceKindConverter reads the rest.
      return WorkspaceKindConverter.INSTANCE.read(_buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((WorkspaceKind) value);
   }

   public final void writeValue(@Nullable WorkspaceKind value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte)0);
         return;
      }

      // The 1 tag goes in before the payload so read can check it first.
      buf.put((byte)1);

      WorkspaceKindConverter.INSTANCE.writeValue(value, buf);
   }

   /**
    * Ignores its argument; INSTANCE is built through it.
    */
   public WorkspaceKindConverter2(int marker) {
   }
}
