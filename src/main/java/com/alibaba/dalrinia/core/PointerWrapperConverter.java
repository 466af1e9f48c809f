/*
 * Sends ChatContentSubscription objects to and from native code as 8-byte pointers. Lowering
 * obtains a handle from the object's uniffiCloneHandle, and lifting or reading wraps a pointer in
 * a new ChatContentSubscription. The untyped overrides cast and delegate to the typed methods. The
 * buffer-based lift and lower calls go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class PointerWrapperConverter implements FfiConverter {
  @NonNull
  public static final PointerWrapperConverter INSTANCE = new PointerWrapperConverter(0);

  public PointerWrapperConverter() {}

  @Override
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentSubscription) value);
  }

  @Override
  public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
    write((ChatContentSubscription) value, buf);
  }

  @Override
  public long allocationSize(@NonNull Object value) {
    return pointerSize((ChatContentSubscription) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public ChatContentSubscription liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull ChatContentSubscription value) {
    // This is 8 bytes because write stores exactly one long per value.
    return 8;
  }

  @NonNull
  public ChatContentSubscription fromPointer(@NonNull Pointer value) {
    return new ChatContentSubscription(value);
  }

  @NonNull
  public ChatContentSubscription liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ChatContentSubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public Pointer lower(@NonNull ChatContentSubscription value) {
    // The handle comes from uniffiCloneHandle, not from the object's stored pointer, and it is
    // requested again on every lower or write.
    return value.uniffiCloneHandle();
  }

  @Override
  public Object lower(Object value) {
    return lower((ChatContentSubscription) value);
  }

  @Override
  @NonNull
  public ChatContentSubscription read(@NonNull ByteBuffer buf) {
    long handle = buf.getLong();
    // This consumes 8 bytes and treats them as the pointer for a new wrapper object.
    return new ChatContentSubscription(new Pointer(handle));
  }

  public void write(@NonNull ChatContentSubscription value, @NonNull ByteBuffer buf) {
    // The long written here is the address of the cloned handle returned by lower.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public PointerWrapperConverter(int i) {}

}
