/*
 * Maps each SessionPresentationStatus constant to a 4-byte integer equal to its ordinal plus one,
 * and maps such integers back to constants. Because the wire value comes from the ordinal,
 * reordering or inserting enum constants changes the numbers exchanged across the native boundary.
 * Lifting and lowering go through FfiConverter.DefaultImpls, which call read, writeStatus and the
 * fixed 4-byte size.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import unnamed.ExceptionUtils2;

public final class SessionPresentationStatusConverter implements FfiConverter {
    @NonNull
    public static final SessionPresentationStatusConverter INSTANCE = new SessionPresentationStatusConverter(0);

    public SessionPresentationStatusConverter() {
    }

   @Override
   public SessionPresentationStatus lift(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (SessionPresentationStatus)value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      this.writeStatus((SessionPresentationStatus)value, buf);
   }

   /**
    * Every constant encodes in exactly 4 bytes, the same figure statusAllocationSize returns.
    */
   @Override
   public long allocationSize(Object value) {
      this.statusAllocationSize((SessionPresentationStatus)value);
      return 4L;
   }

   @Override
   public SessionPresentationStatus liftFfi(Object ffiValue) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffiValue);
   }

   @Override
   public SessionPresentationStatus liftFromRustBuffer(RustBuffer.ByValue rbuf) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   public long statusAllocationSize(@NonNull SessionPresentationStatus value) {
      return 4L;
   }

   @NonNull
    public SessionPresentationStatus liftStatus(@NonNull RustBuffer.ByValue buf) {
      return (SessionPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
    public SessionPresentationStatus liftStatusChecked(@NonNull RustBuffer.ByValue rbuf) {
      return (SessionPresentationStatus) FfiConverter.DefaultImpls.liftFromRustBuffer(this, rbuf);
   }

   @NonNull
   public RustBuffer.ByValue lowerStatus(@NonNull SessionPresentationStatus value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
    public RustBuffer.ByValue lowerStatusIntoRustBuffer(@NonNull SessionPresentationStatus value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
    public SessionPresentationStatus read(@NonNull ByteBuffer buf) {
      // A wire value of 2 reads values()[1], the second constant; a value of 0 gives index -1, and
      // a value above the constant count overruns the array.
      try {
         // values are 1-based on the wire
         return SessionPresentationStatus.values()[buf.getInt() - 1];
      } catch (IndexOutOfBoundsException e) {
         // ArrayIndexOutOfBoundsException is an IndexOutOfBoundsException, so both out-of-range
         // cases arrive here; null is returned only if fail returns.
         ExceptionUtils2.fail("invalid enum value, something is very wrong!!", e);
         return null;
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer((SessionPresentationStatus)value);
   }

   public void writeStatus(@NonNull SessionPresentationStatus value, @NonNull ByteBuffer buf) {
      // The first constant, ordinal 0, is written as 1, which the minus one in read undoes.
      buf.putInt(value.ordinal() + 1);
   }

    /**
     * The int argument is not read; INSTANCE uses this constructor.
     */
    public SessionPresentationStatusConverter(int i) {
    }
}
