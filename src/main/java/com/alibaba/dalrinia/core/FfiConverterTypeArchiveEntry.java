/*
 * Converts DesktopRemoteCatalogFilter values to and from their FFI byte layout: the name string,
 * then the archived filter, then the limit as a 4-byte int. read and write use that same order.
 * The Object-typed overrides cast and forward to the typed methods, and the RustBuffer lift and
 * lower methods delegate to FfiConverter.DefaultImpls with this converter. One shared instance is
 * created in the static block.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteCatalogFilter;
import android.annotation.NonNull;

public final class FfiConverterTypeArchiveEntry implements FfiConverter {
  @NonNull
  public static final FfiConverterTypeArchiveEntry INSTANCE;

  public FfiConverterTypeArchiveEntry() {}

  /**
   * lift, liftFfi, liftFromRustBuffer and the typed lift helpers all decode a whole RustBuffer
   * through DefaultImpls.liftFromRustBuffer.
   */
  @Override
  public DesktopRemoteCatalogFilter lift(RustBuffer.ByValue value) {
    return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object obj) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteCatalogFilter) obj);
  }

  @Override
  public void write(Object obj, ByteBuffer buf) {
    write((DesktopRemoteCatalogFilter) obj, buf);
  }

  @Override
  public long allocationSize(Object obj) {
    return allocationSize((DesktopRemoteCatalogFilter) obj);
  }

  @Override
  public DesktopRemoteCatalogFilter liftFfi(Object obj) {
    return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) obj);
  }

  @Override
  public DesktopRemoteCatalogFilter liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (DesktopRemoteCatalogFilter) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The result is the string's encoded size plus a fixed 8; for example, a name that encodes to 9
   * bytes gives 17. The archived filter's sizeOf is called, but its result is not part of the sum.
   */
  public long allocationSize(@NonNull DesktopRemoteCatalogFilter value) {
    // getClass works as a null check here: a null value throws NullPointerException before any
    // size is computed.
    value.getClass();
    long size = 0 + StringConverter.INSTANCE.size(value.name);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.sizeOf(value.archived);
    // 4 bytes for the archive filter plus 4 bytes for the limit
    return size + 8;
  }

  @NonNull
  public DesktopRemoteCatalogFilter liftFromBuffer(@NonNull RustBuffer.ByValue buf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public DesktopRemoteCatalogFilter liftFromBytes(@NonNull RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull DesktopRemoteCatalogFilter value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBytes(@NonNull DesktopRemoteCatalogFilter value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteCatalogFilter read(@NonNull ByteBuffer buf) {
    buf.getClass();
    return new DesktopRemoteCatalogFilter(
        StringConverter.INSTANCE.read(buf),
        FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.read(buf),
        buf.getInt());
  }

  @Override
  public RustBuffer.ByValue lower(Object obj) {
    return lowerToRustBuffer((DesktopRemoteCatalogFilter) obj);
  }

  public void write(@NonNull DesktopRemoteCatalogFilter value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();
    StringConverter.INSTANCE.write(value.name, buf);
    FfiConverterTypeDesktopRemoteArchiveFilter.INSTANCE.write(value.archived, buf);
    // The limit is written as a 4-byte int in the buffer's current byte order, which the getInt in
    // read relies on.
    buf.putInt(value.limit);
  }

  public FfiConverterTypeArchiveEntry(int i) {}

  static {
    // Built with the int constructor; callers share this one stateless instance.
    INSTANCE = new FfiConverterTypeArchiveEntry(0);
  }
}
