/*
 * Passes ChatModelSelectionBridge objects across the boundary as raw JNA Pointers rather than as
 * serialized fields. Lifting wraps a Pointer in a new bridge, and lowering returns the bridge's
 * clonePointer() result. Inside a buffer the pointer is stored as its 8-byte native address, which
 * is why every size here is 8. Unlike the record converters, lift takes a Pointer and lower
 * returns one, so the Object overrides cast to Pointer and to ChatModelSelectionBridge.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeHandle2 implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeHandle2 INSTANCE = new FfiConverterTypeHandle2(0);

   public FfiConverterTypeHandle2() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatModelSelectionBridge) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ChatModelSelectionBridge) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((ChatModelSelectionBridge) value);
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return lift((Pointer) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull ChatModelSelectionBridge value) {
      return 8L;
   }

   @NonNull
   public ChatModelSelectionBridge lift(@NonNull Pointer pointer) {
      return new ChatModelSelectionBridge(pointer);
   }

   @NonNull
   public ChatModelSelectionBridge liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull ChatModelSelectionBridge value) {
      return value.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@NonNull ChatModelSelectionBridge value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatModelSelectionBridge read(@NonNull ByteBuffer buf) {
      // Rebuilds a Pointer from the 8-byte address that write puts, using the JNA Pointer(long)
      // constructor.
      return new ChatModelSelectionBridge(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return lower((ChatModelSelectionBridge) value);
   }

   public void write(@NonNull ChatModelSelectionBridge value, @NonNull ByteBuffer buf) {
      // Pointer.nativeValue yields the raw address of the cloned pointer as a long.
      buf.putLong(Pointer.nativeValue(value.clonePointer()));
   }

   public FfiConverterTypeHandle2(int i) {
   }
}
