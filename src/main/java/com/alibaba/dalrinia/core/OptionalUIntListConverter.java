/*
 * Encodes an optional list of UInt values for RustBuffer transfer. A one-byte tag comes first, 0
 * for null and 1 otherwise, and when the list is non-null FfiConverterSequenceUInt's encoding
 * follows. write, read and allocationSize all follow this layout. The Object-typed overrides cast
 * to the raw List type and forward to the typed methods or to FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;
import java.util.List;

import kotlin.UInt;

import android.annotation.NonNull;
import android.annotation.Nullable;

public final class OptionalUIntListConverter implements FfiConverterRustBuffer {
   @NonNull
   public static final OptionalUIntListConverter INSTANCE = new OptionalUIntListConverter(0);

   public OptionalUIntListConverter() {
   }

   @Override
   public Object lift(RustBuffer.ByValue value) {
      // The cast to List is unchecked, so element types are not verified here.
      return (List<? extends UInt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (List) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      write((List) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      return allocationSize((List) value);
   }

   @Override
   public Object liftValue(Object value) {
      return (List<? extends UInt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public Object liftFromRustBuffer(RustBuffer.ByValue value) {
      return (List<? extends UInt>) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   // One presence byte, followed by the list when present.
   public long allocationSize(@Nullable List<UInt> list) {
      if (list == null) {
         return 1L;
      }
      // Example: for null this returns 1; otherwise it is the sequence converter's size for the
      // list plus 1 for the tag.
      return FfiConverterSequenceUInt.INSTANCE.allocationSize(list) + 1L;
   }

   @Nullable
   public List<UInt> liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public List<UInt> liftFromRustBufferTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@Nullable List<UInt> list) {
      return lowerIntoRustBuffer(list);
   }

   @NonNull
   public RustBuffer.ByValue lowerIntoRustBufferTyped(@Nullable List<UInt> list) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, list);
   }

   @Override
   @Nullable
   public List<UInt> read(@NonNull ByteBuffer buf) {
      // Any non-zero tag counts as present, though write only emits 1. The tag byte is consumed
      // either way, leaving buf at the list or just past the null marker.
      if (buf.get() == 0) {
         return null;
      } else {
         return FfiConverterSequenceUInt.INSTANCE.read(buf);
      }
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((List) value);
   }

   public void write(@Nullable List<UInt> list, @NonNull ByteBuffer buf) {
      if (list == null) {
         // A lone 0 byte stands for null, and nothing else is written.
         buf.put((byte)0);
      } else {
         // The tag must come before the list because read checks it before deciding whether to
         // parse further.
         buf.put((byte)1);
         FfiConverterSequenceUInt.INSTANCE.write(list, buf);
      }
   }

   /**
    * The argument is ignored; INSTANCE uses this overload.
    */
   public OptionalUIntListConverter(int unused) {
   }
}
