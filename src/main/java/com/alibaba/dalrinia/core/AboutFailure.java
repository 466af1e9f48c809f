/*
 * Represents an error that native code reports back as an Exception subtype, and the one subtype
 * here is Closed. The shared ErrorHandler turns a native error buffer into one of these by handing
 * the buffer to FfiConverterTypeAboutFailure.INSTANCE and returning whatever subtype that
 * converter reads.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class AboutFailure extends Exception {
   @NonNull
   public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

   private AboutFailure() {
   }

   /**
    * Nested subtypes call this with null to reach the private constructor; the marker value is
    * never read.
    */
   public AboutFailure(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class Closed extends AboutFailure {
      public Closed() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         // Every instance returns the same fixed text, so code should tell failures apart by their
         // type rather than by their message.
         return "";
      }
   }

   public static final class ErrorConverter implements FfiLifter<AboutFailure> {
      public ErrorConverter() {
      }

      public ErrorConverter(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Reads the failure out of the error buffer returned by a native call.
      @Override
      @NonNull
      public AboutFailure lift(@NonNull RustBuffer.ByValue errorBuffer) {
         return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeAboutFailure.INSTANCE, errorBuffer);
      }

      public ErrorConverter(int i) {
      }
   }
}
