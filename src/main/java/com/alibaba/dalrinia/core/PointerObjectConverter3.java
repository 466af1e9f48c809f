package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a WorkspaceDirectorySubscription across the boundary as a native pointer. Inside a
 * buffer, the pointer's address takes 8 bytes, stored as a long.
 */
public final class PointerObjectConverter3 implements FfiConverter {
  @NonNull3
  public static final PointerObjectConverter3 INSTANCE = new PointerObjectConverter3(0);

  public PointerObjectConverter3() {}

  @Override
  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceDirectorySubscription) value);
  }

  @Override
  public void write(@NonNull3 Object value, @NonNull3 ByteBuffer buf) {
    write((WorkspaceDirectorySubscription) value, buf);
  }

  @Override
  public long allocationSize(@NonNull3 Object value) {
    return pointerSize((WorkspaceDirectorySubscription) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public WorkspaceDirectorySubscription liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Always 8, which matches the single putLong in write.
   */
  public long pointerSize(@NonNull3 WorkspaceDirectorySubscription value) {
    return 8;
  }

  @NonNull3
  public WorkspaceDirectorySubscription fromPointer(@NonNull3 Pointer value) {
    return new WorkspaceDirectorySubscription(value);
  }

  @NonNull3
  public WorkspaceDirectorySubscription liftBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Hands out a cloned handle, so the receiver gets its own reference and this wrapper keeps its
   * own.
   */
  @NonNull3
  public Pointer lower(@NonNull3 WorkspaceDirectorySubscription value) {
    return value.clonePointer();
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 WorkspaceDirectorySubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull3
  public WorkspaceDirectorySubscription read(@NonNull3 ByteBuffer buf) {
    // The handle read here is wrapped as it is, without a clone call. The new wrapper takes it
    // over directly.
    long handle = buf.getLong();
    return new WorkspaceDirectorySubscription(new Pointer(handle));
  }

  @Override
  public Object lower(Object value) {
    return lower((WorkspaceDirectorySubscription) value);
  }

  public void write(@NonNull3 WorkspaceDirectorySubscription value, @NonNull3 ByteBuffer buf) {
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public PointerObjectConverter3(int i) {}

}
