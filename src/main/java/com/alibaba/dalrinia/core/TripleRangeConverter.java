/*
 * Encodes a DesktopRemoteHomeListDisplay for the FFI layer as two lists, home then search,
 * followed by an optional searchTotal. Both lists use ChangeItemListConverter, so only their
 * position in the byte stream tells them apart. writeTriple, read and serializedSize all follow
 * the same order: home, search, searchTotal. Lift and lower calls pass this converter to
 * FfiConverter.DefaultImpls. The Object-typed overrides cast their argument, so another type
 * throws ClassCastException.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.DesktopRemoteHomeListDisplay;
import android.annotation.NonNull;

public final class TripleRangeConverter implements FfiConverter {
  @NonNull public static final TripleRangeConverter INSTANCE = new TripleRangeConverter(0);

  public TripleRangeConverter() {}

  @Override
  public DesktopRemoteHomeListDisplay lift(RustBuffer.ByValue value) {
    return (DesktopRemoteHomeListDisplay) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteHomeListDisplay) value);
  }

  @Override
  public void write(Object self, ByteBuffer buf) {
    writeTriple((DesktopRemoteHomeListDisplay) self, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return serializedSize((DesktopRemoteHomeListDisplay) value);
  }

  @Override
  public DesktopRemoteHomeListDisplay liftFfi(Object ffiObj) {
    return (DesktopRemoteHomeListDisplay) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) ffiObj);
  }

  @Override
  public DesktopRemoteHomeListDisplay liftFromRustBuffer(RustBuffer.ByValue value) {
    return (DesktopRemoteHomeListDisplay) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  public long serializedSize(@NonNull DesktopRemoteHomeListDisplay value) {
    // The size is the sum of both list sizes and the optional total's size, with no fixed overhead
    // added here. Two lists of 10 and 14 bytes plus a 9-byte total give 33.
    long sum = ChangeItemListConverter.INSTANCE.allocationSize(value.home);
    long computeAllocationSize = ChangeItemListConverter.INSTANCE.allocationSize(value.search) + sum;
    long computeAllocationSize2 = FfiConverterOptionalULong.INSTANCE.computeAllocationSize(value.searchTotal) + computeAllocationSize;
    return computeAllocationSize2;
  }

  @NonNull
  public DesktopRemoteHomeListDisplay liftStrict(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public DesktopRemoteHomeListDisplay liftLenient(@NonNull RustBuffer.ByValue value) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteHomeListDisplay value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull DesktopRemoteHomeListDisplay value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public DesktopRemoteHomeListDisplay read(@NonNull ByteBuffer buf) {
    // Both lists share one converter, so swapping these two reads would quietly exchange the home
    // and search results rather than fail.
    return new DesktopRemoteHomeListDisplay(
    	ChangeItemListConverter.INSTANCE.read(buf),
    	ChangeItemListConverter.INSTANCE.read(buf),
    	FfiConverterOptionalULong.INSTANCE.read(buf)
    );
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((DesktopRemoteHomeListDisplay) value);
  }

  public void writeTriple(@NonNull DesktopRemoteHomeListDisplay value, @NonNull ByteBuffer buf) {
    ChangeItemListConverter.INSTANCE.writeItems(value.home, buf);
    ChangeItemListConverter.INSTANCE.writeItems(value.search, buf);
    // searchTotal is written last, so the reader reaches it only after both lists have been fully
    // consumed.
    FfiConverterOptionalULong.INSTANCE.writeValue(value.searchTotal, buf);
  }

  public TripleRangeConverter(int unused) {}
}
