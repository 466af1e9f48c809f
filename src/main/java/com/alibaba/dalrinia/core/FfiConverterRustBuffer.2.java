package com.alibaba.dalrinia.core;

import com.sun.jna.Pointer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import unnamed.NonNull3;

/**
 * Converts values to and from the byte layout exchanged with the native library.
 */
public interface FfiConverterRustBuffer<KotlinType, FfiType> {
   @NonNull3
   RustBuffer.ByValue lowerIntoRustBuffer(KotlinType value);

   void write(KotlinType value, @NonNull3 ByteBuffer buffer);

   long computeSize(KotlinType value);

   KotlinType lift(FfiType value);

   KotlinType liftRustBuffer(@NonNull3 RustBuffer.ByValue buffer);

   FfiType lower(KotlinType value);

   KotlinType read(@NonNull3 ByteBuffer buffer);

   final class FfiConverterHelpers {
      // Reads one value from the buffer and always frees it; leftover bytes mean the layouts disagree.
      public static <KotlinType, FfiType> KotlinType liftFromRustBuffer(@NonNull3 FfiConverterRustBuffer<KotlinType, FfiType> converter, @NonNull3 RustBuffer.ByValue value) {
         value.getClass();
         ByteBuffer buffer = value.asByteBuffer();
         buffer.getClass();

         Object result;
         try {
            result = converter.read(buffer);
            // The check sits inside the try, so the native buffer is still freed when leftover
            // bytes cause the throw.
            if (buffer.hasRemaining()) {
               throw new RuntimeException("junk remaining in buffer after lifting, something is very wrong!!");
            }
         } finally {
            RustBuffer.Companion.free(value);
         }

         return (KotlinType)result;
      }

      // Allocates a native buffer of the computed size and writes the value into it; the buffer is freed on failure.
      @NonNull3
      public static <KotlinType, FfiType> RustBuffer.ByValue lowerIntoRustBuffer(@NonNull3 FfiConverterRustBuffer<KotlinType, FfiType> converter, KotlinType value) {
         // Capacity is fixed from computeSize before anything is written. An underestimate makes
         // write overflow the ByteBuffer.
         RustBuffer.ByValue rustBuffer = RustBuffer.Companion.alloc(converter.computeSize(value));

         try {
            Pointer data = rustBuffer.data;
            data.getClass();
            ByteBuffer byteBuffer = data.getByteBuffer(0L, rustBuffer.capacity);
            // Multi-byte values are written in big-endian order.
            byteBuffer.order(ByteOrder.BIG_ENDIAN);
            converter.write(value, byteBuffer);
            // len records the bytes actually written, which can be fewer than the allocated
            // capacity.
            rustBuffer.writeField("len", Long.valueOf(byteBuffer.position()));
            return rustBuffer;
         } catch (Throwable e) {
            RustBuffer.Companion.free(rustBuffer);
            // The original error is rethrown after freeing, so the caller sees the real failure
            // and the buffer does not leak.
            throw e;
         }
      }
   }
}
