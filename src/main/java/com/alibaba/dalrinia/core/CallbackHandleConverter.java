/*
 * Passes ResourceManager values to the native side as 8-byte handles. Lowering registers the value
 * in a static UniffiHandleMap and turns the returned number into a JNA Pointer. Lifting or reading
 * wraps such a number in a new ChatComposerSubmissionDelegateImpl. The Object-typed overrides cast
 * their argument and forward to the typed methods, and the RustBuffer paths hand off to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ResourceManager;

public final class CallbackHandleConverter implements FfiConverter {
  @NonNull
  public static final CallbackHandleConverter INSTANCE = new CallbackHandleConverter(0);

  @NonNull
  public final UniffiHandleMap<ResourceManager> getHandleMap() {
    return handleMap;
  }

  /**
   * The map is static, so INSTANCE and any other instance of this converter share it.
   */
  @NonNull
  public static final UniffiHandleMap<ResourceManager> handleMap = new UniffiHandleMap<>();

  public CallbackHandleConverter() {}

  @Override
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResourceManager) value);
  }

  @Override
  public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
    write((ResourceManager) value, buf);
  }

  @Override
  public long allocationSize(@NonNull Object value) {
    return pointerSize((ResourceManager) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public ResourceManager liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull ResourceManager value) {
    // This matches the single putLong in write, so each value takes exactly 8 bytes in a buffer.
    return 8;
  }

  @NonNull
  public ResourceManager fromPointer(@NonNull Pointer value) {
    return new ChatComposerSubmissionDelegateImpl(value);
  }

  @NonNull
  public ResourceManager liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public Pointer lower(@NonNull ResourceManager value) {
    // Every call invokes insert, even for a value that was lowered before.
    return new Pointer(handleMap.insert(value));
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull ResourceManager value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public Object lower(Object value) {
    return lower((ResourceManager) value);
  }

  @Override
  @NonNull
  public ResourceManager read(@NonNull ByteBuffer buf) {
    long handle = buf.getLong();
    return new ChatComposerSubmissionDelegateImpl(new Pointer(handle));
  }

  public void write(@NonNull ResourceManager value, @NonNull ByteBuffer buf) {
    // Because this goes through lower, writing also registers the value in handleMap. nativeValue
    // then recovers the number that is written.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public CallbackHandleConverter(int i) {}

}
