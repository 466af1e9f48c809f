/*
 * Moves ProfileContent values that may be null across the buffer, using one leading byte for
 * presence and FfiConverterProfileContent for the body. write and allocationSize follow the same
 * tag rule that read documents. The lift and lower methods pass this converter to
 * FfiConverter.DefaultImpls and cast the result back to ProfileContent.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ProfileContent;

/** UniFFI helper for nullable [ProfileContent] values. */
public final class NullableProfileContentConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull NullableProfileContentConverter INSTANCE = new NullableProfileContentConverter(0);

  public NullableProfileContentConverter() {}

  public NullableProfileContentConverter(int i) {}

  @Override
  public ProfileContent lift(RustBuffer.ByValue value) {
    return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileContent) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((ProfileContent) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSize((ProfileContent) o);
  }

  @Override
  public ProfileContent lift(Object o) {
    return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ProfileContent liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ProfileContent) o);
  }

  @Nullable
  public ProfileContent liftValue(@NonNull RustBuffer.ByValue value) {
    // Marked nullable because a 0 tag lifts to null; casting a null result still succeeds in Java.
    return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ProfileContent liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return (ProfileContent) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@Nullable ProfileContent value) {
    // A null argument is valid here and is written as the single 0 tag.
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@Nullable ProfileContent value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  /**
   * The leading tag byte decides presence. 0 returns null without reading further. Any other value
   * is treated as present, and FfiConverterProfileContent reads the body.
   */
  @Override
  @Nullable
  public ProfileContent read(@NonNull ByteBuffer buf) {
    if (buf.get() == (byte) 0) {
      return null;
    }
    return FfiConverterProfileContent.INSTANCE.read(buf);
  }

  public long allocationSize(@Nullable ProfileContent value) {
    long sizeTotal = 0L;
    sizeTotal += 1; // Nullable byte
    // Worked: null counts only the tag byte, giving 1; a present value adds the inner converter's
    // size to that 1.
    if (value == null) {
      return sizeTotal;
    }
    sizeTotal += FfiConverterProfileContent.INSTANCE.allocationSize(value);
    return sizeTotal;
  }

  public void write(@Nullable ProfileContent value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
    } else {
      // Tag 1 goes first so that read sees presence before the body; without it, read would treat
      // the body's first byte as the tag.
      buf.put((byte) 1);
      FfiConverterProfileContent.INSTANCE.write(value, buf);
    }
  }
}
