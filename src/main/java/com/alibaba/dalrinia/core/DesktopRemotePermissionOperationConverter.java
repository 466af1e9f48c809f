/*
 * Moves DesktopRemotePermissionOperation objects over the FFI boundary by native pointer.
 * Outbound, lower returns the pointer from clonePointer, and writeOperation stores that pointer's
 * address as one 8-byte long. Inbound, liftPointer wraps a JNA Pointer directly, and read rebuilds
 * a Pointer from the stored long before wrapping it. Sizes are fixed at 8 bytes because only an
 * address is written.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemotePermissionOperationConverter implements FfiConverter {
   @NonNull
   public static final DesktopRemotePermissionOperationConverter INSTANCE = new DesktopRemotePermissionOperationConverter(0);

   public DesktopRemotePermissionOperationConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemotePermissionOperation) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeOperation((DesktopRemotePermissionOperation) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      this.sizeOfOperation((DesktopRemotePermissionOperation) obj);
      // Fixed at 8 for the single long address; sizeOfOperation is invoked only for its null
      // check.
      return 8L;
   }

   @Override
   public Object liftFfi(Object obj) {
      // The incoming FFI value is cast to a JNA Pointer and wrapped, with no buffer decoding.
      return this.liftPointer((Pointer) obj);
   }

   @Override
   public DesktopRemotePermissionOperation liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return (DesktopRemotePermissionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfOperation(@NonNull DesktopRemotePermissionOperation desktopRemotePermissionOperation) {
      desktopRemotePermissionOperation.getClass();
      return 8L;
   }

   @NonNull
   public DesktopRemotePermissionOperation liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new DesktopRemotePermissionOperation(pointer);
   }

   @NonNull
   public DesktopRemotePermissionOperation liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (DesktopRemotePermissionOperation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public Pointer lower(@NonNull DesktopRemotePermissionOperation desktopRemotePermissionOperation) {
      desktopRemotePermissionOperation.getClass();
      return desktopRemotePermissionOperation.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull DesktopRemotePermissionOperation desktopRemotePermissionOperation) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemotePermissionOperation);
   }

   @Override
   @NonNull
   public DesktopRemotePermissionOperation read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // Reads back the address writeOperation stored and wraps it in a new Pointer and a new
      // DesktopRemotePermissionOperation.
      return new DesktopRemotePermissionOperation(new Pointer(byteBuffer.getLong()));
   }

   @Override
   public Object lower(Object obj) {
      // Routes the generic lower to the typed overload, so the FFI value produced is a Pointer.
      return this.lower((DesktopRemotePermissionOperation) obj);
   }

   public void writeOperation(
      @NonNull DesktopRemotePermissionOperation desktopRemotePermissionOperation, @NonNull ByteBuffer byteBuffer
   ) {
      desktopRemotePermissionOperation.getClass();
      byteBuffer.getClass();
      // Stores the numeric address of the cloned pointer, using exactly the 8 bytes allocationSize
      // reports.
      byteBuffer.putLong(Pointer.nativeValue(desktopRemotePermissionOperation.clonePointer()));
   }

   public DesktopRemotePermissionOperationConverter(int i) {
   }
}
