package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.BlobReader;
import unnamed.NonNull3;

/**
 * Outgoing BlobReader objects are stored in handleMap, and only the handle number is passed on.
 * Incoming pointers always become new ChatFileUploadReaderImpl wrappers and are never looked up in
 * the map.
 */
public final class HandleMapConverter implements FfiConverter {
  @NonNull3
  public static final HandleMapConverter INSTANCE = new HandleMapConverter(0);

  @NonNull3
  public final UniffiHandleMap<BlobReader> getHandleMap() {
    return handleMap;
  }

  /**
   * This static map is shared by every instance and is what getHandleMap returns.
   */
  @NonNull3
  public static final UniffiHandleMap<BlobReader> handleMap = new UniffiHandleMap<>();

  public HandleMapConverter() {}

  @Override
  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (BlobReader) value);
  }

  @Override
  public void write(@NonNull3 Object value, @NonNull3 ByteBuffer buf) {
    write((BlobReader) value, buf);
  }

  @Override
  public long allocationSize(@NonNull3 Object value) {
    return pointerSize((BlobReader) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public BlobReader liftFromRustBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull3 BlobReader value) {
    return 8;
  }

  @NonNull3
  public BlobReader fromPointer(@NonNull3 Pointer value) {
    return new ChatFileUploadReaderImpl(value);
  }

  @NonNull3
  public BlobReader liftBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public Pointer lower(@NonNull3 BlobReader value) {
    // Passes the map handle, not a memory address. Each call inserts the object again.
    return new Pointer(handleMap.insert(value));
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 BlobReader value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public Object lower(Object value) {
    return lower((BlobReader) value);
  }

  @Override
  @NonNull3
  public BlobReader read(@NonNull3 ByteBuffer buf) {
    long handle = buf.getLong();
    return new ChatFileUploadReaderImpl(new Pointer(handle));
  }

  public void write(@NonNull3 BlobReader value, @NonNull3 ByteBuffer buf) {
    // Because write goes through lower, writing a value also adds it to handleMap.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public HandleMapConverter(int i) {}

}
