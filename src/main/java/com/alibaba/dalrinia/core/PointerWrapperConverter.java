package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a ChatContentSubscription across the boundary as a native pointer. Inside a buffer it
 * takes 8 bytes, stored as a long.
 */
public final class PointerWrapperConverter implements FfiConverter {
  @NonNull3
  public static final PointerWrapperConverter INSTANCE = new PointerWrapperConverter(0);

  public PointerWrapperConverter() {}

  @Override
  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatContentSubscription) value);
  }

  @Override
  public void write(@NonNull3 Object value, @NonNull3 ByteBuffer buf) {
    write((ChatContentSubscription) value, buf);
  }

  @Override
  public long allocationSize(@NonNull3 Object value) {
    return pointerSize((ChatContentSubscription) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public ChatContentSubscription liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Always 8, which matches the one putLong in write.
   */
  public long pointerSize(@NonNull3 ChatContentSubscription value) {
    return 8;
  }

  @NonNull3
  public ChatContentSubscription fromPointer(@NonNull3 Pointer value) {
    return new ChatContentSubscription(value);
  }

  @NonNull3
  public ChatContentSubscription liftBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 ChatContentSubscription value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * Returns a clone of the handle, so the receiver holds its own reference and the wrapper keeps
   * its own.
   */
  @NonNull3
  public Pointer lower(@NonNull3 ChatContentSubscription value) {
    return value.uniffiCloneHandle();
  }

  @Override
  public Object lower(Object value) {
    return lower((ChatContentSubscription) value);
  }

  @Override
  @NonNull3
  public ChatContentSubscription read(@NonNull3 ByteBuffer buf) {
    // The handle is wrapped directly, with no clone call. The resulting wrapper takes it over.
    long handle = buf.getLong();
    return new ChatContentSubscription(new Pointer(handle));
  }

  public void write(@NonNull3 ChatContentSubscription value, @NonNull3 ByteBuffer buf) {
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public PointerWrapperConverter(int i) {}

}
