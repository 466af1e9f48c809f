package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.DraftFile;

/** UniFFI helper for [DraftFile]: the file id, then the optional name and mime type. */
public final class ServerAddressConverter implements FfiConverter {
  /**
   * Shared stateless instance. The int argument is ignored.
   */
  public static final @NonNull ServerAddressConverter INSTANCE = new ServerAddressConverter(0);

  public ServerAddressConverter() {}

  public ServerAddressConverter(int i) {}

  @Override
  public DraftFile lift(RustBuffer.ByValue value) {
    return (DraftFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DraftFile) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((DraftFile) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((DraftFile) o);
  }

  @Override
  public DraftFile lift(Object o) {
    return (DraftFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public DraftFile liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DraftFile) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((DraftFile) o);
  }

  @NonNull
  public DraftFile liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public DraftFile liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull DraftFile value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull DraftFile value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * ossId, name, mimeType must stay in the same order as write. ossId is a required string; name and
   * mimeType are optional strings, each with its own presence encoding.
   */
  @Override
  @NonNull
  public DraftFile read(@NonNull ByteBuffer buf) {
    final String ossId = FfiConverterString.INSTANCE.read(buf);
    final String name = StringConverter.INSTANCE.read(buf);
    final String mimeType = StringConverter.INSTANCE.read(buf);
    return new DraftFile(ossId, name, mimeType);
  }

  /**
   * Sum of the three string encodings. It must match write exactly, because the lowered buffer is
   * sized from this total.
   */
  public long allocationSize(@NonNull DraftFile value) {
    long sizeTotal = 0L;
    sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.ossId);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.name);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.mimeType);
    return sizeTotal;
  }

  /**
   * The name and mime type go out as optional strings, each with its own presence byte.
   */
  public void write(@NonNull DraftFile value, @NonNull ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.ossId, buf);
    StringConverter.INSTANCE.write(value.name, buf);
    StringConverter.INSTANCE.write(value.mimeType, buf);
  }
}
