/*
 * Encodes each AvatarReviewStatus as one 4-byte int holding its 1-based position among the enum's
 * constants, and decodes it back by that position. Because only positions travel, the enum's
 * declaration order is part of the format. The typed methods hold the logic. The Object-typed
 * overrides cast and delegate to them, and every lift or lower route hands this converter to
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class AvatarReviewStatusConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final AvatarReviewStatusConverter INSTANCE = new AvatarReviewStatusConverter(0);
  
  public AvatarReviewStatusConverter() {
  }
  
  @Override
  public AvatarReviewStatus lift(RustBuffer.ByValue iffaceBuf) {
    return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AvatarReviewStatus) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((AvatarReviewStatus) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    // The typed result is ignored; every constant costs 4 bytes, which is also what the typed
    // overload returns.
    allocationSize((AvatarReviewStatus) value);
    return 4L;
  }
  
  @Override
  public Object liftObject(Object value) {
    return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public AvatarReviewStatus liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long allocationSize(@NonNull AvatarReviewStatus avatarReviewStatus) {
    return 4L;
  }
  
  @NonNull
  public AvatarReviewStatus liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public AvatarReviewStatus liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (AvatarReviewStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull AvatarReviewStatus value) {
    // Goes via the Object overload, which casts and calls the same helper as
    // lowerValueIntoRustBuffer.
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull AvatarReviewStatus value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public AvatarReviewStatus read(@NonNull ByteBuffer buf) {
    // ordinals are sent 1-based
    try {
      // A wire value of 2 maps to values()[1]. A value of 0, a negative value, or one above the
      // constant count throws ArrayIndexOutOfBoundsException, which is caught below.
      return AvatarReviewStatus.values()[buf.getInt()  - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      // Needed only so the method compiles; the compiler does not treat the call above as ending
      // the path.
      return null;
    }
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((AvatarReviewStatus) value);
  }
  
  public void write(@NonNull AvatarReviewStatus value, @NonNull ByteBuffer buf) {
    // Adding one keeps the written numbers 1-based, matching the subtraction in read. Inserting or
    // reordering constants changes what every earlier number decodes to.
    buf.putInt(value.ordinal() + 1);
  }
  
  public AvatarReviewStatusConverter(int i) {
  }
}
