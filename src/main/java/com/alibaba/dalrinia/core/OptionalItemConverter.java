/*
 * Converts a nullable ScheduleSidebarPresentation to and from a byte buffer as a presence byte, 0
 * for null and 1 for present. ScheduleSidebarPresentationConverter's encoding follows only when
 * the value is present. read, writeValue and allocationSizeOf each branch on null or that flag
 * first, so null costs one byte and a present value costs its own size plus one. The lift and
 * lower methods pass the RustBuffer round trip to FfiConverter.DefaultImpls with this converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ScheduleSidebarPresentation;

public final class OptionalItemConverter implements FfiConverterRustBuffer {

  @NonNull
  public static final OptionalItemConverter INSTANCE = new OptionalItemConverter(0);

  public OptionalItemConverter() {
  }

  @Override
  public ScheduleSidebarPresentation lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object o) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ScheduleSidebarPresentation) o);
  }

  @Override
  public void write(Object o, ByteBuffer buffer) {
    writeValue((ScheduleSidebarPresentation) o, buffer);
  }

  @Override
  public long allocationSize(Object o) {
    return allocationSizeOf((ScheduleSidebarPresentation) o);
  }

  @Override
  public Object liftObject(Object o) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) o);
  }

  @Override
  public ScheduleSidebarPresentation liftFromRustBuffer(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  /**
   * For example, a present value sized 20 by ScheduleSidebarPresentationConverter gives 21, and
   * null gives 1.
   */
  public long allocationSizeOf(@Nullable ScheduleSidebarPresentation presentation) {
    if (presentation == null) {
      return 1L;
    }
    // presence flag byte plus the value itself
    return ScheduleSidebarPresentationConverter.INSTANCE.allocationSizeOf(presentation) + 1L;
  }

  @Nullable
  public ScheduleSidebarPresentation liftValue(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Nullable
  public ScheduleSidebarPresentation liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable ScheduleSidebarPresentation presentation) {
    return lowerIntoRustBuffer(presentation);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@Nullable ScheduleSidebarPresentation presentation) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, presentation);
  }

  @Override
  @Nullable
  public ScheduleSidebarPresentation read(@NonNull ByteBuffer buffer) {
    // Any nonzero flag byte, not only 1, counts as present, and the inner converter decodes from
    // the next byte.
    if (buffer.get() == 0) {
      return null;
    }
    return ScheduleSidebarPresentationConverter.INSTANCE.read(buffer);
  }

  @Override
  public RustBuffer.ByValue lower(Object o) {
    return lowerIntoRustBuffer((ScheduleSidebarPresentation) o);
  }

  public void writeValue(@Nullable ScheduleSidebarPresentation presentation, @NonNull ByteBuffer buffer) {
    // Null writes the single 0 byte, matching the size of 1 reported for it.
    if (presentation == null) {
      buffer.put((byte) 0);
      return;
    }
    // The flag must come before the payload, because read consumes it before delegating.
    buffer.put((byte) 1);
    ScheduleSidebarPresentationConverter.INSTANCE.writeValue(presentation, buffer);
  }

  public OptionalItemConverter(int i) {
  }
}
