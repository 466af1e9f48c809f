/*
 * Converts ChatComposerBridge objects to and from a native pointer. The pointer is passed directly
 * through lift and lower, or stored as an eight-byte address in a byte buffer through read and
 * write. The Object-typed overrides cast and forward to the typed methods. The RustBuffer paths go
 * through FfiConverter.DefaultImpls, which works with this instance's allocationSize, write and
 * read.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class ChatComposerBridgeConverter implements FfiConverter {
   /**
    * Shared instance built through the int constructor, whose argument is ignored.
    */
   @NonNull
   public static final ChatComposerBridgeConverter INSTANCE = new ChatComposerBridgeConverter(0);

   public ChatComposerBridgeConverter() {
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatComposerBridge) o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      write((ChatComposerBridge) o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed call runs only for its cast. The size is a fixed eight bytes for every bridge.
      allocationSize((ChatComposerBridge) o);
      return 8L;
   }

   @Override
   public Object lift(Object o) {
      return lift((Pointer) o);
   }

   @Override
   public ChatComposerBridge liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatComposerBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull ChatComposerBridge bridge) {
      return 8L;
   }

   @NonNull
   public ChatComposerBridge lift(@NonNull Pointer pointer) {
      return new ChatComposerBridge(pointer);
   }

   @NonNull
   public ChatComposerBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull ChatComposerBridge bridge) {
      return bridge.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull ChatComposerBridge bridge) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
   }

   @Override
   @NonNull
   public ChatComposerBridge read(@NonNull ByteBuffer buffer) {
      // Reads the eight bytes that write puts down and wraps them in a new bridge, so reads and
      // writes must stay in step on the same buffer position.
      return new ChatComposerBridge(new Pointer(buffer.getLong()));
   }

   @Override
   public Object lower(Object o) {
      return lower((ChatComposerBridge) o);
   }

   public void write(@NonNull ChatComposerBridge bridge, @NonNull ByteBuffer buffer) {
      // Stores the native address of the pointer from clonePointer, the same call that lower
      // returns.
      buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
   }

   public ChatComposerBridgeConverter(int i) {
   }
}
