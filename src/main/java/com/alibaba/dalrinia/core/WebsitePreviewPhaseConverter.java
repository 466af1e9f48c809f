/*
 * Encodes WebsitePreviewPhase enum constants as a 4-byte integer. write stores the constant's
 * ordinal plus one, and read subtracts one and indexes values(), so each wire value depends on the
 * declaration order of the enum's constants. The size is fixed at 4 bytes, and lifting from or
 * lowering to whole RustBuffers goes through the shared FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class WebsitePreviewPhaseConverter implements FfiConverter {
   @NonNull
  public static final WebsitePreviewPhaseConverter INSTANCE = new WebsitePreviewPhaseConverter(0);

  public WebsitePreviewPhaseConverter() {}

  @Override
  public WebsitePreviewPhase lift(RustBuffer.ByValue value) {
    return (WebsitePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsitePreviewPhase) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((WebsitePreviewPhase) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    computeSize((WebsitePreviewPhase) value);
    // computeSize's result is discarded; the width is 4 bytes either way.
    return 4L;
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public WebsitePreviewPhase liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (WebsitePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long computeSize(@NonNull WebsitePreviewPhase value) {
    return 4L;
  }

  @NonNull
  public WebsitePreviewPhase liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (WebsitePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public WebsitePreviewPhase liftValue(@NonNull RustBuffer.ByValue buf) {
    return (WebsitePreviewPhase) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull WebsitePreviewPhase value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull WebsitePreviewPhase value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public WebsitePreviewPhase read(@NonNull ByteBuffer buf) {
    // enum values are written as one-based ordinals
    try {
      // Example: a stored 1 gives values()[0], the first declared constant. A stored 0 gives index
      // -1, and a value above the number of constants gives an index too large; both end up in the
      // catch.
      return WebsitePreviewPhase.values()[buf.getInt() - 1];
    } catch (IndexOutOfBoundsException e) {
      // The failure is reported through ExceptionUtils2.fail with the original exception attached.
      // The null below is returned only if that call comes back.
      ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
      return null;
    }
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((WebsitePreviewPhase) value);
  }

  public void write(@NonNull WebsitePreviewPhase value, @NonNull ByteBuffer buf) {
    // Adding one puts the first constant at 1, matching the subtraction in read. Reordering or
    // inserting constants changes the number each one is stored as.
    buf.putInt(value.ordinal() + 1);
  }

  public WebsitePreviewPhaseConverter(int i) {}
}
