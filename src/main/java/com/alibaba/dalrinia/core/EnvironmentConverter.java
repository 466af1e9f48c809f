package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import unnamed.NonNull3;

public final class EnvironmentConverter implements FfiConverterRustBuffer {
   @NonNull3
   public static final EnvironmentConverter INSTANCE = new EnvironmentConverter(0);

   public EnvironmentConverter() {
   }

   @Override
   public Environment lift(RustBuffer.ByValue value) {
      return (Environment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (Environment) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((Environment) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      allocationSize((Environment) value);
      // Every environment takes a fixed 4 bytes, the size of the int emitted by write, regardless
      // of value.
      return 4L;
   }

   @Override
   public Object liftValue(Object value) {
      return (Environment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Environment liftFromRustBuffer(RustBuffer.ByValue value) {
      return (Environment) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull3 Environment environment) {
      return 4L;
   }

   @NonNull3
   public Environment liftTyped(@NonNull3 RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public Environment liftFromRustBufferTyped(@NonNull3 RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull3
   public RustBuffer.ByValue lowerTyped(@NonNull3 Environment environment) {
      return lowerIntoRustBuffer(environment);
   }

   @NonNull3
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull3 Environment environment) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, environment);
   }

   @Override
   @NonNull3
   public Environment read(@NonNull3 ByteBuffer buf) {
      // Enum values are encoded as 1-based ordinals.
      try {
         // A stored 0, a negative number or one above values().length falls outside the array and
         // lands in the catch.
         return Environment.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((Environment) value);
   }

   public void write(@NonNull3 Environment environment, @NonNull3 ByteBuffer buf) {
      // This mirrors read, so the first constant is written as 1. Inserting or reordering
      // constants changes every later number, so the order must match the reader.
      buf.putInt(environment.ordinal() + 1);
   }

   public EnvironmentConverter(int unused) {
   }
}
