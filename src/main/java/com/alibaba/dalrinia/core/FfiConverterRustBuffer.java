/*
 * Defines the converter shape for types that cross the boundary inside a RustBuffer.ByValue. It
 * maps the generic lift and lower onto liftFromRustBuffer and lowerIntoRustBuffer. DefaultImpls
 * offers the same mappings as static methods that take the converter as their first argument.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;

public interface FfiConverterRustBuffer<KotlinType> extends FfiConverter<KotlinType, RustBuffer.ByValue> {
   default KotlinType lift(@NonNull RustBuffer.ByValue value) {
      return liftFromRustBuffer(value);
   }

   @NonNull
   default RustBuffer.ByValue lower(KotlinType value) {
      return lowerIntoRustBuffer(value);
   }

   final class DefaultImpls {
      public static <KotlinType> KotlinType lift(@NonNull FfiConverterRustBuffer<KotlinType> converter, @NonNull RustBuffer.ByValue value) {
         return converter.liftFromRustBuffer(value);
      }

      /**
       * This forwards to the general FfiConverter helper, passing the same converter along, and
       * adds no logic of its own.
       */
      public static <KotlinType> KotlinType liftFromRustBuffer(@NonNull FfiConverterRustBuffer<KotlinType> converter, @NonNull RustBuffer.ByValue value) {
         return FfiConverter.DefaultImpls.liftFromRustBuffer(converter, value);
      }

      @NonNull
      public static <KotlinType> RustBuffer.ByValue lower(@NonNull FfiConverterRustBuffer<KotlinType> converter, KotlinType value) {
         return converter.lowerIntoRustBuffer(value);
      }

      @NonNull
      public static <KotlinType> RustBuffer.ByValue lowerIntoRustBuffer(@NonNull FfiConverterRustBuffer<KotlinType> converter, KotlinType value) {
         return FfiConverter.DefaultImpls.lowerIntoRustBuffer(converter, value);
      }
   }
}
