package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import unnamed.ResourceManager;

/**
 * Outgoing ResourceManager objects are stored in handleMap, and only the handle number crosses the
 * boundary. Incoming pointers are not looked up in the map; each one becomes a new
 * ChatComposerSubmissionDelegateImpl.
 */
public final class CallbackHandleConverter implements FfiConverter {
  @NonNull3
  public static final CallbackHandleConverter INSTANCE = new CallbackHandleConverter(0);

  @NonNull3
  public final UniffiHandleMap<ResourceManager> getHandleMap() {
    return handleMap;
  }

  /**
   * The map is static, so every instance and getHandleMap share it.
   */
  @NonNull3
  public static final UniffiHandleMap<ResourceManager> handleMap = new UniffiHandleMap<>();

  public CallbackHandleConverter() {}

  @Override
  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ResourceManager) value);
  }

  @Override
  public void write(@NonNull3 Object value, @NonNull3 ByteBuffer buf) {
    write((ResourceManager) value, buf);
  }

  @Override
  public long allocationSize(@NonNull3 Object value) {
    return pointerSize((ResourceManager) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public ResourceManager liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull3 ResourceManager value) {
    return 8;
  }

  @NonNull3
  public ResourceManager fromPointer(@NonNull3 Pointer value) {
    return new ChatComposerSubmissionDelegateImpl(value);
  }

  @NonNull3
  public ResourceManager liftBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public Pointer lower(@NonNull3 ResourceManager value) {
    // The value passed on is the handle that handleMap returned, not a memory address. Every call
    // inserts the object again.
    return new Pointer(handleMap.insert(value));
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 ResourceManager value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public Object lower(Object value) {
    return lower((ResourceManager) value);
  }

  @Override
  @NonNull3
  public ResourceManager read(@NonNull3 ByteBuffer buf) {
    long handle = buf.getLong();
    return new ChatComposerSubmissionDelegateImpl(new Pointer(handle));
  }

  public void write(@NonNull3 ResourceManager value, @NonNull3 ByteBuffer buf) {
    // write goes through lower, so writing a value into a buffer also inserts it into handleMap.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public CallbackHandleConverter(int i) {}

}
