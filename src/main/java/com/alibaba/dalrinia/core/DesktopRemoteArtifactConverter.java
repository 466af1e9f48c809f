/*
 * Converts DesktopRemoteArtifact objects to and from a native pointer for the FFI layer. lift
 * wraps an incoming Pointer, and lower hands out the pointer returned by uniffiClonePointer. read
 * and write move that same pointer through a ByteBuffer as its 8-byte address. The RustBuffer
 * methods all delegate to FfiConverter.DefaultImpls, which calls back into this converter's
 * sizing, read and write.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class DesktopRemoteArtifactConverter implements FfiConverter<DesktopRemoteArtifact, Pointer> {
   @NonNull
   public static final DesktopRemoteArtifactConverter INSTANCE = new DesktopRemoteArtifactConverter(0);

   public DesktopRemoteArtifactConverter() {
   }

   /**
    * The int marker is ignored, so this behaves like the no-argument constructor; INSTANCE is
    * built through it.
    */
   public DesktopRemoteArtifactConverter(int marker) {
   }

   public RustBuffer.ByValue lowerToRustBuffer(DesktopRemoteArtifact value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   public long allocationSize(DesktopRemoteArtifact value) {
      // calculateSize is called only for its null check on value; its result is dropped and the
      // fixed 8 bytes are returned.
      calculateSize(value);
      return 8L;
   }

   @Override
   public DesktopRemoteArtifact liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (DesktopRemoteArtifact)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   // An artifact is passed as a raw 8-byte pointer.
   public long calculateSize(@NonNull DesktopRemoteArtifact value) {
      value.getClass();
      return 8L;
   }

   @Override
   @NonNull
   public DesktopRemoteArtifact lift(@NonNull Pointer ptr) {
      ptr.getClass();
      return new DesktopRemoteArtifact(ptr);
   }

   @NonNull
   public DesktopRemoteArtifact liftRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (DesktopRemoteArtifact)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   @NonNull
   public Pointer lower(@NonNull DesktopRemoteArtifact value) {
      value.getClass();
      return value.uniffiClonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerArtifactToRustBuffer(@NonNull DesktopRemoteArtifact value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public DesktopRemoteArtifact read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // The long is taken as a native address, the reverse of write, so a value written and read
      // back wraps the address that write stored.
      return new DesktopRemoteArtifact(new Pointer(buf.getLong()));
   }

   @Override
   public void write(@NonNull DesktopRemoteArtifact value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // write gets its pointer through uniffiClonePointer, as lower does, so both paths hand over
      // pointers from the same source.
      buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
   }
}
