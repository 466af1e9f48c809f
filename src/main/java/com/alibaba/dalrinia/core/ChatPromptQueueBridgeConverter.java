/*
 * Carries ChatPromptQueueBridge objects across the FFI boundary as native pointers. Direct calls
 * work on Pointers: lower hands over the Pointer from the bridge's clonePointer, and
 * liftFromPointer wraps an incoming Pointer in a new bridge. Inside a serialized buffer the same
 * pointer travels as one 8-byte long, through writeTo and read. The Object-typed overrides cast
 * their argument and forward to these typed methods.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatPromptQueueBridgeConverter implements FfiConverter {
   @NonNull
   public static final ChatPromptQueueBridgeConverter INSTANCE = new ChatPromptQueueBridgeConverter(0);

   public ChatPromptQueueBridgeConverter() {}

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatPromptQueueBridge) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTo((ChatPromptQueueBridge) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((ChatPromptQueueBridge) value);
      // Eight bytes is the width of the single putLong in writeTo that stores the native address.
      return 8L;
   }

   @Override
   public Object liftFfi(Object value) {
      // The raw FFI value here is a Pointer rather than a RustBuffer, so it is wrapped directly
      // instead of going through DefaultImpls.
      return liftFromPointer((Pointer) value);
   }

   @Override
   public ChatPromptQueueBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ChatPromptQueueBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long allocationSize(@NonNull ChatPromptQueueBridge valueOfType) {
      return 8L;
   }

   @NonNull
   public ChatPromptQueueBridge liftFromPointer(@NonNull Pointer pointer) {
      return new ChatPromptQueueBridge(pointer);
   }

   @NonNull
   public ChatPromptQueueBridge liftFromRustBufferTyped(@NonNull RustBuffer.ByValue rbuf) {
      return (ChatPromptQueueBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull ChatPromptQueueBridge obj) {
      // The native side receives the pointer produced by clonePointer, not a reference to the
      // bridge object.
      return obj.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull ChatPromptQueueBridge value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ChatPromptQueueBridge read(@NonNull ByteBuffer buf) {
      // Rebuilds a Pointer from the 8-byte address that writeTo stored with Pointer.nativeValue.
      Pointer ptr = new Pointer(buf.getLong());
      return new ChatPromptQueueBridge(ptr);
   }

   @Override
   public Object lower(Object value) {
      return lower((ChatPromptQueueBridge) value);
   }

   // the bridge is serialized as its raw native address
   public void writeTo(@NonNull ChatPromptQueueBridge value, @NonNull ByteBuffer buf) {
      // Takes the address from clonePointer, the same source lower uses, so both paths pass the
      // same kind of pointer.
      buf.putLong(Pointer.nativeValue(value.clonePointer()));
   }

   /**
    * INSTANCE is built through this constructor, and its int argument is not stored.
    */
   public ChatPromptQueueBridgeConverter(int i) {}
}
