/*
 * Converts LanguagePreferencesBridge objects to and from a native JNA Pointer so they can cross
 * the foreign-function boundary. Passed directly, a bridge lowers to the Pointer from
 * uniffiClonePointer, and liftPointer wraps an incoming Pointer in a new bridge. Inside a
 * RustBuffer the same address travels as an 8-byte long, written by writeValue and rebuilt by
 * read. The buffer-level lift and lower methods hand the work to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;

import android.annotation.NonNull;

public final class LanguagePreferencesConverter implements FfiConverter {
  /**
   * Shared instance for callers, built through the int constructor, which ignores its argument.
   */
  @NonNull public static final LanguagePreferencesConverter INSTANCE = new LanguagePreferencesConverter(0);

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
    // The cast makes a non-bridge argument fail with ClassCastException; the result is 8 bytes
    // whatever the bridge holds.
    allocationSize((LanguagePreferencesBridge) value);
    return 8L;
  }

  // a native pointer is written as 8 bytes
  public long allocationSize(@NonNull LanguagePreferencesBridge value) {
    return 8L;
  }

  @Override
  public Object lower(Object value) {
    return lower((LanguagePreferencesBridge) value);
  }

  @NonNull
  public Pointer lower(@NonNull LanguagePreferencesBridge value) {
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

  @NonNull
  public LanguagePreferencesBridge liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (LanguagePreferencesBridge) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public LanguagePreferencesBridge liftPointer(@NonNull Pointer pointer) {
    return new LanguagePreferencesBridge(pointer);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull LanguagePreferencesBridge value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  public void writeValue(@NonNull LanguagePreferencesBridge v, @NonNull ByteBuffer buf) {
    // Each write asks uniffiClonePointer for a pointer and stores its raw address as a long; read
    // consumes exactly these 8 bytes and wraps the address in a new bridge.
    buf.putLong(Pointer.nativeValue(v.uniffiClonePointer()));
  }

  @Override
  @NonNull
  public LanguagePreferencesBridge read(@NonNull ByteBuffer buf) {
    return new LanguagePreferencesBridge(new com.sun.jna.Pointer(buf.getLong()));
  }

  public LanguagePreferencesConverter(int i) {}
}
