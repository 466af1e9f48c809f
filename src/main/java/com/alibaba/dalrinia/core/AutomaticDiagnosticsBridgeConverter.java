/*
 * Converts AutomaticDiagnosticsBridge objects to and from their native pointer form for the FFI
 * layer. lower hands out the pointer from bridge.clonePointer(), and liftPointer wraps an incoming
 * Pointer in a new bridge. Inside a ByteBuffer the same pointer travels as its raw 8-byte address,
 * through writeTo and read. The Object-typed overrides cast and forward to these typed methods,
 * and the RustBuffer paths are delegated to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class AutomaticDiagnosticsBridgeConverter implements FfiConverter {
   @NonNull
   public static final AutomaticDiagnosticsBridgeConverter INSTANCE = new AutomaticDiagnosticsBridgeConverter(0);

   public AutomaticDiagnosticsBridgeConverter() {}

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AutomaticDiagnosticsBridge) value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      this.writeTo((AutomaticDiagnosticsBridge) value, buffer);
   }

   // A pointer is always written as 8 bytes
   @Override
   public long allocationSize(Object value) {
      // The sizeOf result is discarded; the call only applies its null check before the fixed 8 is
      // returned.
      this.sizeOf((AutomaticDiagnosticsBridge) value);
      return 8L;
   }

   @Override
   public Object lift(Object value) {
      return this.liftPointer((Pointer) value);
   }

   @Override
   public AutomaticDiagnosticsBridge liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long sizeOf(@NonNull AutomaticDiagnosticsBridge bridge) {
      // Calling getClass() acts as a null check: a null bridge throws NullPointerException here.
      bridge.getClass();
      return 8L;
   }

   @NonNull
   public AutomaticDiagnosticsBridge liftPointer(@NonNull Pointer pointer) {
      pointer.getClass();
      return new AutomaticDiagnosticsBridge(pointer);
   }

   @NonNull
   public AutomaticDiagnosticsBridge liftHandle(@NonNull RustBuffer.ByValue value) {
      return (AutomaticDiagnosticsBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull AutomaticDiagnosticsBridge bridge) {
      bridge.getClass();
      // Uses clonePointer(), the same call writeTo uses, so the direct path and the buffered path
      // obtain the pointer the same way.
      return bridge.clonePointer();
   }

   @NonNull
   public RustBuffer.ByValue lowerHandle(@NonNull AutomaticDiagnosticsBridge bridge) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
   }

   @Override
   @NonNull
   public AutomaticDiagnosticsBridge read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // Reads back the 8-byte address stored by writeTo and wraps it in a new Pointer and a new
      // bridge, so each read yields a distinct Java object even for the same address.
      return new AutomaticDiagnosticsBridge(new Pointer(buffer.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return this.lower((AutomaticDiagnosticsBridge) value);
   }

   public void writeTo(@NonNull AutomaticDiagnosticsBridge bridge, @NonNull ByteBuffer buffer) {
      bridge.getClass();
      buffer.getClass();
      // Pointer.nativeValue turns the pointer into its raw long address, which fills exactly the 8
      // bytes that sizeOf reports.
      buffer.putLong(Pointer.nativeValue(bridge.clonePointer()));
   }

   public AutomaticDiagnosticsBridgeConverter(int i) {}
}
