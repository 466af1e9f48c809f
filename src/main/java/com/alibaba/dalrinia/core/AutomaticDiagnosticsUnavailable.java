/*
 * Reasons automatic diagnostics cannot run, each an Exception subtype with no fields: already
 * running, or the coordinator, logging, transport or working directory being unavailable. A native
 * error buffer becomes one of these through ErrorHandler, which delegates to
 * FfiConverterTypeAutomaticDiagnosticsUnavailable.INSTANCE.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class AutomaticDiagnosticsUnavailable extends Exception {
   /**
    * A shared converter instance that holds no state, so callers reuse it instead of creating
    * their own.
    */
   @NonNull
   public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

   private AutomaticDiagnosticsUnavailable() {
   }

   /**
    * Subtypes call this with a null marker, which is never read, to reach the private no-argument
    * constructor.
    */
   public AutomaticDiagnosticsUnavailable(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class AlreadyRunning extends AutomaticDiagnosticsUnavailable {
      public AlreadyRunning() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         // Every instance returns the same fixed text, so telling AlreadyRunning apart from the
         // unavailable cases needs an instanceof check.
         return "";
      }
   }

   public static final class CoordinatorUnavailable extends AutomaticDiagnosticsUnavailable {
      public CoordinatorUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class ErrorConverter implements FfiLifter<AutomaticDiagnosticsUnavailable> {
      public ErrorConverter() {
      }

      public ErrorConverter(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Reads the failure out of the error buffer returned by a native call.
      @Override
      @NonNull
      public AutomaticDiagnosticsUnavailable lift(@NonNull RustBuffer.ByValue errorBuffer) {
         // Which subtype gets built depends entirely on the converter object passed here.
         return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeAutomaticDiagnosticsUnavailable.INSTANCE, errorBuffer);
      }

      /**
       * The argument is ignored; this constructor backs the ErrorHandler field.
       */
      public ErrorConverter(int i) {
      }
   }

   public static final class LoggingUnavailable extends AutomaticDiagnosticsUnavailable {
      public LoggingUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class TransportUnavailable extends AutomaticDiagnosticsUnavailable {
      public TransportUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class WorkingDirectoryUnavailable extends AutomaticDiagnosticsUnavailable {
      public WorkingDirectoryUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }
}
