/*
 * Turns each VoiceMemoSurface constant into a 4-byte int equal to its ordinal plus one, and turns
 * such an int back into the constant. Only the position is sent, so adding or moving constants
 * changes the meaning of stored numbers. The Object-typed overrides cast and call the typed
 * overloads. The lift and lower methods pass this converter to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class VoiceMemoSurfaceConverter implements FfiConverterRustBuffer {
  @NonNull
  public static final VoiceMemoSurfaceConverter INSTANCE = new VoiceMemoSurfaceConverter(0);
  
  public VoiceMemoSurfaceConverter() {
  }
  
  @Override
  public VoiceMemoSurface lift(RustBuffer.ByValue iffaceBuf) {
    return (VoiceMemoSurface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @Override
  public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (VoiceMemoSurface) value);
  }
  
  @Override
  public void write(Object value, ByteBuffer buf) {
    write((VoiceMemoSurface) value, buf);
  }
  
  @Override
  public long allocationSize(Object value) {
    allocationSize((VoiceMemoSurface) value);
    // The constant 4 is the same value the typed overload returns, so its result is not kept.
    return 4L;
  }
  
  @Override
  public Object liftObject(Object value) {
    return (VoiceMemoSurface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
  }
  
  @Override
  public VoiceMemoSurface liftFromRustBuffer(RustBuffer.ByValue iffaceBuf) {
    return (VoiceMemoSurface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  public long allocationSize(@NonNull VoiceMemoSurface voiceMemoSurface) {
    return 4L;
  }
  
  @NonNull
  public VoiceMemoSurface liftValue(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (VoiceMemoSurface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public VoiceMemoSurface liftValueFromRustBuffer(@NonNull RustBuffer.ByValue iffaceBuf) {
    return (VoiceMemoSurface) FfiConverter.DefaultImpls.liftFromRustBuffer(this, iffaceBuf);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValue(@NonNull VoiceMemoSurface value) {
    // Routed through the Object overload, which casts and reaches the same helper as
    // lowerValueIntoRustBuffer.
    return lowerIntoRustBuffer(value);
  }
  
  @NonNull
  public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull VoiceMemoSurface value) {
    return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
  }
  
  @Override
  @NonNull
  public VoiceMemoSurface read(@NonNull ByteBuffer buf) {
    // ordinals are sent 1-based
    try {
      // Example: reading 4 selects values()[3]. A wire value of 0 becomes index -1 and is caught
      // below.
      return VoiceMemoSurface.values()[buf.getInt()  - 1];
    } catch (IndexOutOfBoundsException e) {
      ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
      // This return exists because the compiler does not treat the call above as ending the path.
      return null;
    }
  }
  
  @Override
  public RustBuffer.ByValue lower(Object value) {
    return lowerIntoRustBuffer((VoiceMemoSurface) value);
  }
  
  public void write(@NonNull VoiceMemoSurface value, @NonNull ByteBuffer buf) {
    // Example: the constant with ordinal 2 is written as 3, which read maps back to index 2.
    buf.putInt(value.ordinal() + 1);
  }
  
  public VoiceMemoSurfaceConverter(int i) {
  }
}
