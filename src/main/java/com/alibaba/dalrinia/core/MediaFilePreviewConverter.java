/*
 * Converts MediaFilePreviewBridge objects to and from a native JNA Pointer for calls across the
 * foreign-function boundary. A bridge lowers to the Pointer its cloneHandle method returns, and an
 * incoming Pointer is wrapped in a new bridge. Inside a RustBuffer the address is stored as an
 * 8-byte long by writeValue and restored by read. RustBuffer-level lifting and lowering go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class MediaFilePreviewConverter implements FfiConverter {
  /**
   * Shared instance, made with the int constructor, whose argument is ignored.
   */
  @NonNull public static final MediaFilePreviewConverter INSTANCE = new MediaFilePreviewConverter(0);

  public MediaFilePreviewConverter() {}

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object v, ByteBuffer buf) {
    writeValue((MediaFilePreviewBridge) v, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // The cast rejects other types with ClassCastException; the size never varies.
    allocationSize((MediaFilePreviewBridge) value);
    return 8L;
  }

  // a native pointer is written as 8 bytes
  public long allocationSize(@NonNull MediaFilePreviewBridge value) {
    return 8L;
  }

  @Override
  public Object lower(Object value) {
    return lower((MediaFilePreviewBridge) value);
  }

  @NonNull
  public Pointer lower(@NonNull MediaFilePreviewBridge value) {
    return value.cloneHandle();
  }

  @Override
  public Object liftFfiValue(Object value) {
    return liftPointer((Pointer) value);
  }

  @Override
  public MediaFilePreviewBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public MediaFilePreviewBridge liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (MediaFilePreviewBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public MediaFilePreviewBridge liftPointer(@NonNull Pointer pointer) {
    return new MediaFilePreviewBridge(pointer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull MediaFilePreviewBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void writeValue(@NonNull MediaFilePreviewBridge v, @NonNull ByteBuffer buf) {
    // Asks cloneHandle for a pointer on every write and stores only its numeric address; read
    // takes the same 8 bytes back and builds a new bridge around them.
    buf.putLong(Pointer.nativeValue(v.cloneHandle()));
  }

  @Override
  @NonNull
  public MediaFilePreviewBridge read(@NonNull ByteBuffer buf) {
    return new MediaFilePreviewBridge(new com.sun.jna.Pointer(buf.getLong()));
  }

  public MediaFilePreviewConverter(int i) {}
}
