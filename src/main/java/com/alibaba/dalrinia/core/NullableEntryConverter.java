/*
 * Encodes an optional CatalogBoundary as a presence byte followed, when the value is not null, by
 * the record as TurnRecordConverter writes it. Null is sent as the single byte 0; a present value
 * is sent as 1 and then the record. read mirrors writeValue by checking the tag before delegating.
 * The RustBuffer lift and lower entry points route through FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CatalogBoundary;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class NullableEntryConverter implements FfiConverterRustBuffer {
  @NonNull public static final NullableEntryConverter INSTANCE = new NullableEntryConverter(0);

  public NullableEntryConverter() {}

  @Override
  public CatalogBoundary lift(RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    writeValue((CatalogBoundary) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    // Delegates to the typed overload so a null is sized as 1 byte rather than failing.
    return allocationSize((CatalogBoundary) value);
  }

  @Override
  public Object liftFfiValue(Object value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public CatalogBoundary liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * Example: null gives 1, and any present boundary gives 21, the tag plus 20 bytes for the
   * record, regardless of its contents.
   */
  public long allocationSize(@Nullable CatalogBoundary v) {
    if (v == null) {
      return 1L;
    }
    TurnRecordConverter.INSTANCE.calculateSize(v);
    // presence tag plus the record's fixed encoded size
    return 21L;
  }

  @Nullable
  public CatalogBoundary liftFromBuffer(@NonNull RustBuffer.ByValue rbuf) {
    return (CatalogBoundary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @Nullable
  public CatalogBoundary liftFromBufferStrict(@NonNull RustBuffer.ByValue rbuf) {
    return (CatalogBoundary) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@Nullable CatalogBoundary value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferDirect(@Nullable CatalogBoundary value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @Nullable
  public CatalogBoundary read(@NonNull ByteBuffer buf) {
    // A zero tag yields null; any other byte is taken as present and the record is read from the
    // following bytes.
    if (buf.get() == 0) {
      return null;
    }
    return TurnRecordConverter.INSTANCE.read(buf);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer(value);
  }

  public void writeValue(@Nullable CatalogBoundary value, @NonNull ByteBuffer buf) {
    if (value == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      // The record is written only after the tag byte, matching the order read expects.
      TurnRecordConverter.INSTANCE.writeRecord(value, buf);
    }
  }

  public NullableEntryConverter(int i) {}
}
