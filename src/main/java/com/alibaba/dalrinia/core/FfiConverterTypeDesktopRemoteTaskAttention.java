/*
 * Reads and writes DesktopRemoteTaskAttention enum values as a 4-byte integer equal to the
 * constant's ordinal plus one. The lift and lower methods delegate to FfiConverter.DefaultImpls,
 * and the Object overloads cast and forward to the typed methods. Reordering the enum's constants
 * changes the number each one maps to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class FfiConverterTypeDesktopRemoteTaskAttention implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterTypeDesktopRemoteTaskAttention INSTANCE = new FfiConverterTypeDesktopRemoteTaskAttention(0);

   public FfiConverterTypeDesktopRemoteTaskAttention() {
   }

   @Override
   public DesktopRemoteTaskAttention lift(RustBuffer.ByValue value) {
      return (DesktopRemoteTaskAttention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteTaskAttention) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((DesktopRemoteTaskAttention) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // The typed call only performs the cast, so a wrong type throws ClassCastException; every
      // value takes 4 bytes.
      allocationSize((DesktopRemoteTaskAttention) value);
      return 4L;
   }

   @Override
   public Object liftAny(Object value) {
      return (DesktopRemoteTaskAttention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public DesktopRemoteTaskAttention liftFromRustBuffer(RustBuffer.ByValue value) {
      return (DesktopRemoteTaskAttention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull DesktopRemoteTaskAttention value) {
      return 4L;
   }

   @NonNull
   public DesktopRemoteTaskAttention liftValue(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteTaskAttention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public DesktopRemoteTaskAttention liftValueFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteTaskAttention) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValue(@NonNull DesktopRemoteTaskAttention value) {
      return lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerValueIntoRustBuffer(@NonNull DesktopRemoteTaskAttention value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @NonNull
   @Override
   public DesktopRemoteTaskAttention read(@NonNull ByteBuffer buf) {
      // Values are written 1-based on the wire.
      try {
         // Reading 1 yields values()[0]; 0, a negative number or one above the constant count
         // throws ArrayIndexOutOfBoundsException, which the catch below handles.
         return DesktopRemoteTaskAttention.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((DesktopRemoteTaskAttention) value);
   }

   public void write(@NonNull DesktopRemoteTaskAttention value, @NonNull ByteBuffer buf) {
      // The first constant, ordinal 0, is written as 1.
      buf.putInt(value.ordinal() + 1);
   }

   public FfiConverterTypeDesktopRemoteTaskAttention(int marker) {
   }
}
