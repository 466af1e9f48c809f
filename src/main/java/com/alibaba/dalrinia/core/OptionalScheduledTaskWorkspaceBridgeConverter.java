/*
 * Carries nullable ScheduledTaskWorkspaceBridge values across the foreign-function boundary.
 * FfiConverterScheduledTaskWorkspaceBridge decodes and encodes the present case in read and
 * writeValue. read, writeValue and allocationSizeOf branch on null or the flag byte first. The
 * lift and lower methods pass the RustBuffer round trip to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Encodes a nullable ScheduledTaskWorkspaceBridge as a presence byte, 0 for null and 1 for
 * present. The FfiConverterScheduledTaskWorkspaceBridge encoding follows only when present.
 */
public final class OptionalScheduledTaskWorkspaceBridgeConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalScheduledTaskWorkspaceBridgeConverter INSTANCE = new OptionalScheduledTaskWorkspaceBridgeConverter(0);

  public OptionalScheduledTaskWorkspaceBridgeConverter() {
  }

  @Override
  public ScheduledTaskWorkspaceBridge lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    // Casts to ScheduledTaskWorkspaceBridge; a null argument passes the cast and is encoded as the
    // single absent byte.
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduledTaskWorkspaceBridge) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((ScheduledTaskWorkspaceBridge) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((ScheduledTaskWorkspaceBridge) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ScheduledTaskWorkspaceBridge liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * This size is fixed here, not asked of FfiConverterScheduledTaskWorkspaceBridge. It must change if
   * that encoding stops being 8 bytes. A null value takes only 1 byte.
   */
  public long allocationSizeOf(@Nullable ScheduledTaskWorkspaceBridge bridge) {
    if (bridge == null) {
      return 1L;
    }
    // presence flag byte plus the fixed 8-byte value
    return 9L;
  }

  @Nullable
  public ScheduledTaskWorkspaceBridge liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduledTaskWorkspaceBridge liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable ScheduledTaskWorkspaceBridge bridge) {
    return lowerIntoRustBuffer(bridge);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ScheduledTaskWorkspaceBridge bridge) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, bridge);
  }

  @Override
  @Nullable
  public ScheduledTaskWorkspaceBridge read(@NonNull ByteBuffer buffer) {
    // Any nonzero flag byte, not only 1, counts as present.
    if (buffer.get() == 0) {
      return null;
    }
    // Decodes the value starting at the byte right after the flag.
    return FfiConverterScheduledTaskWorkspaceBridge.INSTANCE.read(buffer);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ScheduledTaskWorkspaceBridge) o);
  }

  public void writeValue(@Nullable ScheduledTaskWorkspaceBridge bridge, @NonNull ByteBuffer buffer) {
    // Null writes only the 0 byte, which is the 1 byte that allocationSizeOf reports.
    if (bridge == null) {
      buffer.put((byte) 0);
      return;
    }
    // A present value writes 1 and then the inner encoding, so the total must equal the 9 that
    // allocationSizeOf reports.
    buffer.put((byte) 1);
    FfiConverterScheduledTaskWorkspaceBridge.INSTANCE.writeValue(bridge, buffer);
  }

  public OptionalScheduledTaskWorkspaceBridgeConverter(int i) {
  }
}
