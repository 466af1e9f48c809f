/*
 * Maps each LoginStartupLocalFailure constant to a 4-byte int equal to its ordinal plus one, and
 * maps that int back through values(). Because the number comes from the ordinal, moving or
 * inserting constants changes the meaning of stored values. The allocation size is constant at 4.
 * The lift and lower paths delegate to FfiConverter.DefaultImpls with this converter, and the
 * untyped overrides cast to the enum.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class LoginStartupLocalFailureConverter implements FfiConverter {
   /**
    * Single shared converter; there is no per-instance state.
    */
   @NonNull
   public static final LoginStartupLocalFailureConverter INSTANCE = new LoginStartupLocalFailureConverter(0);

   public LoginStartupLocalFailureConverter() {
   }

   @Override
   public LoginStartupLocalFailure liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public LoginStartupLocalFailure lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public LoginStartupLocalFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * The value never affects the size, since every constant is one int.
    */
   public long allocationSizeFailure(@NonNull LoginStartupLocalFailure value) {
      return 4L;
   }

   @NonNull
   public LoginStartupLocalFailure liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (LoginStartupLocalFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public LoginStartupLocalFailure liftNonNull(@NonNull RustBuffer.ByValue buf) {
      return (LoginStartupLocalFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer2(@NonNull LoginStartupLocalFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerDirect(@NonNull LoginStartupLocalFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public LoginStartupLocalFailure read(@NonNull ByteBuffer buf) {
      LoginStartupLocalFailure failure;
      try {
         // ordinals are stored 1-based
         failure = LoginStartupLocalFailure.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // Passes the indexing error and a message to ExceptionUtils2.throwAsRuntime.
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         failure = null;
      }

      return failure;
   }

   @Override
   public long allocationSize(Object value) {
      // Returns the constant directly, since the typed call yields the same 4.
      this.allocationSizeFailure((LoginStartupLocalFailure)value);
      return 4L;
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   public void writeFailure(@NonNull LoginStartupLocalFailure value, @NonNull ByteBuffer buf) {
      // Shifts the ordinal up by one so that read's minus one recovers it; the first constant goes
      // out as 1.
      buf.putInt(value.ordinal() + 1);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // Unchecked cast; a null value fails inside writeFailure when ordinal() is called.
      this.writeFailure((LoginStartupLocalFailure)value, buf);
   }

   public LoginStartupLocalFailureConverter(int i) {
   }
}
