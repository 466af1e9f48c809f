package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a FileResourceReader across the boundary as its native pointer. lower and liftFfi pass it
 * directly as a Pointer. Inside a buffer it travels as an 8-byte address.
 */
public final class FileResourceReaderConverter implements FfiConverter {

  @NonNull3
  public static final FileResourceReaderConverter INSTANCE = new FileResourceReaderConverter(0);

  public FileResourceReaderConverter() {
  }

  public FileResourceReaderConverter(int i) {
  }

  @Override
  @NonNull3
  public FileResourceReader read(@NonNull3 ByteBuffer buf) {
    // The 8-byte long is the address. It is wrapped in a new Pointer and then a new
    // FileResourceReader.
    return new FileResourceReader(new Pointer(buf.getLong()));
  }

  public void write(@NonNull3 FileResourceReader value, @NonNull3 ByteBuffer buf) {
    // Uses value.clonePointer(), as lower does, so both paths hand out a pointer obtained the same
    // way.
    buf.putLong(Pointer.nativeValue(value.clonePointer()));
  }

  public long allocationSize(@NonNull3 FileResourceReader value) {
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
    // Always 8 bytes, the long that write puts.
    return 8L;
  }

  @Override
  public Object lower(Object value) {
    return lower((FileResourceReader) value);
  }

  @Override
  public Object liftFfi(Object obj) {
    return liftPointer((Pointer) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer byteBuffer) {
    write((FileResourceReader) obj, byteBuffer);
  }

  @NonNull3
  public FileResourceReader liftBuffer(@NonNull3 RustBuffer.ByValue buffer) {
    return (FileResourceReader) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buffer);
  }

  @NonNull3
  public Pointer lower(@NonNull3 FileResourceReader value) {
    return value.clonePointer();
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 FileResourceReader value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull3
  public FileResourceReader liftPointer(@NonNull3 Pointer value) {
    return new FileResourceReader(value);
  }
}
