/*
 * The Object-typed overrides cast to DesktopRemoteFailure and forward to the typed methods, while
 * lifting and lowering a whole RustBuffer is handed to FfiConverter.DefaultImpls. This class only
 * adds or checks the leading tag byte. The size, reading and writing of the failure itself come
 * from FfiConverterTypeDesktopRemoteFailure.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Encodes a nullable DesktopRemoteFailure as a tag byte, 0 for null and 1 for present. When
 * present, the payload written by FfiConverterTypeDesktopRemoteFailure follows.
 */
public final class FfiConverterOptionalDesktopRemoteFailure implements FfiConverter {
   /**
    * Shared instance; with no instance fields the converter holds no state between calls.
    */
   @NonNull
   public static final FfiConverterOptionalDesktopRemoteFailure INSTANCE = new FfiConverterOptionalDesktopRemoteFailure(0);

   public FfiConverterOptionalDesktopRemoteFailure() {
   }

   @Override
   public DesktopRemoteFailure lift(RustBuffer.ByValue value) {
      return (DesktopRemoteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (DesktopRemoteFailure)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((DesktopRemoteFailure)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((DesktopRemoteFailure)o);
   }

   @Override
   public DesktopRemoteFailure lift(Object o) {
      return (DesktopRemoteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public DesktopRemoteFailure liftFromRustBuffer(RustBuffer.ByValue value) {
      return (DesktopRemoteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Counts the tag byte on top of the payload size, so null gives 1 and a failure whose payload
    * is 12 bytes gives 13. This must match what writeTo puts, or the buffer is sized wrong.
    */
   public long allocationSize(@Nullable DesktopRemoteFailure v) {
      if (v == null) {
         return 1L;
      } else {
         return FfiConverterTypeDesktopRemoteFailure.INSTANCE.allocationSize(v) + 1L;
      }
   }

   @Nullable
   public DesktopRemoteFailure liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public DesktopRemoteFailure liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (DesktopRemoteFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@Nullable DesktopRemoteFailure value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@Nullable DesktopRemoteFailure value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public DesktopRemoteFailure read(@NonNull ByteBuffer buf) {
      // Reads the tag first so the buffer is positioned at the payload; only a tag of exactly 0
      // yields null, and any other byte is taken as present.
      byte tag = buf.get();
      return tag == 0 ? null : FfiConverterTypeDesktopRemoteFailure.INSTANCE.read(buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((DesktopRemoteFailure)o);
   }

   /**
    * Writes the tag before the payload so read can decide from one byte whether anything follows;
    * null writes the tag alone.
    */
   public void writeTo(@Nullable DesktopRemoteFailure v, @NonNull ByteBuffer buffer) {
      if (v == null) {
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         FfiConverterTypeDesktopRemoteFailure.INSTANCE.write(v, buffer);
      }
   }

   public FfiConverterOptionalDesktopRemoteFailure(int i) {
   }
}
