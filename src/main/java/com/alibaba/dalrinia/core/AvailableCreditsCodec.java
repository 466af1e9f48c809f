/*
 * Serializes a SubscriptionCreditsSnapshot to and from the flat byte layout used for buffers
 * crossing the native boundary, through one shared INSTANCE. write and read walk the thirteen
 * fields in one fixed order, and each field goes through its own converter or is a raw long, so
 * the two methods must change together. computeSize predicts how many bytes write will produce:
 * variable-size fields report their own sizes, and fixed-size ones are counted as literal
 * constants. The Object-typed overrides cast and forward to the typed methods, and the RustBuffer
 * entry points hand off to the shared FfiConverter defaults.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.LongReader;
import unnamed.SubscriptionCreditsSnapshot;
import android.annotation.NonNull;

public final class AvailableCreditsCodec implements FfiConverter {
   @NonNull
  public static final AvailableCreditsCodec INSTANCE = new AvailableCreditsCodec(0);

  public AvailableCreditsCodec() {}

  @Override
  public SubscriptionCreditsSnapshot lift(RustBuffer.ByValue value) {
    return (SubscriptionCreditsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
  }

  @Override
  public RustBuffer.ByValue lowerToRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SubscriptionCreditsSnapshot) value);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    write((SubscriptionCreditsSnapshot) value, buf);
  }

  @Override
  public long allocationSize(Object value) {
    return computeSize((SubscriptionCreditsSnapshot) value);
  }

  @Override
  public Object liftFfi(Object value) {
    return lift((RustBuffer.ByValue) value);
  }

  @Override
  public SubscriptionCreditsSnapshot liftFromRustBuffer(RustBuffer.ByValue rbuf) {
    return (SubscriptionCreditsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
  }

  /**
   * The fixed-size converters are still called, but their results are dropped, because their
   * widths are the constants added below. If one of those types changes width, the matching
   * constant must change too. Example: if plan, quota and the four optional failures report 10, 1,
   * 1, 1, 1 and 1 bytes, the total is 10+1+16+1+1+1+4+1+16 = 51.
   */
  public long computeSize(@NonNull SubscriptionCreditsSnapshot value) {
    long size = IdConverter.INSTANCE.allocationSize(value.plan) + OptionalConverter2.INSTANCE.allocationSize(value.quota);
    ProfileContentSourceConverter.INSTANCE.fixedAllocationSize(value.planSource);
    ProfileContentSourceConverter.INSTANCE.fixedAllocationSize(value.quotaSource);
    FfiConverterTypeProfileRefreshState.INSTANCE.allocationSize(value.refresh);
    FfiConverterTypeProfileRefreshState.INSTANCE.allocationSize(value.quotaRefresh);
    // the four fields above take 16 bytes together
    size = FfiConverterOptionalSessionFailure.INSTANCE.allocationSize(value.remoteFailure) + (size + 16L);
    size = FfiConverterOptionalSessionFailure.INSTANCE.allocationSize(value.quotaFailure) + size;
    size = FfiConverterOptionalProfileLocalFailure.INSTANCE.allocationSize(value.localFailure) + size;
    ProfileSaveStateConverter.INSTANCE.allocationSize(value.save);
    // four bytes for the save field
    size = FfiConverterOptionalProfileLocalFailure.INSTANCE.allocationSize(value.saveFailure) + (size + 4L);
    // scopeGeneration and revision are two 8-byte longs
    return size + 16L;
  }

  @NonNull
  public SubscriptionCreditsSnapshot liftBuffer(@NonNull RustBuffer.ByValue buf) {
    return (SubscriptionCreditsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public SubscriptionCreditsSnapshot liftValue(@NonNull RustBuffer.ByValue buf) {
    return (SubscriptionCreditsSnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBuffer(@NonNull SubscriptionCreditsSnapshot value) {
    return lowerToRustBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerBuffer(@NonNull SubscriptionCreditsSnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public SubscriptionCreditsSnapshot read(@NonNull ByteBuffer buf) {
    // Java evaluates constructor arguments left to right, so each converter takes its field from
    // buf in exactly the order write emits them. The twelfth value, which write fills from
    // scopeGeneration, goes through the unsigned long converter, and the last, revision, is read
    // as a raw 8-byte long.
    return new SubscriptionCreditsSnapshot(IdConverter.INSTANCE.read(buf), OptionalConverter2.INSTANCE.read(buf), ProfileContentSourceConverter.INSTANCE.read(buf), ProfileContentSourceConverter.INSTANCE.read(buf), FfiConverterTypeProfileRefreshState.INSTANCE.read(buf), FfiConverterTypeProfileRefreshState.INSTANCE.read(buf), FfiConverterOptionalSessionFailure.INSTANCE.read(buf), FfiConverterOptionalSessionFailure.INSTANCE.read(buf), FfiConverterOptionalProfileLocalFailure.INSTANCE.read(buf), ProfileSaveStateConverter.INSTANCE.read(buf), FfiConverterOptionalProfileLocalFailure.INSTANCE.read(buf), LongReader.readLong(ULongConverter.INSTANCE, buf), buf.getLong());
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToRustBuffer((SubscriptionCreditsSnapshot) value);
  }

  /**
   * Appends the fields in the same order read consumes them. buf must already have room for
   * computeSize bytes; otherwise the ByteBuffer puts throw BufferOverflowException partway
   * through, leaving a partial record.
   */
  public void write(@NonNull SubscriptionCreditsSnapshot value, @NonNull ByteBuffer buf) {
    IdConverter.INSTANCE.writeTo(value.plan, buf);
    OptionalConverter2.INSTANCE.write(value.quota, buf);
    ProfileContentSourceConverter.INSTANCE.write(value.planSource, buf);
    ProfileContentSourceConverter.INSTANCE.write(value.quotaSource, buf);
    FfiConverterTypeProfileRefreshState.INSTANCE.write(value.refresh, buf);
    FfiConverterTypeProfileRefreshState.INSTANCE.write(value.quotaRefresh, buf);
    FfiConverterOptionalSessionFailure.INSTANCE.write(value.remoteFailure, buf);
    FfiConverterOptionalSessionFailure.INSTANCE.write(value.quotaFailure, buf);
    FfiConverterOptionalProfileLocalFailure.INSTANCE.write(value.localFailure, buf);
    ProfileSaveStateConverter.INSTANCE.write(value.save, buf);
    FfiConverterOptionalProfileLocalFailure.INSTANCE.write(value.saveFailure, buf);
    buf.putLong(value.scopeGeneration);
    buf.putLong(value.revision);
  }

  public AvailableCreditsCodec(int i) {}
}
