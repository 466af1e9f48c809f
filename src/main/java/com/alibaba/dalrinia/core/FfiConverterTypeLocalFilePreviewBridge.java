/*
 * Passes a LocalFilePreviewBridge across the FFI as its native pointer. The pointer travels
 * directly as a JNA Pointer in plain calls, or as a 64-bit address when embedded in a buffer.
 * liftFfi and liftFromPointer wrap a received Pointer in a new bridge, and lower unwraps a bridge
 * with toPointer. read and writePointer move the raw address through a ByteBuffer with getLong and
 * putLong, which sizeOf's 8 bytes account for.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FfiConverterTypeLocalFilePreviewBridge implements FfiConverter {
  @NonNull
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

  /**
   * Here the execution result is a Pointer rather than a RustBuffer, so it is wrapped directly
   * instead of going through the buffer path.
   */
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
  public long sizeOf(@NonNull LocalFilePreviewBridge value) {
    return (long)8;
  }

  @NonNull
  public LocalFilePreviewBridge liftFromPointer(@NonNull Pointer pointer) {
    return new LocalFilePreviewBridge(pointer);
  }

  @NonNull
  public LocalFilePreviewBridge liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public Pointer lower(@NonNull LocalFilePreviewBridge value) {
    return value.toPointer();
  }

  @NonNull
  public RustBuffer.ByValue lowerIntoBuffer(@NonNull LocalFilePreviewBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public LocalFilePreviewBridge read(@NonNull ByteBuffer buf) {
    // Reads the 8-byte address written by writePointer, in the buffer's byte order. Each read
    // builds a new bridge object, so two reads of the same address give distinct objects.
    return this.liftFromPointer(new Pointer(buf.getLong()));
  }

  @Override
  public Object lower(Object value) {
    // The Object overload returns the bare Pointer from the typed lower, not a RustBuffer as the
    // other converters do.
    return this.lower((LocalFilePreviewBridge)value);
  }

  public void writePointer(@NonNull LocalFilePreviewBridge value, @NonNull ByteBuffer buf) {
    // Pointer.nativeValue extracts the raw address as a long, so the bridge is stored by address
    // only and read rebuilds it from that address.
    buf.putLong(Pointer.nativeValue(value.toPointer()));
  }
}
