/*
 * Converts a HomeRecommendationTag to and from three consecutive strings, id, name and iconSvg,
 * each encoded and sized by FfiConverterString. allocationSize adds the three string sizes,
 * writeTo writes the fields in that order, and read takes three strings back in the same order.
 * The Object-typed overrides cast and forward, and whole-RustBuffer lift and lower go through
 * FfiConverter.DefaultImpls.
 */
package com.alibaba.dalrinia.core;

import java.nio.ByteBuffer;

import unnamed.HomeRecommendationTag;
import android.annotation.NonNull;

public final class FfiConverterTypeTriple implements FfiConverter {
   /**
    * Shared instance; the converter holds no instance fields.
    */
   @NonNull
   public static final FfiConverterTypeTriple INSTANCE = new FfiConverterTypeTriple(0);

   public FfiConverterTypeTriple() {
   }

   @Override
   public HomeRecommendationTag lift(RustBuffer.ByValue value) {
      return (HomeRecommendationTag)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @Override
   public RustBuffer.ByValue lowerToRustBuffer(Object o) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, (HomeRecommendationTag)o);
   }

   @Override
   public void write(Object o, ByteBuffer buffer) {
      writeTo((HomeRecommendationTag)o, buffer);
   }

   @Override
   public long allocationSize(Object o) {
      return allocationSize((HomeRecommendationTag)o);
   }

   @Override
   public HomeRecommendationTag lift(Object o) {
      return (HomeRecommendationTag)FfiConverter.DefaultImpls.liftFromRustBuffer(this, (RustBuffer.ByValue)o);
   }

   @Override
   public HomeRecommendationTag liftFromRustBuffer(RustBuffer.ByValue value) {
      return (HomeRecommendationTag)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   /**
    * No bytes are added beyond the strings themselves, so strings sized 10, 12 and 300 give 322.
    */
   public long allocationSize(@NonNull HomeRecommendationTag ob) {
      FfiConverterString string = FfiConverterString.INSTANCE;
      long size = string.allocationSize(ob.id);
      size = string.allocationSize(ob.name) + size;
      return string.allocationSize(ob.iconSvg) + size;
   }

   @NonNull
   public HomeRecommendationTag liftFromBuffer(@NonNull RustBuffer.ByValue value) {
      return (HomeRecommendationTag)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public HomeRecommendationTag liftFromByteArray(@NonNull RustBuffer.ByValue value) {
      return (HomeRecommendationTag)FfiConverter.DefaultImpls.liftFromRustBuffer(this, value);
   }

   @NonNull
   public RustBuffer.ByValue lowerToBuffer(@NonNull HomeRecommendationTag value) {
      return this.lowerToRustBuffer(value);
   }

   @NonNull
   public RustBuffer.ByValue toRustBuffer(@NonNull HomeRecommendationTag value) {
      return FfiConverter.DefaultImpls.lowerIntoRustBuffer(this, value);
   }

   @Override
   @NonNull
   public HomeRecommendationTag read(@NonNull ByteBuffer buf) {
      // Java evaluates the arguments left to right, so the first string read goes to the first
      // constructor parameter; this order must match writeTo.
      return new HomeRecommendationTag(FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf), FfiConverterString.INSTANCE.read(buf));
   }

   @Override
   public RustBuffer.ByValue lower(Object o) {
      return lowerToRustBuffer((HomeRecommendationTag)o);
   }

   /**
    * Field order here is the wire order, id, name, then iconSvg; changing it without changing read
    * swaps the values on decode.
    */
   public void writeTo(@NonNull HomeRecommendationTag ob, @NonNull ByteBuffer buffer) {
      FfiConverterString.INSTANCE.write(ob.id, buffer);
      FfiConverterString.INSTANCE.write(ob.name, buffer);
      FfiConverterString.INSTANCE.write(ob.iconSvg, buffer);
   }

   public FfiConverterTypeTriple(int i) {
   }
}
