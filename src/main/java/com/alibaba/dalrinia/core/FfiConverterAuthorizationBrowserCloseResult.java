/*
 * Encodes AuthorizationBrowserCloseResult enum constants as a 4-byte int holding the ordinal plus
 * one, and decodes them by indexing values(). writeEnum and read are the only methods that touch
 * the buffer, while computeSize and allocationSize report the fixed 4 bytes. The lift and lower
 * methods cast their argument and delegate to FfiConverter.DefaultImpls with this converter.
 * Because the wire value comes from ordinal(), reordering or inserting constants changes what each
 * stored number decodes to.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ExceptionUtils2;
import android.annotation.NonNull;

public final class FfiConverterAuthorizationBrowserCloseResult implements FfiConverterRustBuffer {
   @NonNull
   public static final FfiConverterAuthorizationBrowserCloseResult INSTANCE = new FfiConverterAuthorizationBrowserCloseResult();

   public FfiConverterAuthorizationBrowserCloseResult() {
   }

   @Override
   public AuthorizationBrowserCloseResult lift(RustBuffer.ByValue value) {
      return (AuthorizationBrowserCloseResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (AuthorizationBrowserCloseResult)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeEnum((AuthorizationBrowserCloseResult)value, buf);
   }

   /**
    * The size is fixed, so the computeSize result is not needed; 4 matches the single putInt in
    * writeEnum.
    */
   @Override
   public long allocationSize(Object value) {
      this.computeSize((AuthorizationBrowserCloseResult)value);
      return 4L;
   }

   @Override
   public AuthorizationBrowserCloseResult liftFfi(Object value) {
      return (AuthorizationBrowserCloseResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public AuthorizationBrowserCloseResult liftFromRustBuffer(RustBuffer.ByValue value) {
      return (AuthorizationBrowserCloseResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull AuthorizationBrowserCloseResult value) {
      return 4L;
   }

   @NonNull
   public AuthorizationBrowserCloseResult liftHelper(@NonNull RustBuffer.ByValue value) {
      return (AuthorizationBrowserCloseResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public AuthorizationBrowserCloseResult liftRawHelper(@NonNull RustBuffer.ByValue rbuf) {
      return (AuthorizationBrowserCloseResult)FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lower(@NonNull AuthorizationBrowserCloseResult value) {
      return this.lowerIntoRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue lowerHelper(@NonNull AuthorizationBrowserCloseResult value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public AuthorizationBrowserCloseResult read(@NonNull ByteBuffer buf) {
      // enum values travel as 1-based ordinals
      try {
         // A stored 1 yields the first constant. A 0, a negative number or a number past the last
         // constant puts the index outside values() and reaches the catch.
         return AuthorizationBrowserCloseResult.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         ExceptionUtils2.throwAsRuntime("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerIntoRustBuffer((AuthorizationBrowserCloseResult)value);
   }

   public void writeEnum(@NonNull AuthorizationBrowserCloseResult value, @NonNull ByteBuffer buf) {
      // The second constant (ordinal 1) is written as 2.
      buf.putInt(value.ordinal() + 1);
   }

   /**
    * Ignores its int and builds the same stateless converter as the no-argument constructor.
    */
   public FfiConverterAuthorizationBrowserCloseResult(int i) {
   }
}
