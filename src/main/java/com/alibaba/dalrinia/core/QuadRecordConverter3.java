/*
 * Serializes a HomeRecommendationsViewState in four consecutive parts. The tags sequence comes
 * first, then the expandedTagId string, then the expandedPrompts sequence, each written by its own
 * converter, and finally the closed flag as one byte. read rebuilds the object by decoding the
 * same parts in the same order from a shared buffer position. allocationSize adds the three
 * converters' sizes plus one byte for the flag. Object-typed overrides cast and forward to the
 * typed methods. Lift and lower entry points delegate to FfiConverter.DefaultImpls with this
 * converter.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.BooleanReader;
import unnamed.HomeRecommendationsViewState;
import android.annotation.NonNull;

public final class QuadRecordConverter3 implements FfiConverter {
  @NonNull
  public final static QuadRecordConverter3 INSTANCE = new QuadRecordConverter3(0);

  public QuadRecordConverter3() {
  }

  @Override
  public HomeRecommendationsViewState lift(RustBuffer.ByValue byValue) {
    return (HomeRecommendationsViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @Override
  public RustBuffer.ByValue lowerToBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HomeRecommendationsViewState) value);
  }

  @Override
  public void write(Object value, ByteBuffer byteBuffer) {
    write((HomeRecommendationsViewState) value, byteBuffer);
  }

  @Override
  public long allocationSize(Object value) {
    return allocationSize((HomeRecommendationsViewState) value);
  }

  @Override
  public Object liftValue(Object value) {
    return (HomeRecommendationsViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }

  @Override
  public HomeRecommendationsViewState liftFromRustBuffer(RustBuffer.ByValue byValue) {
    return (HomeRecommendationsViewState) FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  public long allocationSize(@NonNull HomeRecommendationsViewState value) {
    // getClass() turns a null state into a NullPointerException before any part is sized.
    value.getClass();

    long sum = FfiConverterSequenceTypeHomeRecommendationTag.INSTANCE.allocationSize(value.tags);

    // Each part is sized by the same converter that writes it. With tags at 20, the string at 12
    // and prompts at 30, the sum is 62, and the flag byte makes it 63.
    sum += StringConverter.INSTANCE.allocationSize(value.expandedTagId);
    sum += FfiConverterSequenceTypeHomeRecommendationPrompt.INSTANCE.allocationSize(value.expandedPrompts);

    // one byte for the closed flag
    return sum + 1L;
  }

  @NonNull
  public HomeRecommendationsViewState liftFromBuffer(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public HomeRecommendationsViewState liftFromBufferChecked(@NonNull RustBuffer.ByValue byValue) {
    return FfiConverter.DefaultImpls.liftFromRustBuffer(this, byValue);
  }

  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull HomeRecommendationsViewState value) {
    return lowerToBuffer(value);
  }

  @NonNull
  public RustBuffer.ByValue lowerToBufferChecked(@NonNull HomeRecommendationsViewState value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }

  @Override
  @NonNull
  public HomeRecommendationsViewState read(@NonNull ByteBuffer byteBuffer) {
    byteBuffer.getClass();

    // The arguments are evaluated left to right, so the four reads consume the buffer in exactly
    // the order write filled it. Reordering the constructor arguments would change the decoding
    // order.
    return new HomeRecommendationsViewState(
        FfiConverterSequenceTypeHomeRecommendationTag.INSTANCE.read(byteBuffer),
        StringConverter.INSTANCE.read(byteBuffer),
        FfiConverterSequenceTypeHomeRecommendationPrompt.INSTANCE.read(byteBuffer),
        BooleanReader.readBoolean(BooleanConverter.INSTANCE, byteBuffer));
  }

  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerToBuffer((HomeRecommendationsViewState) value);
  }

  public void write(@NonNull HomeRecommendationsViewState value, @NonNull ByteBuffer byteBuffer) {
    value.getClass();
    byteBuffer.getClass();

    FfiConverterSequenceTypeHomeRecommendationTag.INSTANCE.write(value.tags, byteBuffer);
    StringConverter.INSTANCE.write(value.expandedTagId, byteBuffer);
    FfiConverterSequenceTypeHomeRecommendationPrompt.INSTANCE.write(value.expandedPrompts, byteBuffer);
    // closed is stored as 1 for true and 0 for false, the last byte of the encoding.
    byteBuffer.put((byte) (value.closed ? 1 : 0));
  }

  public QuadRecordConverter3(int i) {
  }
}
