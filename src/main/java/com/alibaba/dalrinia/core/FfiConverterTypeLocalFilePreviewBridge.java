package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Converter for LocalFilePreviewBridge handles, which cross the boundary as native pointers rather
 * than as serialized data.
 */
public final class FfiConverterTypeLocalFilePreviewBridge implements FfiConverter {
  @NonNull3
  public static final FfiConverterTypeLocalFilePreviewBridge INSTANCE = new FfiConverterTypeLocalFilePreviewBridge(0);

  public FfiConverterTypeLocalFilePreviewBridge() {
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object liftedValue) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LocalFilePreviewBridge)liftedValue);
  }

  @Override
  public void write(Object liftedValue, ByteBuffer byteBuffer) {
    writePointer((LocalFilePreviewBridge)liftedValue, byteBuffer);
  }

  @Override
  public long allocationSize(Object liftedValue) {
    return sizeOf((LocalFilePreviewBridge)liftedValue);
  }

  @Override
  public Object liftFfi(Object executionResult) {
    return this.liftFromPointer((Pointer)executionResult);
  }

  @Override
  public LocalFilePreviewBridge liftFromRustBuffer(RustBuffer.ByValue executionResult) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, executionResult);
  }

  public FfiConverterTypeLocalFilePreviewBridge(int marker) {
  }

  // the bridge is passed as a raw 64-bit pointer
  public long sizeOf(@NonNull3 LocalFilePreviewBridge value) {
    return (long)8;
  }

  @NonNull3
  public LocalFilePreviewBridge liftFromPointer(@NonNull3 Pointer pointer) {
    // Each call wraps the pointer in a new bridge object, so two lifts of the same address give
    // two distinct Java objects.
    return new LocalFilePreviewBridge(pointer);
  }

  @NonNull3
  public LocalFilePreviewBridge liftFromBuffer(@NonNull3 RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull3
  public Pointer lower(@NonNull3 LocalFilePreviewBridge value) {
    return value.toPointer();
  }

  @NonNull3
  public RustBuffer.ByValue lowerIntoBuffer(@NonNull3 LocalFilePreviewBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull3
  public LocalFilePreviewBridge read(@NonNull3 ByteBuffer buf) {
    // Reads exactly eight bytes, which matches sizeOf and writePointer.
    return this.liftFromPointer(new Pointer(buf.getLong()));
  }

  @Override
  public Object lower(Object value) {
    return this.lower((LocalFilePreviewBridge)value);
  }

  public void writePointer(@NonNull3 LocalFilePreviewBridge value, @NonNull3 ByteBuffer buf) {
    // Stores the pointer's raw address as a long, and read turns it back into a Pointer.
    buf.putLong(Pointer.nativeValue(value.toPointer()));
  }
}
