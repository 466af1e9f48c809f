/*
 * Converts DesktopRemoteArtifactMetadata records to and from the FFI byte layout. That layout is
 * the objectId, fileName and mimeType strings, an 8-byte sizeBytes, the sha256 string, and an
 * 8-byte expiresAtUnixMs. computeSize, writeValue and read each follow that field order, using
 * FfiConverterString for the four strings and putLong/getLong for the two longs. Interface methods
 * taking Object cast their argument and forward it to these methods. The RustBuffer lift and lower
 * paths go through FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteArtifactMetadata;
import android.annotation.NonNull;

public final class SessionInfoConverter2 implements FfiConverter {

  @NonNull
  public static final SessionInfoConverter2 INSTANCE = new SessionInfoConverter2(0);

  public SessionInfoConverter2() {}

  @Override
  public DesktopRemoteArtifactMetadata lift(RustBuffer.ByValue value) {
    return (DesktopRemoteArtifactMetadata) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteArtifactMetadata)  value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((DesktopRemoteArtifactMetadata) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((DesktopRemoteArtifactMetadata) value);
  }

  @Override
  public DesktopRemoteArtifactMetadata liftFfi(Object value) {
    return (DesktopRemoteArtifactMetadata) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public DesktopRemoteArtifactMetadata liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteArtifactMetadata) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long computeSize(@NonNull DesktopRemoteArtifactMetadata value) {
    value.getClass();

    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    long objectIdSize = stringConverter.computeSize(value.objectId);
    // Each local here is a running total, not one field's size; fileNameSize already includes
    // objectId, and mimeTypeSize includes both earlier strings.
    long fileNameSize = objectIdSize + stringConverter.computeSize(value.fileName);
    long mimeTypeSize = fileNameSize + stringConverter.computeSize(value.mimeType);

    ULongConverter ulongConverter = ULongConverter.INSTANCE;
    ulongConverter.getClass();

    // The u64 and i64 fields take a fixed 8 bytes each.
    long sizeBytesSize = mimeTypeSize + 8L;
    // The hash string is counted after the 8 bytes of sizeBytes, matching its place in the layout.
    long sha256Size = sizeBytesSize + stringConverter.computeSize(value.sha256);

    FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
    longConverter.getClass();

    // For example, strings encoding to 12, 16, 14 and 68 bytes give 12 + 16 + 14 + 8 + 68 + 8 =
    // 126; the two longs always add 16 whatever their values.
    long expiresAtSize = sha256Size + 8L;

    return expiresAtSize;
  }


  @NonNull
  public DesktopRemoteArtifactMetadata liftValue(@NonNull RustBuffer.ByValue buf) {
    return (DesktopRemoteArtifactMetadata) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public DesktopRemoteArtifactMetadata liftValueDirect(@NonNull RustBuffer.ByValue buf) {
    return (DesktopRemoteArtifactMetadata) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteArtifactMetadata value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueDirect(@NonNull DesktopRemoteArtifactMetadata value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteArtifactMetadata read(@NonNull ByteBuffer buf) {
    buf.getClass();

    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    String objectId = stringConverter.read(buf);
    String fileName = stringConverter.read(buf);
    String mimeType = stringConverter.read(buf);

    ULongConverter ulongConverter = ULongConverter.INSTANCE;
    ulongConverter.getClass();
    // getLong returns a signed Java long, so a stored size above Long.MAX_VALUE shows up here as a
    // negative number and is passed on unchanged.
    long sizeBytes = buf.getLong();

    // The hash string sits between the two longs, so it has to be read after sizeBytes and before
    // expiresAtUnixMs.
    String shaSha256 = stringConverter.read(buf);

    FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
    longConverter.getClass();
    long expiresAtUnixMs = buf.getLong();

    return new DesktopRemoteArtifactMetadata(objectId, fileName, mimeType, sizeBytes, shaSha256, expiresAtUnixMs);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteArtifactMetadata) value);
  }

  public void writeValue(@NonNull DesktopRemoteArtifactMetadata value, @NonNull ByteBuffer buf) {
    value.getClass();
    buf.getClass();

    FfiConverterString stringConverter = FfiConverterString.INSTANCE;
    stringConverter.write(value.objectId, buf);
    stringConverter.write(value.fileName, buf);
    stringConverter.write(value.mimeType, buf);

    ULongConverter ulongConverter = ULongConverter.INSTANCE;
    long sizeBytes = value.sizeBytes;
    ulongConverter.getClass();
    // putLong writes the raw 8 bytes, the same count that computeSize adds for this field.
    buf.putLong(sizeBytes);

    stringConverter.write(value.sha256, buf);

    FfiConverterLong longConverter = FfiConverterLong.INSTANCE;
    long expiresAtUnixMs = value.expiresAtUnixMs;
    longConverter.getClass();
    // The expiry is written last, matching the final getLong in read.
    buf.putLong(expiresAtUnixMs);
  }

  public SessionInfoConverter2(int i) {}
}
