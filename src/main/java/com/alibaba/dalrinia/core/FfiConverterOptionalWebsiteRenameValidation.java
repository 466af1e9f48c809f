/*
 * Converts an optional WebsiteRenameValidation to and from a byte buffer. Absence is written as a
 * single 0 byte; presence is a 1 byte followed by the encoding from
 * FfiConverterTypeWebsiteRenameValidation. The Object-typed interface methods cast and forward to
 * computeSize, writeTo and read. All lifting and lowering runs through FfiConverter.DefaultImpls
 * with this converter, so changing the flag layout means changing read, writeTo and computeSize
 * together.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalWebsiteRenameValidation implements FfiConverter {
  @NonNull
  public static final FfiConverterOptionalWebsiteRenameValidation INSTANCE = new FfiConverterOptionalWebsiteRenameValidation(0);

  /**
   * No state is held by either constructor, so any instance is interchangeable with INSTANCE.
   */
  public FfiConverterOptionalWebsiteRenameValidation() {}

  @Override
  public WebsiteRenameValidation liftFfi(RustBuffer.ByValue rbuf) {
    return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (WebsiteRenameValidation) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeTo((WebsiteRenameValidation) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((WebsiteRenameValidation) value);
  }

  @Override
  public WebsiteRenameValidation lift(Object value) {
    return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public WebsiteRenameValidation liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  public long computeSize(@Nullable WebsiteRenameValidation value) {
    // Null is sized as the lone flag byte, 1. Every non-null value is sized as 5 no matter what it
    // holds: 1 flag byte plus 4 bytes counted for the inner encoding.
    if ((value == null)) {
      return 1L;
    }
    // presence byte plus the encoded value
    return 5L;
  }

  @Nullable
  public WebsiteRenameValidation liftBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public WebsiteRenameValidation liftBufferFallback(@NonNull RustBuffer.ByValue rbuf) {
    return (WebsiteRenameValidation) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Both lowering variants end at FfiConverter.DefaultImpls.lowerIntoRustBuffer with this
   * converter; this one simply takes the extra hop through lowerToRustBuffer and its cast.
   */
  @NonNull
  public RustBuffer.ByValue lowerValue(@Nullable WebsiteRenameValidation value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValueFallback(@Nullable WebsiteRenameValidation value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public WebsiteRenameValidation read(@NonNull ByteBuffer buf) {
    // Only a 0 flag means absent; any other byte value is read as present, and the inner converter
    // continues from the byte after the flag.
    if ((buf.get() == (byte) 0)) {
      return null;
    }
    return FfiConverterTypeWebsiteRenameValidation.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((WebsiteRenameValidation) value);
  }

  /**
   * The flag must come before the inner encoding because read inspects exactly one byte before
   * deciding whether to delegate.
   */
  public void writeTo(@Nullable WebsiteRenameValidation value, @NonNull ByteBuffer buf) {
    if ((value == null)) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      FfiConverterTypeWebsiteRenameValidation.INSTANCE.writeTo(value, buf);
    }
  }

  public FfiConverterOptionalWebsiteRenameValidation(int marker) {}
}
