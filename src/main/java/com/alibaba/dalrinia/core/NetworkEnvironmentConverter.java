/*
 * Encodes each NetworkEnvironment constant as a 4-byte int equal to its ordinal plus one, and
 * decodes that int by indexing values() with one subtracted. Every constant takes the same 4
 * bytes, so the size never depends on which constant is passed. Reordering or inserting constants
 * changes the number each one is written as, so both sides of the buffer must agree on the
 * declaration order.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

/** UniFFI helper for [NetworkEnvironment]. */
public final class NetworkEnvironmentConverter implements FfiConverter {
  /**
   * Shared instance; the int constructor ignores its argument.
   */
  public static final @NonNull NetworkEnvironmentConverter INSTANCE = new NetworkEnvironmentConverter(0);

  public NetworkEnvironmentConverter() {}

  public NetworkEnvironmentConverter(int i) {}

  @Override
  public NetworkEnvironment lift(RustBuffer.ByValue value) {
    return (NetworkEnvironment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (NetworkEnvironment) o);
  }

  @Override
  public void write(Object o, ByteBuffer buf) {
    write((NetworkEnvironment) o, buf);
  }

  @Override
  public long allocationSize(Object o) {
    // Returns 4 for any constant, the same figure fixedAllocationSize computes.
    fixedAllocationSize((NetworkEnvironment) o);
    return 4L;
  }

  @Override
  public NetworkEnvironment lift(Object o) {
    return (NetworkEnvironment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public NetworkEnvironment liftFromRustBuffer(RustBuffer.ByValue value) {
    return (NetworkEnvironment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((NetworkEnvironment) o);
  }

  @NonNull
  public NetworkEnvironment liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public NetworkEnvironment liftValueChecked(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBuffer(@NonNull NetworkEnvironment value) {
    return lowerIntoRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToRustBufferDirect(@NonNull NetworkEnvironment value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public NetworkEnvironment read(@NonNull ByteBuffer buf) {
    try {
      // Worked: a stored 1 gives values()[0], the first constant. A stored 0 gives index -1, and a
      // number above the constant count runs past the end; both cases land in the catch.
      return NetworkEnvironment.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // The null return is reached only if ExceptionUtils2.fail returns instead of throwing.
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  public long fixedAllocationSize(@NonNull NetworkEnvironment value) {
    long sizeTotal = 0L;
    sizeTotal += 4L;
    return sizeTotal;
  }

  public void write(@NonNull NetworkEnvironment value, @NonNull ByteBuffer buf) {
    // Adding one makes the first constant 1, which the minus one in read undoes.
    buf.putInt(value.ordinal() + 1);
  }
}
