package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import unnamed.NonNull3;

/**
 * Passes a LanguagePreferencesBridge across the boundary as a raw native pointer rather than as
 * serialized fields.
 */
public final class LanguagePreferencesConverter implements FfiConverter {
  @NonNull3 public static final LanguagePreferencesConverter INSTANCE = new LanguagePreferencesConverter(0);

  public LanguagePreferencesConverter() {}

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object v, ByteBuffer buf) {
    writeValue((LanguagePreferencesBridge) v, buf);
  }

  @Override
  public long allocationSize(Object value) {
    allocationSize((LanguagePreferencesBridge) value);
    return 8L;
  }

  // a native pointer is written as 8 bytes
  public long allocationSize(@NonNull3 LanguagePreferencesBridge value) {
    return 8L;
  }

  @Override
  public Object lower(Object value) {
    return lower((LanguagePreferencesBridge) value);
  }

  @NonNull3
  public Pointer lower(@NonNull3 LanguagePreferencesBridge value) {
    // Lowering hands over the result of cloneHandle, not a stored field. writeValue does the same.
    return value.uniffiClonePointer();
  }

  @Override
  public Object liftFfiValue(Object value) {
    return liftPointer((Pointer) value);
  }

  @Override
  public LanguagePreferencesBridge liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public LanguagePreferencesBridge liftFromBuffer(@NonNull3 RustBuffer.ByValue rbuf) {
    return (LanguagePreferencesBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull3
  public LanguagePreferencesBridge liftPointer(@NonNull3 Pointer pointer) {
    return new LanguagePreferencesBridge(pointer);
  }

  @NonNull3
  public RustBuffer.ByValue lowerToBuffer(@NonNull3 LanguagePreferencesBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void writeValue(@NonNull3 LanguagePreferencesBridge v, @NonNull3 ByteBuffer buf) {
    // The pointer address is written as a 64-bit long, matching the 8 bytes from allocationSize.
    // read rebuilds a Pointer from that same long.
    buf.putLong(Pointer.nativeValue(v.uniffiClonePointer()));
  }

  @Override
  @NonNull3
  public LanguagePreferencesBridge read(@NonNull3 ByteBuffer buf) {
    // Every read wraps the address in a new bridge object, so two reads of one address give two
    // distinct wrappers.
    return new LanguagePreferencesBridge(new com.sun.jna.Pointer(buf.getLong()));
  }

  public LanguagePreferencesConverter(int i) {}
}
