/*
 * Converts a FeaturePolicySnapshot to and from a byte buffer as an 8-byte revision followed by its
 * feature list, with FeaturePolicyValueListConverter encoding, sizing and decoding that list.
 * write and read must take the fields in the same order, and allocationSize must equal the number
 * of bytes write emits. The Object-typed overrides cast and forward to the typed methods. Every
 * lift and lower entry point passes this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import unnamed.FeaturePolicySnapshot;
import unnamed.FeaturePolicyValue;
import android.annotation.NonNull;

public final class BaseMediaProcessor implements FfiConverter {
  @NonNull
  public final static BaseMediaProcessor INSTANCE = new BaseMediaProcessor(0);

  public BaseMediaProcessor() {
  }

  @Override
  public FeaturePolicySnapshot lift(RustBuffer.ByValue byValue) {
    return (FeaturePolicySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (FeaturePolicySnapshot) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    // The cast makes Java choose the typed write overload below rather than call this method
    // again; an argument of another type fails with ClassCastException.
    write((FeaturePolicySnapshot) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((FeaturePolicySnapshot) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (FeaturePolicySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public FeaturePolicySnapshot liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (FeaturePolicySnapshot) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  /**
   * The result is the list converter's size plus the fixed 8 for the revision, so a feature list
   * sized at 20 bytes gives 28.
   */
  public long allocationSize(@NonNull FeaturePolicySnapshot value) {
    // getClass() here only forces a NullPointerException for a null snapshot before any size is
    // computed.
    value.getClass();

    // 8 bytes for the revision, then the feature list
    return FeaturePolicyValueListConverter.INSTANCE.allocationSize(value.features) + 8L;
  }

  @NonNull
  public FeaturePolicySnapshot liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public FeaturePolicySnapshot liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull FeaturePolicySnapshot value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@NonNull FeaturePolicySnapshot value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public FeaturePolicySnapshot read(@NonNull ByteBuffer byteBuffer) {
    long revision;
    List<FeaturePolicyValue> features;

    byteBuffer.getClass();
    // The revision is taken first because write puts it first; swapping these two reads would
    // misparse every snapshot.
    revision = byteBuffer.getLong();
    features = FeaturePolicyValueListConverter.INSTANCE.read(byteBuffer);

    return new FeaturePolicySnapshot(revision, features);
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((FeaturePolicySnapshot) value);
  }

  public void write(@NonNull FeaturePolicySnapshot value, @NonNull ByteBuffer byteBuffer) {
    value.getClass();
    byteBuffer.getClass();

    // The field order here defines the layout that read and allocationSize both depend on.
    byteBuffer.putLong(value.revision);
    FeaturePolicyValueListConverter.INSTANCE.write(value.features, byteBuffer);
  }

  public BaseMediaProcessor(int i) {
  }
}
