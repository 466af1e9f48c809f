/*
 * Moves a LocalFileExportBridge across the native boundary as a raw pointer. lower returns the
 * wrapped Pointer, lift wraps a Pointer in a new LocalFileExportBridge, and inside a buffer the
 * pointer travels as its 8-byte address. Both allocationSize methods return 8 for any value.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeLocalFileExportBridge implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeLocalFileExportBridge INSTANCE = new FfiConverterTypeLocalFileExportBridge(0);

   public FfiConverterTypeLocalFileExportBridge() {
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFileExportBridge)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((LocalFileExportBridge)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // The typed call's result is discarded; 8 is returned directly because every bridge occupies
      // one long.
      allocationSize((LocalFileExportBridge)o);
      return 8L;
   }

   /**
    * Unlike the other converters here, the Object form of lift expects a Pointer, not a
    * RustBuffer, and any other argument fails the cast.
    */
   @Override
   public Object lift(Object o) {
      return lift((Pointer)o);
   }

   @Override
   public LocalFileExportBridge liftFromRustBuffer(RustBuffer.ByValue value) {
      return (LocalFileExportBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull LocalFileExportBridge v) {
      return 8L;
   }

   @NonNull
   public LocalFileExportBridge lift(@NonNull Pointer pointer) {
      return new LocalFileExportBridge(pointer);
   }

   @NonNull
   public LocalFileExportBridge liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (LocalFileExportBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Pointer lower(@NonNull LocalFileExportBridge value) {
      return value.getPointer();
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull LocalFileExportBridge value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public LocalFileExportBridge read(@NonNull ByteBuffer buf) {
      // Reads the 8-byte address that writeTo puts and wraps it, so each read creates a new
      // LocalFileExportBridge object for the same address.
      return new LocalFileExportBridge(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object o) {
      return lower((LocalFileExportBridge)o);
   }

   public void writeTo(@NonNull LocalFileExportBridge v, @NonNull ByteBuffer buffer) {
      buffer.putLong(Pointer.nativeValue(v.getPointer()));
   }

   public FfiConverterTypeLocalFileExportBridge(int i) {
   }
}
