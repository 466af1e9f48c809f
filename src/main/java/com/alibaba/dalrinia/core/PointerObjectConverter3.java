/*
 * Moves WorkspaceDirectorySubscription objects across the native boundary as raw 8-byte pointers.
 * Lowering asks the object for a cloned pointer, and lifting or reading wraps a pointer in a new
 * WorkspaceDirectorySubscription. No handle map is kept here: the pointer value itself is what
 * gets written and read. Object-typed overrides cast and forward to the typed methods, and the
 * RustBuffer paths use FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerObjectConverter3 implements FfiConverter {
  @NonNull
  public static final PointerObjectConverter3 INSTANCE = new PointerObjectConverter3(0);

  public PointerObjectConverter3() {}

  @Override
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WorkspaceDirectorySubscription) value);
  }

  @Override
  public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
    write((WorkspaceDirectorySubscription) value, buf);
  }

  @Override
  public long allocationSize(@NonNull Object value) {
    return pointerSize((WorkspaceDirectorySubscription) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public WorkspaceDirectorySubscription liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull WorkspaceDirectorySubscription value) {
    // This is 8 bytes, the size of the long that write stores for every value.
    return 8;
  }

  @NonNull
  public WorkspaceDirectorySubscription fromPointer(@NonNull Pointer value) {
    return new WorkspaceDirectorySubscription(value);
  }

  @NonNull
  public WorkspaceDirectorySubscription liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public Pointer lower(@NonNull WorkspaceDirectorySubscription value) {
    // The receiver gets a clone rather than the object's own pointer. Each lower or write calls
    // clonePointer once.
    return value.clonePointer();
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull WorkspaceDirectorySubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public WorkspaceDirectorySubscription read(@NonNull ByteBuffer buf) {
    long handle = buf.getLong();
    // The 8 bytes read here are taken as a pointer value, and the buffer position moves forward by
    // 8.
    return new WorkspaceDirectorySubscription(new Pointer(handle));
  }

  @Override
  public Object lower(Object value) {
    return lower((WorkspaceDirectorySubscription) value);
  }

  public void write(@NonNull WorkspaceDirectorySubscription value, @NonNull ByteBuffer buf) {
    // nativeValue turns the cloned Pointer into a long, so the buffer holds the address of the
    // clone.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public PointerObjectConverter3(int i) {}

}
