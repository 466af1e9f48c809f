/*
 * Maps Environment constants to and from a single int in a RustBuffer. write emits ordinal() + 1,
 * read reverses it through Environment.values(), and allocationSize is fixed at 4 bytes for every
 * value. The untyped overrides only cast and delegate, and lifting goes through
 * FfiConverter.DefaultImpls with this converter. Since the encoding follows declaration order,
 * changing the order of Environment's constants changes what the other side receives.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class EnvironmentConverter implements FfiConverterRustBuffer {
   @NonNull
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
      // Returns 4 regardless of the typed overload's result, which is also 4.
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

   public long allocationSize(@NonNull Environment environment) {
      return 4L;
   }

   @NonNull
   public Environment liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public Environment liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull Environment environment) {
      return lowerIntoRustBuffer(environment);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@NonNull Environment environment) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, environment);
   }

   @Override
   @NonNull
   public Environment read(@NonNull ByteBuffer buf) {
      // Enum values are encoded as 1-based ordinals.
      try {
         // Example: reading 2 returns values()[1]. Reading 0 or any number above the constant
         // count throws an index exception, which is handled below.
         return Environment.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         // This null is only returned if throwAsRuntime comes back normally.
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((Environment) value);
   }

   public void write(@NonNull Environment environment, @NonNull ByteBuffer buf) {
      // Example: the second constant, ordinal 1, is written as the int 2.
      buf.putInt(environment.ordinal() + 1);
   }

   /**
    * The argument is unused; INSTANCE is created with this overload.
    */
   public EnvironmentConverter(int unused) {
   }
}
