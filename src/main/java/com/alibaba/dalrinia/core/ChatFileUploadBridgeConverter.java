/*
 * Passes ChatFileUploadBridge objects across the native boundary as raw pointers. lower returns
 * the pointer from uniffiClonePointer, and writeValue stores it as an 8-byte long in a buffer.
 * liftPointer and read each wrap a received pointer in a new ChatFileUploadBridge. Buffer-level
 * lifting and lowering go through FfiConverter.DefaultImpls, which calls back into read and write.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatFileUploadBridgeConverter implements FfiConverter {
   @NonNull
   public static final ChatFileUploadBridgeConverter INSTANCE = new ChatFileUploadBridgeConverter(0);

   public ChatFileUploadBridgeConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatFileUploadBridge)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeValue((ChatFileUploadBridge)value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      this.serializedSize((ChatFileUploadBridge)value);
      // A pointer always takes a fixed 8 bytes in the buffer, whatever the object.
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return this.liftPointer((Pointer)value);
   }

   @Override
   public ChatFileUploadBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatFileUploadBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long serializedSize(@NonNull ChatFileUploadBridge value) {
      value.getClass();
      return 8L;
   }

   @NonNull
   public ChatFileUploadBridge liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new ChatFileUploadBridge(pointer);
   }

   @NonNull
   public ChatFileUploadBridge liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatFileUploadBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull ChatFileUploadBridge value) {
      value.getClass();
      return value.uniffiClonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerWithHelper(@NonNull ChatFileUploadBridge ffiValue) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, ffiValue);
   }

   @Override
   @NonNull
   public ChatFileUploadBridge read(@NonNull ByteBuffer buf) {
      buf.getClass();
      // Takes the next 8 bytes as an address and wraps it as-is, so the buffer must hold a value
      // written by writeValue at this position.
      return new ChatFileUploadBridge(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return this.lower((ChatFileUploadBridge)value);
   }

   public void writeValue(@NonNull ChatFileUploadBridge value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Stores the address of the pointer returned by uniffiClonePointer as a long; read rebuilds
      // a Pointer from the same 8 bytes.
      buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()));
   }

   public ChatFileUploadBridgeConverter(int marker) {
   }
}
