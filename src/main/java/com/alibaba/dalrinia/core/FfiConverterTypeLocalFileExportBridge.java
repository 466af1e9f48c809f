package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a LocalFileExportBridge as its native pointer. Inside a buffer the pointer is stored as
 * an 8-byte address.
 */
public final class FfiConverterTypeLocalFileExportBridge implements FfiConverter {
   @NonNull3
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

   /**
    * Always 8, whatever the object; the typed overload also returns 8.
    */
   @Override
   public long allocationSize(Object o) {
      allocationSize((LocalFileExportBridge)o);
      return 8L;
   }

   @Override
   public Object lift(Object o) {
      return lift((Pointer)o);
   }

   @Override
   public LocalFileExportBridge liftFromRustBuffer(RustBuffer.ByValue value) {
      return (LocalFileExportBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull3 LocalFileExportBridge v) {
      return 8L;
   }

   /**
    * Builds a new wrapper around the pointer on every call rather than reusing an existing one.
    */
   @NonNull3
   public LocalFileExportBridge lift(@NonNull3 Pointer pointer) {
      return new LocalFileExportBridge(pointer);
   }

   @NonNull3
   public LocalFileExportBridge liftFromByteArray(@NonNull3 RustBuffer.ByValue value) {
      return (LocalFileExportBridge)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public Pointer lower(@NonNull3 LocalFileExportBridge value) {
      return value.getPointer();
   }

   @NonNull3
   public RustBuffer.ByValue toRustBuffer(@NonNull3 LocalFileExportBridge value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull3
   public LocalFileExportBridge read(@NonNull3 ByteBuffer buf) {
      // Reads the 8-byte address that writeTo put and wraps it in a new bridge.
      return new LocalFileExportBridge(new Pointer(buf.getLong()));
   }

   @Override
   public Object lower(Object o) {
      return lower((LocalFileExportBridge)o);
   }

   public void writeTo(@NonNull3 LocalFileExportBridge v, @NonNull3 ByteBuffer buffer) {
      // nativeValue gives the raw address as a long, the same width read takes with getLong.
      buffer.putLong(Pointer.nativeValue(v.getPointer()));
   }

   public FfiConverterTypeLocalFileExportBridge(int i) {
   }
}
