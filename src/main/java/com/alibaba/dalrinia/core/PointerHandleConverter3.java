/*
 * Passes DesktopRemoteArtifactListSubscription objects across the boundary as raw native pointers.
 * Lowering hands out a clone of the object's handle via cloneHandle. Lifting or reading wraps a
 * received pointer in a new subscription object, and inside a buffer the pointer is stored as an
 * 8-byte long.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerHandleConverter3 implements FfiConverter {
  @NonNull
  public static final PointerHandleConverter3 INSTANCE = new PointerHandleConverter3(0);

  public PointerHandleConverter3() {}

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactListSubscription) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((DesktopRemoteArtifactListSubscription) value, buf);
  }

  /**
   * A pointer always takes 8 bytes, whatever the object.
   */
  @Override
  public long allocationSize(Object value) {
    size((DesktopRemoteArtifactListSubscription) value);
    return 8L;
  }

  @Override
  public Object lift(Object value) {
    return lift((Pointer) value);
  }

  @Override
  public DesktopRemoteArtifactListSubscription liftFromRustBuffer(RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteArtifactListSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  public long size(@NonNull DesktopRemoteArtifactListSubscription value) {
    return 8L;
  }

  /**
   * Wraps the given pointer directly; no clone is made on this side.
   */
  @NonNull
  public DesktopRemoteArtifactListSubscription lift(@NonNull Pointer handle) {
    return new DesktopRemoteArtifactListSubscription(handle);
  }

  @NonNull
  public DesktopRemoteArtifactListSubscription liftChecked(@NonNull RustBuffer.ByValue rustBuffer) {
    return (DesktopRemoteArtifactListSubscription) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rustBuffer);
  }

  /**
   * Returns a clone, so the subscription's stored handle stays as it was after lowering.
   */
  @NonNull
  public Pointer lower(@NonNull DesktopRemoteArtifactListSubscription value) {
    return value.cloneHandle();
  }

  @NonNull
  public RustBuffer.ByValue lowerFromRuntime(@NonNull DesktopRemoteArtifactListSubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteArtifactListSubscription read(@NonNull ByteBuffer buf) {
    // Rebuilds a Pointer from the 8-byte address that write stored.
    return new DesktopRemoteArtifactListSubscription(new Pointer(buf.getLong()));
  }

  @Override
  public Object lower(Object value) {
    return lower((DesktopRemoteArtifactListSubscription) value);
  }

  public void write(@NonNull DesktopRemoteArtifactListSubscription value, @NonNull ByteBuffer buf) {
    // Stores the numeric address of a cloned handle, not of the stored one.
    buf.putLong(Pointer.nativeValue(value.cloneHandle()));
  }

  public PointerHandleConverter3(int i) {}
}
