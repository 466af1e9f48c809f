/*
 * Passes FileResourceReader objects across the native boundary as raw pointers. Inside a buffer
 * the pointer travels as an 8-byte address; in direct calls, lower hands over the pointer returned
 * by clonePointer and liftPointer wraps a received pointer in a new FileResourceReader. The class
 * implements FfiConverter rather than FfiConverterRustBuffer, so liftFfi expects a Pointer, not a
 * RustBuffer.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class FileResourceReaderConverter implements FfiConverter {

  @NonNull
  public static final FileResourceReaderConverter INSTANCE = new FileResourceReaderConverter(0);

  public FileResourceReaderConverter() {
  }

  public FileResourceReaderConverter(int i) {
  }

  @Override
  @NonNull
  public FileResourceReader read(@NonNull ByteBuffer buf) {
    // Rebuilds a pointer from the 8-byte address that write stores; the address is used as read,
    // with no check.
    return new FileResourceReader(new Pointer(buf.getLong()));
  }

  public void write(@NonNull FileResourceReader value, @NonNull ByteBuffer buf) {
    // The stored address comes from clonePointer rather than from a field of the reader.
    buf.putLong(Pointer.nativeValue(value.clonePointer()));
  }

  public long allocationSize(@NonNull FileResourceReader value) {
    long sizeForLong = 8L;
    return sizeForLong;
  }

  @Override
  public FileResourceReader liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (FileResourceReader) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FileResourceReader) value);
  }

  @Override
  public long allocationSize(Object value) {
    this.allocationSize((FileResourceReader) value);
    return 8L;
  }

  @Override
  public Object lower(Object value) {
    // Dispatches to the typed lower overload below, which returns a Pointer rather than a
    // RustBuffer.
    return lower((FileResourceReader) value);
  }

  @Override
  public Object liftFfi(Object obj) {
    // obj must be a JNA Pointer; any other type fails the cast.
    return liftPointer((Pointer) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((FileResourceReader) obj, byteBuffer);
  }

  @NonNull
  public FileResourceReader liftBuffer(@NonNull RustBuffer.ByValue buffer) {
    return (FileResourceReader) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull
  public Pointer lower(@NonNull FileResourceReader value) {
    return value.clonePointer();
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull FileResourceReader value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public FileResourceReader liftPointer(@NonNull Pointer value) {
    // Each call creates a new wrapper around the given pointer.
    return new FileResourceReader(value);
  }
}
