/*
 * Passes ConnectorsChangeSubscription objects across the native boundary as raw JNA pointers, or
 * as an 8-byte address when they sit inside a buffer. Lowering and write both use the result of
 * cloneHandle rather than the wrapper's own pointer. Lifting and read wrap the incoming pointer in
 * a new ConnectorsChangeSubscription. Unlike the buffer-based converters, this one implements
 * FfiConverter directly and lowers to a Pointer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeNativeHandle implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeNativeHandle INSTANCE = new FfiConverterTypeNativeHandle(0);

   public FfiConverterTypeNativeHandle() {}

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ConnectorsChangeSubscription) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((ConnectorsChangeSubscription) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      sizeOf((ConnectorsChangeSubscription) value);
      // An address is stored as one 64-bit long, so every subscription takes 8 bytes.
      return 8L;
   }

   @Override
   public Object liftFfi(Object value) {
      // Routes the untyped value to the Pointer overload, which fails the cast for anything else.
      return liftFfi((Pointer) value);
   }

   @Override
   public ConnectorsChangeSubscription liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return (ConnectorsChangeSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long sizeOf(@NonNull ConnectorsChangeSubscription value) {
      return 8L;
   }

   @NonNull
   public ConnectorsChangeSubscription liftFfi(@NonNull Pointer pointer) {
      return new ConnectorsChangeSubscription(pointer);
   }

   @NonNull
   public ConnectorsChangeSubscription liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
      return (ConnectorsChangeSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public Pointer lower(@NonNull ConnectorsChangeSubscription value) {
      return value.cloneHandle();
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoBuffer(@NonNull ConnectorsChangeSubscription value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public ConnectorsChangeSubscription read(@NonNull ByteBuffer buf) {
      // The long is turned back into a JNA Pointer, the reverse of write's Pointer.nativeValue.
      return new ConnectorsChangeSubscription(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object value) {
      return lower((ConnectorsChangeSubscription) value);
   }

   public void write(@NonNull ConnectorsChangeSubscription value, @NonNull ByteBuffer buf) {
      // cloneHandle is called once per write, just as lower calls it once per lowering.
      buf.putLong(Pointer.nativeValue(value.cloneHandle()));
   }

   public FfiConverterTypeNativeHandle(int marker) {}
}
