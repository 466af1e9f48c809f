/*
 * Writes each ProfileContentSource constant as a 4-byte int one greater than its ordinal, and
 * reads it back by indexing values() with one subtracted. The encoding has a fixed width of 4
 * bytes, so sizing ignores which constant is passed. Because the number is tied to declaration
 * order, reordering or inserting constants changes what every later constant is written as.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/** UniFFI helper for [ProfileContentSource]. */
public final class ProfileContentSourceConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull ProfileContentSourceConverter INSTANCE = new ProfileContentSourceConverter(0);

  public ProfileContentSourceConverter() {}

  public ProfileContentSourceConverter(int i) {}

  @Override
  public ProfileContentSource lift(RustBuffer.ByValue value) {
    return (ProfileContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ProfileContentSource) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((ProfileContentSource) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    // Always returns 4, the value fixedAllocationSize also produces.
    fixedAllocationSize((ProfileContentSource) o);
    return 4L;
  }

  @Override
  public ProfileContentSource lift(Object o) {
    return (ProfileContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ProfileContentSource liftFromRustBuffer(RustBuffer.ByValue value) {
    return (ProfileContentSource) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ProfileContentSource) o);
  }

  @NonNull
  public ProfileContentSource liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public ProfileContentSource liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull ProfileContentSource value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull ProfileContentSource value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public ProfileContentSource read(@NonNull ByteBuffer buf) {
    try {
      // Worked: a stored 3 reads values()[2], the third constant. A stored 0 gives index -1 and
      // falls into the catch, as does any number above the constant count.
      return ProfileContentSource.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      // Reached only if ExceptionUtils2.fail returns rather than throws.
      return null;
    }
  }

  public long fixedAllocationSize(@NonNull ProfileContentSource value) {
    long sizeTotal = 0L;
    sizeTotal += 4L;
    return sizeTotal;
  }

  public void write(@NonNull ProfileContentSource value, @NonNull ByteBuffer buf) {
    // The plus one here and the minus one in read must change together, or every constant decodes
    // as its neighbour.
    buf.putInt(value.ordinal() + 1);
  }
}
