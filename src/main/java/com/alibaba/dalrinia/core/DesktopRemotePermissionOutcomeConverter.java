/*
 * Encodes a DesktopRemotePermissionOutcome that may be null behind a leading presence byte. The
 * outcome itself is read and written by FfiConverterTypeDesktopRemotePermissionOutcome. read and
 * writeNullable agree that 0 means null and anything else means a value follows, and
 * allocationSizeNullable matches that with 1 or 5 bytes. Lifting and lowering are left to
 * FfiConverter.DefaultImpls, which receives this converter, while the untyped overrides cast and
 * forward to the typed methods.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class DesktopRemotePermissionOutcomeConverter implements FfiConverter {
   /**
    * Stateless shared converter, created through the int constructor.
    */
   @NonNull
   public static final DesktopRemotePermissionOutcomeConverter INSTANCE = new DesktopRemotePermissionOutcomeConverter(0);

   public DesktopRemotePermissionOutcomeConverter() {
   }

   @Override
   public DesktopRemotePermissionOutcome liftFfi(Object ffi) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)ffi);
   }

   @Override
   public DesktopRemotePermissionOutcome lift(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public DesktopRemotePermissionOutcome liftFromRustBuffer(RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   /**
    * A worked case: null needs only the marker, so 1 byte; any outcome needs 5, whatever its
    * contents.
    */
   public long allocationSizeNullable(@Nullable DesktopRemotePermissionOutcome value) {
      long size;
      if (value != null) {
         // one presence byte plus the fixed-size value
         size = 5L;
      } else {
         size = 1L;
      }

      return size;
   }

   @Nullable
   public DesktopRemotePermissionOutcome liftNullable(@NonNull RustBuffer.ByValue buf) {
      return (DesktopRemotePermissionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @Nullable
   public DesktopRemotePermissionOutcome liftNonNull(@NonNull RustBuffer.ByValue buf) {
      // It makes the same call as liftNullable, so it too can return null.
      return (DesktopRemotePermissionOutcome)FfiConverter.DefaultImpls.liftFromRustBuffer(this, buf);
   }

   @NonNull
   public RustBuffer.ByValue lowerNullable(@Nullable DesktopRemotePermissionOutcome value) {
      return this.lowerToRustBuffer(value);
   }

   /**
    * Same result as lowerNullable, which reaches the same DefaultImpls call through
    * lowerToRustBuffer.
    */
   @NonNull
   public RustBuffer.ByValue lowerDirect(@Nullable DesktopRemotePermissionOutcome value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public DesktopRemotePermissionOutcome read(@NonNull ByteBuffer buf) {
      DesktopRemotePermissionOutcome outcome;
      // The marker byte is consumed first in both branches, so the buffer position always advances
      // by at least one.
      if (buf.get() == 0) {
         outcome = null;
      } else {
         // Only a nonzero marker reaches here; the inner converter then reads the outcome starting
         // right after the marker.
         outcome = FfiConverterTypeDesktopRemotePermissionOutcome.INSTANCE.read(buf);
      }

      return outcome;
   }

   /**
    * Writes the marker before the value, which read requires: it checks the marker first and only
    * then decodes the outcome.
    */
   public void writeNullable(@Nullable DesktopRemotePermissionOutcome value, @NonNull ByteBuffer buf) {
      if (value == null) {
         buf.put((byte) 0);
      } else {
         buf.put((byte)1);
         // The inner converter's writeValue is used here, while read uses its read method; the two
         // have to stay symmetric.
         FfiConverterTypeDesktopRemotePermissionOutcome.INSTANCE.writeValue(value, buf);
      }
   }

   @Override
   public long allocationSize(Object value) {
      // null is accepted by the cast and sized as 1 byte.
      return this.allocationSizeNullable((DesktopRemotePermissionOutcome)value);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return this.lowerToRustBuffer(value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      // The unchecked cast throws ClassCastException for a non-null value of any other type.
      this.writeNullable((DesktopRemotePermissionOutcome)value, buf);
   }

   public DesktopRemotePermissionOutcomeConverter(int i) {
   }
}
