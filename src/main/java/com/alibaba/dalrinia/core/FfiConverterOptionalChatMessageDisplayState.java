/*
 * Reads and writes a ChatMessageDisplayState that may be null. It uses one presence byte, 0 for
 * null and 1 when present, followed when present by the encoding from
 * FfiConverterTypeChatMessageDisplayState. The Object-typed overrides cast their argument and
 * forward to the typed methods, while whole-RustBuffer lifting and lowering hand this converter to
 * FfiConverter.DefaultImpls. The shared INSTANCE is built once in the static initializer.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Converts an optional ChatMessageDisplayState as a presence byte followed by its UIntConverter
 * encoding.
 */
public final class FfiConverterOptionalChatMessageDisplayState implements FfiConverter {
   @NonNull
   public static final FfiConverterOptionalChatMessageDisplayState INSTANCE;

   public FfiConverterOptionalChatMessageDisplayState() {}

   @Override
   public Object liftValue(RustBuffer.ByValue value) {
      return (ChatMessageDisplayState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerIntoRustBuffer(Object value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (ChatMessageDisplayState)value);
   }

   @Override
   public void write(Object value, ByteBuffer buffer) {
      write((ChatMessageDisplayState)value, buffer);
   }

   @Override
   public long allocationSize(Object value) {
      return computeSize((ChatMessageDisplayState)value);
   }

   @Override
   public ChatMessageDisplayState lift(Object value) {
      return (ChatMessageDisplayState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)value);
   }

   @Override
   public Object liftRustBuffer(RustBuffer.ByValue value) {
      return (ChatMessageDisplayState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   public long computeSize(@Nullable ChatMessageDisplayState state) {
      // A null state is written as the zero presence byte alone, so it takes one byte.
      if (state == null) {
         return 1L;
      }
      // One presence byte plus the state's fixed four-byte encoding.
      FfiConverterTypeChatMessageDisplayState.INSTANCE.getClass();
      return 5L;
   }

   @Nullable
   public ChatMessageDisplayState lift(@NonNull RustBuffer.ByValue value) {
      return (ChatMessageDisplayState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Nullable
   public ChatMessageDisplayState liftFromRustBuffer(@NonNull RustBuffer.ByValue value) {
      return (ChatMessageDisplayState)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lower(@Nullable ChatMessageDisplayState state) {
      // Goes through the Object overload of lowerIntoRustBuffer, which casts back and reaches
      // DefaultImpls the same way lowerToRustBuffer does.
      return lowerIntoRustBuffer(state);
   }

   @NonNull
   public RustBuffer.ByValue lowerToRustBuffer(@Nullable ChatMessageDisplayState state) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, state);
   }

   @Override
   @Nullable
   public ChatMessageDisplayState read(@NonNull ByteBuffer buffer) {
      buffer.getClass();
      // Only a zero byte means null; any other value, not only the 1 that write emits, is treated
      // as present. The byte is consumed in both cases, so the inner read starts right after it.
      return buffer.get() == 0 ? null : FfiConverterTypeChatMessageDisplayState.INSTANCE.read(buffer);
   }

   @Override
   public RustBuffer.ByValue lower(Object value) {
      return lowerIntoRustBuffer((ChatMessageDisplayState)value);
   }

   public void write(@Nullable ChatMessageDisplayState state, @NonNull ByteBuffer buffer) {
      buffer.getClass();
      if (state == null) {
         buffer.put((byte)0);
      } else {
         buffer.put((byte)1);
         // The inner bytes follow the presence byte immediately, in the order read expects.
         FfiConverterTypeChatMessageDisplayState.INSTANCE.write(state, buffer);
      }

   }

   /**
    * The static initializer builds INSTANCE through this constructor.
    */
   public FfiConverterOptionalChatMessageDisplayState(int marker) {}

   static {
      FfiConverterOptionalChatMessageDisplayState instance = new FfiConverterOptionalChatMessageDisplayState(0);
      INSTANCE = instance;
   }
}
