/*
 * Encodes ChatMarkdownBlockStability constants as a 4-byte int holding ordinal + 1, and decodes
 * that int back to the constant, for passing through RustBuffer. write and allocationSize feed the
 * encoding side and read feeds the decoding side, so both sides must agree on the one-based tag.
 * Each untyped override casts its Object argument, so a value of another type fails with
 * ClassCastException. It then delegates to a typed method or to FfiConverter.DefaultImpls with
 * this converter. The class is stateless and used through INSTANCE.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterChatMarkdownBlockStability implements FfiConverter {
  public FfiConverterChatMarkdownBlockStability() {}

  @NonNull
  public static final FfiConverterChatMarkdownBlockStability INSTANCE = new FfiConverterChatMarkdownBlockStability(0);

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull  ChatMarkdownBlockStability value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMarkdownBlockStability) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeEnum((ChatMarkdownBlockStability) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return enumAllocationSize((ChatMarkdownBlockStability) value);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((ChatMarkdownBlockStability) value);
  }

  @Override
  public Object lift(RustBuffer.ByValue value) {
    return liftValue(value);
  }

  @Override
  public Object liftFfi(Object ffi) {
    return lift((RustBuffer.ByValue) ffi);
  }

  @Override
  public Object liftFromRustBuffer(RustBuffer.ByValue buf) {
    return liftFromRustBufferDirect(buf);
  }

  @Override
  @NonNull
  public ChatMarkdownBlockStability read(@NonNull  ByteBuffer buf ) {
    int ordinal = buf.getInt();
    try {
      return ChatMarkdownBlockStability.values()[(ordinal - 1)];
    } catch (IndexOutOfBoundsException e) {
      // An out-of-range tag goes to ExceptionUtils2.throwAsRuntime together with the caught
      // exception; null is returned only if that call comes back.
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public void writeEnum(@NonNull  ChatMarkdownBlockStability value, @NonNull  ByteBuffer buf) {
    buf.putInt(value.ordinal() + 1);
  }

  public long enumAllocationSize(@NonNull  ChatMarkdownBlockStability value) {
    // Fixed at 4 to match the single putInt in writeEnum, whichever constant is passed.
    return 4;
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull  ChatMarkdownBlockStability value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @NonNull
  public ChatMarkdownBlockStability liftValue(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  @NonNull
  public ChatMarkdownBlockStability liftFromRustBufferDirect(@NonNull  RustBuffer.ByValue ffi) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, ffi);
  }

  public FfiConverterChatMarkdownBlockStability(int i) {}
}
