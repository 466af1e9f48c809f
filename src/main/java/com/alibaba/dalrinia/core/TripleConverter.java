/*
 * Flattens a ChatBusinessQueryItem into three back-to-back string encodings and rebuilds it from
 * them. The RustBuffer lift and lower paths go through the shared FfiConverter defaults. The
 * Object-typed interface methods cast and forward to computeSize, writeTyped and the typed lift
 * and lower helpers. Unlike the enum converters, the byte size here depends on the string
 * contents, so it is computed per value rather than fixed.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.ChatBusinessQueryItem;
import android.annotation.NonNull;

/**
 * Converts a ChatBusinessQueryItem as three strings in a fixed order: title, description,
 * statusKey. title goes through FfiConverterString and the other two through StringConverter, so
 * each field must use the same converter for read, write and size.
 */
public final class TripleConverter implements FfiConverterRustBuffer {
   /**
    * Single stateless instance, created through the int constructor.
    */
   @NonNull
   public static final TripleConverter INSTANCE = new TripleConverter(0);

   public TripleConverter() {
   }

   @Override
   public ChatBusinessQueryItem lift(RustBuffer.ByValue value) {
      return (ChatBusinessQueryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRawByteBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatBusinessQueryItem) value);
   }

   @Override
   public void write(Object value, ByteBuffer buf) {
      writeTyped((ChatBusinessQueryItem) value, buf);
   }

   @Override
   public long allocationSize(Object value) {
      // Unlike the enum converters, this returns computeSize's result directly, because each
      // string's encoded length varies.
      return computeSize((ChatBusinessQueryItem) value);
   }

   @Override
   public Object liftValue(Object value) {
      return (ChatBusinessQueryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue) value);
   }

   @Override
   public ChatBusinessQueryItem liftFromRustBuffer(RustBuffer.ByValue value) {
      return (ChatBusinessQueryItem) FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@NonNull ChatBusinessQueryItem chatBusinessQueryItem) {
      chatBusinessQueryItem.getClass();
      // The title is measured with the same converter that writes and reads it. Mixing converters
      // here would make the computed size disagree with the bytes written.
      long titleSize = FfiConverterString.INSTANCE.computeSize(chatBusinessQueryItem.title);
      StringConverter stringConverter = StringConverter.INSTANCE;
      long size = stringConverter.size(chatBusinessQueryItem.description) + titleSize;
      // The total is the sum of the three field sizes and must equal exactly what writeTyped
      // emits. Otherwise a buffer sized from it would be too small or leave unused bytes.
      return stringConverter.size(chatBusinessQueryItem.statusKey) + size;
   }

   @NonNull
   public ChatBusinessQueryItem liftTyped(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public ChatBusinessQueryItem liftTypedFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerTyped(@NonNull ChatBusinessQueryItem chatBusinessQueryItem) {
      return lowerIntoRawByteBuffer(chatBusinessQueryItem);
   }

   @NonNull
   public RustBuffer.ByValue lowerTypedIntoRawByteBuffer(@NonNull ChatBusinessQueryItem chatBusinessQueryItem) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, chatBusinessQueryItem);
   }

   @Override
   @NonNull
   public ChatBusinessQueryItem read(@NonNull ByteBuffer buf) {
      buf.getClass();
      StringConverter stringConverter;
      // Java evaluates constructor arguments left to right, so the reads yield title, then
      // description, then statusKey. The assignment inside the second argument happens before the
      // third argument uses stringConverter.
      return new ChatBusinessQueryItem(FfiConverterString.INSTANCE.read(buf), (stringConverter = StringConverter.INSTANCE).read(buf), stringConverter.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRawByteBuffer((ChatBusinessQueryItem) value);
   }

   public void writeTyped(@NonNull ChatBusinessQueryItem value, @NonNull ByteBuffer buf) {
      value.getClass();
      buf.getClass();
      // Each field is written in the same order the constructor call in read consumes it.
      FfiConverterString.INSTANCE.write(value.title, buf);
      StringConverter stringConverter = StringConverter.INSTANCE;
      stringConverter.write(value.description, buf);
      stringConverter.write(value.statusKey, buf);
   }

   public TripleConverter(int i) {
   }
}
