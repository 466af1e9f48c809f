/*
 * Carries the LoginPageSource enum as a 4-byte int holding its ordinal plus 1. writeTo adds 1,
 * read subtracts 1 before indexing values(), and both allocationSize methods give 4. The
 * Object-typed overrides cast and forward, and whole-RustBuffer lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterTypeLoginPageSource implements FfiConverter {
   @NonNull
   public static final FfiConverterTypeLoginPageSource INSTANCE = new FfiConverterTypeLoginPageSource(0);

   public FfiConverterTypeLoginPageSource() {
   }

   @Override
   public LoginPageSource lift(RustBuffer.ByValue value) {
      return (LoginPageSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (LoginPageSource)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((LoginPageSource)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      // Returns the same fixed 4 as the typed method, since every enum value takes one int.
      allocationSize((LoginPageSource)o);
      return 4L;
   }

   @Override
   public LoginPageSource lift(Object o) {
      return (LoginPageSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public LoginPageSource liftFromRustBuffer(RustBuffer.ByValue value) {
      return (LoginPageSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long allocationSize(@NonNull LoginPageSource v) {
      return 4L;
   }

   @NonNull
   public LoginPageSource liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (LoginPageSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public LoginPageSource liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (LoginPageSource)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull LoginPageSource value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull LoginPageSource value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public LoginPageSource read(@NonNull ByteBuffer buf) {
      // enum values are sent 1-based
      try {
         // An incoming 1 selects values()[0]. A 0, or a value above the constant count, falls
         // outside the array, and the resulting ArrayIndexOutOfBoundsException is caught below as
         // an IndexOutOfBoundsException.
         return LoginPageSource.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // The caught exception is passed to ExceptionUtils2.fail along with the message.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((LoginPageSource)o);
   }

   public void writeTo(@NonNull LoginPageSource v, @NonNull ByteBuffer buffer) {
      // The wire value depends on declaration order: reordering or inserting enum constants
      // changes the numbers both sides must agree on. The first constant is written as 1.
      buffer.putInt(v.ordinal() + 1);
   }

   public FfiConverterTypeLoginPageSource(int i) {
   }
}
