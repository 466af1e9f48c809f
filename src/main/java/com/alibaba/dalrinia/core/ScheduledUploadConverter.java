/*
 * Encodes a DraftUpload as eleven fields in fixed order: uploadId, fileName, fileSize, file,
 * retryCount, paused, createdAt, mimeType, startedAt, expiresAt and status. write, read and
 * calculateSize must list the fields in that order with matching converters, because read passes
 * them positionally from the buffer into the DraftUpload constructor. Fixed-width fields are
 * written directly with ByteBuffer calls and counted as constants in calculateSize. The other
 * fields are delegated to their own converters.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.DraftUpload;
import unnamed.LongReader;
import android.annotation.NonNull;

public final class ScheduledUploadConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final ScheduledUploadConverter INSTANCE = new ScheduledUploadConverter(0);
  
  public ScheduledUploadConverter() {
  }
  
  @Override
  public DraftUpload lift(RustBuffer.ByValue iffaceBuf) {
    return (DraftUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DraftUpload) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((DraftUpload) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    return calculateSize((DraftUpload) value);
  }
  
  @Override
  public Object liftObject(Object value) {
    return (DraftUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public DraftUpload liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (DraftUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long calculateSize(@NonNull DraftUpload valueHolder) {
    DraftUpload value = valueHolder;
    long sum = 0L;
    sum += StringConverter.INSTANCE.calculateSize(value.uploadId);
    sum += StringConverter.INSTANCE.calculateSize(value.fileName);
    sum += FfiConverterOptionalULong.INSTANCE.calculateSize(value.fileSize);
    sum += OptionalPayloadConverter2.INSTANCE.calculateSize(value.file);
    sum += FfiConverterOptionalUInt.INSTANCE.calculateSize(value.retryCount);
    // paused (1 byte) and createdAt (8 bytes)
    sum += 9L;
    sum += FfiConverterString.INSTANCE.calculateSize(value.mimeType);
    // Its result is not added; the status size is counted inside the constant below.
    FfiConverterScheduledUploadStatus.INSTANCE.allocationSize(value.status);
    // startedAt and expiresAt (8 bytes each) and status (4 bytes)
    sum += 20L;
    // Example: if the six delegated fields take 60 bytes together, the result is 60 + 9 + 20 = 89.
    return sum;
  }
  
  @NonNull
  public DraftUpload liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (DraftUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public DraftUpload liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (DraftUpload) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DraftUpload value) {
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DraftUpload value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public DraftUpload read(@NonNull ByteBuffer buf) {
    // Constructor arguments are evaluated left to right, so this list is the wire order. Swapping
    // two reads of the same type would still compile but would mix up the fields.
    return new DraftUpload(
      StringConverter.INSTANCE.read(buf),
      StringConverter.INSTANCE.read(buf),
      FfiConverterOptionalULong.INSTANCE.read(buf),
      OptionalPayloadConverter2.INSTANCE.read(buf),
      FfiConverterOptionalUInt.INSTANCE.read(buf),
      BooleanReader.read(BooleanConverter.INSTANCE, buf),
      buf.getLong(),
      FfiConverterString.INSTANCE.read(buf),
      LongReader.read(FfiConverterLong.INSTANCE, buf),
      buf.getLong(),
      FfiConverterScheduledUploadStatus.INSTANCE.read(buf)
      );
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((DraftUpload) value);
  }
  
  public void write(@NonNull DraftUpload value, @NonNull ByteBuffer buf) {
    StringConverter.INSTANCE.write(value.uploadId, buf);
    StringConverter.INSTANCE.write(value.fileName, buf);
    FfiConverterOptionalULong.INSTANCE.write(value.fileSize, buf);
    OptionalPayloadConverter2.INSTANCE.write(value.file, buf);
    FfiConverterOptionalUInt.INSTANCE.write(value.retryCount, buf);
    // paused is stored as a single byte: 1 for true and 0 for false.
    buf.put((byte) (value.paused ? 1 : 0));
    // createdAt sits as a raw 8-byte long between the flag and mimeType, and read takes it with
    // buf.getLong at the same position.
    buf.putLong(value.createdAt);
    FfiConverterString.INSTANCE.write(value.mimeType, buf);
    // startedAt and expiresAt follow mimeType as two 8-byte longs, then comes status; this is the
    // span the constant 20 in calculateSize covers.
    buf.putLong(value.startedAt);
    buf.putLong(value.expiresAt);
    FfiConverterScheduledUploadStatus.INSTANCE.write(value.status, buf);
  }
  
  public ScheduledUploadConverter(int i) {
  }
}
