/*
 * Passes DesktopRemoteArtifactOperation objects across the FFI boundary as native pointers rather
 * than as serialized fields. lower and writeOperation both hand out the pointer returned by
 * clonePointer, lower as a JNA Pointer and writeOperation as its raw 8-byte address. liftPointer
 * and read wrap an incoming pointer or address in a new DesktopRemoteArtifactOperation. Because
 * the written form is one address, every reported size is 8 bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemoteArtifactOperationConverter implements FfiConverter {
   @NonNull
   public static final DesktopRemoteArtifactOperationConverter INSTANCE = new DesktopRemoteArtifactOperationConverter(0);

   public DesktopRemoteArtifactOperationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactOperation) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeOperation((DesktopRemoteArtifactOperation) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      // Always 8, the width of the long address writeOperation stores; sizeOfOperation is called
      // only for its null check.
      this.sizeOfOperation((DesktopRemoteArtifactOperation) obj);
      return 8L;
   }

   @Override
   public Object liftFfi(Object obj) {
      // The raw FFI value here is a JNA Pointer, not a RustBuffer, so it is wrapped directly
      // instead of being read from a buffer.
      return this.liftPointer((Pointer) obj);
   }

   @Override
   public DesktopRemoteArtifactOperation liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return (DesktopRemoteArtifactOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfOperation(@NonNull DesktopRemoteArtifactOperation desktopRemoteArtifactOperation) {
      desktopRemoteArtifactOperation.getClass();
      return 8L;
   }

   @NonNull
   public DesktopRemoteArtifactOperation liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new DesktopRemoteArtifactOperation(pointer);
   }

   @NonNull
   public DesktopRemoteArtifactOperation liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (DesktopRemoteArtifactOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public Pointer lower(@NonNull DesktopRemoteArtifactOperation desktopRemoteArtifactOperation) {
      desktopRemoteArtifactOperation.getClass();
      return desktopRemoteArtifactOperation.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull DesktopRemoteArtifactOperation desktopRemoteArtifactOperation) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteArtifactOperation);
   }

   @Override
   @NonNull
   public DesktopRemoteArtifactOperation read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // The long read here is the address writeOperation stored; it is turned back into a JNA
      // Pointer before wrapping.
      return new DesktopRemoteArtifactOperation(new Pointer(byteBuffer.getLong()));
   }

   @Override
   public Object lower(Object obj) {
      // Forwards to the typed lower, so the generic FFI path receives a Pointer rather than a
      // RustBuffer.
      return this.lower((DesktopRemoteArtifactOperation) obj);
   }

   public void writeOperation(
      @NonNull DesktopRemoteArtifactOperation desktopRemoteArtifactOperation, @NonNull ByteBuffer byteBuffer
   ) {
      desktopRemoteArtifactOperation.getClass();
      byteBuffer.getClass();
      // Pointer.nativeValue yields the numeric address of the cloned pointer, which fits the 8
      // bytes allocationSize reserves.
      byteBuffer.putLong(Pointer.nativeValue(desktopRemoteArtifactOperation.clonePointer()));
   }

   public DesktopRemoteArtifactOperationConverter(int i) {
   }
}
