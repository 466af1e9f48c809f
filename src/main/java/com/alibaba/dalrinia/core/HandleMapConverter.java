/*
 * Carries BlobReader values across the native boundary as 8-byte handles. Lowering inserts the
 * value into a static UniffiHandleMap and uses the number that comes back as a Pointer. Lifting or
 * reading builds a ChatFileUploadReaderImpl around a pointer or an 8-byte number. The untyped
 * overrides cast and then call the typed versions, and the buffer paths go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.BlobReader;
import android.annotation.NonNull;

public final class HandleMapConverter implements FfiConverter {
  @NonNull
  public static final HandleMapConverter INSTANCE = new HandleMapConverter(0);

  @NonNull
  public final UniffiHandleMap<BlobReader> getHandleMap() {
    return handleMap;
  }

  /**
   * This is one static map, shared by every instance of this converter and returned by
   * getHandleMap.
   */
  @NonNull
  public static final UniffiHandleMap<BlobReader> handleMap = new UniffiHandleMap<>();

  public HandleMapConverter() {}

  @Override
  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (BlobReader) value);
  }

  @Override
  public void write(@NonNull Object value, @NonNull ByteBuffer buf) {
    write((BlobReader) value, buf);
  }

  @Override
  public long allocationSize(@NonNull Object value) {
    return pointerSize((BlobReader) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return fromPointer((Pointer) value);
  }

  @Override
  public BlobReader liftFromRustBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long pointerSize(@NonNull BlobReader value) {
    // This equals the width of the long that write puts and read gets.
    return 8;
  }

  @NonNull
  public BlobReader fromPointer(@NonNull Pointer value) {
    return new ChatFileUploadReaderImpl(value);
  }

  @NonNull
  public BlobReader liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public Pointer lower(@NonNull BlobReader value) {
    // Each call performs a fresh insert, whether or not this value was lowered earlier.
    return new Pointer(handleMap.insert(value));
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull BlobReader value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public Object lower(Object value) {
    return lower((BlobReader) value);
  }

  @Override
  @NonNull
  public BlobReader read(@NonNull ByteBuffer buf) {
    long handle = buf.getLong();
    // getLong consumes the next 8 bytes and advances the buffer position by 8.
    return new ChatFileUploadReaderImpl(new Pointer(handle));
  }

  public void write(@NonNull BlobReader value, @NonNull ByteBuffer buf) {
    // Writing lowers first, so it also adds the value to handleMap before the 8-byte number is
    // stored.
    buf.putLong(Pointer.nativeValue(lower(value)));
  }

  public HandleMapConverter(int i) {}

}
