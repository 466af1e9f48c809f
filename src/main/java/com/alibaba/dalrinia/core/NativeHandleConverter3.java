/*
 * Carries DesktopRemoteHistorySubscription objects across the FFI boundary as native handles.
 * Outbound, lower passes on the pointer from cloneHandle, and writeHandle stores that pointer's
 * address as an 8-byte long. Inbound, liftPointer wraps an incoming JNA Pointer, and read turns a
 * stored long back into a Pointer before wrapping it. Every reported size is 8 bytes, the width of
 * that address.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class NativeHandleConverter3 implements FfiConverter {
   @NonNull
   public static final NativeHandleConverter3 INSTANCE = new NativeHandleConverter3(0);

   public NativeHandleConverter3() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHistorySubscription) obj);
   }

   @Override
   public void write(Object obj, ByteBuffer byteBuffer) {
      this.writeHandle((DesktopRemoteHistorySubscription) obj, byteBuffer);
   }

   @Override
   public long allocationSize(Object obj) {
      this.sizeOfHandle((DesktopRemoteHistorySubscription) obj);
      // Fixed at 8 for the single address; sizeOfHandle is called only to reject a null obj.
      return 8L;
   }

   @Override
   public Object liftFfi(Object obj) {
      // The FFI value for this type is a JNA Pointer, so it is wrapped directly without reading a
      // buffer.
      return this.liftPointer((Pointer) obj);
   }

   @Override
   public DesktopRemoteHistorySubscription liftFromRustBuffer(RustBuffer.ByValue byValue) {
      return (DesktopRemoteHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   public long sizeOfHandle(@NonNull DesktopRemoteHistorySubscription desktopRemoteHistorySubscription) {
      desktopRemoteHistorySubscription.getClass();
      return 8L;
   }

   @NonNull
   public DesktopRemoteHistorySubscription liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new DesktopRemoteHistorySubscription(pointer);
   }

   @NonNull
   public DesktopRemoteHistorySubscription liftBufferChecked(@NonNull RustBuffer.ByValue byValue) {
      return (DesktopRemoteHistorySubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
   }

   @NonNull
   public Pointer lower(@NonNull DesktopRemoteHistorySubscription desktopRemoteHistorySubscription) {
      desktopRemoteHistorySubscription.getClass();
      return desktopRemoteHistorySubscription.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerBufferChecked(@NonNull DesktopRemoteHistorySubscription desktopRemoteHistorySubscription) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, desktopRemoteHistorySubscription);
   }

   @Override
   @NonNull
   public DesktopRemoteHistorySubscription read(@NonNull ByteBuffer byteBuffer) {
      byteBuffer.getClass();
      // The long here is the address writeHandle stored; it becomes a new Pointer and then a new
      // subscription object.
      return new DesktopRemoteHistorySubscription(new Pointer(byteBuffer.getLong()));
   }

   @Override
   public Object lower(Object obj) {
      // Forwards to the typed lower so the generic FFI path hands back a Pointer.
      return this.lower((DesktopRemoteHistorySubscription) obj);
   }

   public void writeHandle(
      @NonNull DesktopRemoteHistorySubscription desktopRemoteHistorySubscription, @NonNull ByteBuffer byteBuffer
   ) {
      desktopRemoteHistorySubscription.getClass();
      byteBuffer.getClass();
      // Pointer.nativeValue gives the numeric address of the pointer from cloneHandle, so it fits
      // the 8 bytes allocationSize reserves.
      byteBuffer.putLong(Pointer.nativeValue(desktopRemoteHistorySubscription.cloneHandle()));
   }

   public NativeHandleConverter3(int i) {
   }
}
