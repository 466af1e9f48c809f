package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.NonNull3;
import com.alibaba.dalrinia.core.ServerAddress;

/** UniFFI helper for [ServerAddress]. */
public final class ServerAddressConverter implements FfiConverter {
  /**
   * Shared stateless instance. The int argument is ignored.
   */
  public static final @NonNull3 ServerAddressConverter INSTANCE = new ServerAddressConverter(0);

  public ServerAddressConverter() {}

  public ServerAddressConverter(int i) {}

  @Override
  public ServerAddress lift(RustBuffer.ByValue value) {
    return (ServerAddress) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ServerAddress) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((ServerAddress) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((ServerAddress) o);
  }

  @Override
  public ServerAddress lift(Object o) {
    return (ServerAddress) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ServerAddress liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ServerAddress) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ServerAddress) o);
  }

  @NonNull3
  public ServerAddress liftValue(@NonNull3 RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull3
  public ServerAddress liftValueChecked(@NonNull3 RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull3
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull3 ServerAddress value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull3
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull3 ServerAddress value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * host, port, path must stay in the same order as write. host is a required string. port and
   * path are optional strings, each with its own presence encoding.
   */
  @Override
  @NonNull3
  public ServerAddress read(@NonNull3 ByteBuffer buf) {
    final String host = FfiConverterString.INSTANCE.read(buf);
    final String port = StringConverter.INSTANCE.read(buf);
    final String path = StringConverter.INSTANCE.read(buf);
    return new ServerAddress(host, port, path);
  }

  /**
   * Sum of the three string encodings. It must match write exactly, because the lowered buffer is
   * sized from this total.
   */
  public long allocationSize(@NonNull3 ServerAddress value) {
    long sizeTotal = 0L;
    sizeTotal += FfiConverterString.INSTANCE.allocationSize(value.host);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.port);
    sizeTotal += StringConverter.INSTANCE.allocationSize(value.path);
    return sizeTotal;
  }

  /**
   * port goes out as an optional string, not a number, so any text round-trips unchanged.
   */
  public void write(@NonNull3 ServerAddress value, @NonNull3 ByteBuffer buf) {
    FfiConverterString.INSTANCE.write(value.host, buf);
    StringConverter.INSTANCE.write(value.port, buf);
    StringConverter.INSTANCE.write(value.path, buf);
  }
}
