/*
 * Encodes a nullable CompositeRecord as one tag byte, 0 for null and 1 for present, followed by
 * the record's own bytes only when present. FfiConverterTypeCompositeRecord2 sizes, reads and
 * writes those record bytes. The Object-typed overrides cast their argument and forward to the
 * typed methods. Every whole-RustBuffer lift and lower path is handed to
 * FfiConverter.DefaultImpls. read, writeTo and allocationSize must agree on the tag byte, or the
 * record bytes after it are read from the wrong offset.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.CompositeRecord;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class FfiConverterOptionalCompositeRecord implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalCompositeRecord INSTANCE = new FfiConverterOptionalCompositeRecord(0);

   public FfiConverterOptionalCompositeRecord() {
   }

   @Override
   public CompositeRecord lift(RustBuffer.ByValue value) {
      return (CompositeRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (CompositeRecord)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((CompositeRecord)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((CompositeRecord)o);
   }

   @Override
   public CompositeRecord lift(Object o) {
      return (CompositeRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public CompositeRecord liftFromRustBuffer(RustBuffer.ByValue value) {
      return (CompositeRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * Null needs only the tag byte, while a present record needs the tag plus its encoded size, so
    * a record sized at 20 bytes reserves 21.
    */
   public long allocationSize(@Nullable CompositeRecord v) {
      if (v == null) {
         return 1L;
      } else {
         return FfiConverterTypeCompositeRecord2.INSTANCE.sizeOf(v) + 1L;
      }
   }

   @Nullable
   public CompositeRecord liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (CompositeRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public CompositeRecord liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (CompositeRecord)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@Nullable CompositeRecord value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@Nullable CompositeRecord value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @Nullable
   public CompositeRecord read(@NonNull ByteBuffer buf) {
      // Any nonzero tag counts as present; a tag of 0 consumes just this byte and leaves the
      // buffer at the next value.
      byte tag = buf.get();
      return tag == 0 ? null : FfiConverterTypeCompositeRecord2.INSTANCE.read(buf);
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((CompositeRecord)o);
   }

   public void writeTo(@Nullable CompositeRecord me, @NonNull ByteBuffer buffer) {
      if (me == null) {
         buffer.put((byte)0);
      } else {
         // The 1 goes out before the record so that read, after consuming one byte, starts exactly
         // at the record's first byte.
         buffer.put((byte)1);
         FfiConverterTypeCompositeRecord2.INSTANCE.writeRecord(me, buffer);
      }
   }

   public FfiConverterOptionalCompositeRecord(int i) {
   }
}
