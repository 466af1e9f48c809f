/*
 * Describes the ways an authorization flow can fail, with one Exception subtype per case:
 * authentication or configuration required, closed, denied, expired, invalid response, open
 * failed, permission denied, timed out, unavailable, and wrong region. Native calls report a
 * failure as a buffer. The shared ErrorHandler lifts that buffer by passing it, together with
 * FfiConverterTypeAuthorizationFailure.INSTANCE, to FfiConverter.DefaultImpls.liftFromRustBuffer,
 * which yields the matching subtype. No subtype carries fields, so the type alone is the whole
 * information.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class AuthorizationFailure extends Exception {
   /**
    * A single shared converter, made with the int constructor, which ignores its argument. It
    * keeps no fields, so one instance serves every call.
    */
   @NonNull
   public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

   /**
    * Private, so code outside this class can only get in through the marker constructor below.
    */
   private AuthorizationFailure() {
   }

   /**
    * Each nested subtype reaches the private constructor through this one by passing null; the
    * marker is never read.
    */
   public AuthorizationFailure(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class AuthenticationRequired extends AuthorizationFailure {
      public AuthenticationRequired() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         // Every subtype returns the same fixed text, so handlers must branch on the subtype, for
         // example with instanceof TimedOut, and not on getMessage.
         return "";
      }
   }

   public static final class Closed extends AuthorizationFailure {
      public Closed() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class ConfigurationRequired extends AuthorizationFailure {
      public ConfigurationRequired() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class Denied extends AuthorizationFailure {
      public Denied() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class ErrorConverter implements FfiLifter<AuthorizationFailure> {
      public ErrorConverter() {
      }

      public ErrorConverter(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Reads the failure out of the error buffer returned by a native call.
      @Override
      @NonNull
      public AuthorizationFailure lift(@NonNull RustBuffer.ByValue errorBuffer) {
         // The converter object decides which subtype comes back; this method adds nothing beyond
         // choosing FfiConverterTypeAuthorizationFailure.INSTANCE.
         return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeAuthorizationFailure.INSTANCE, errorBuffer);
      }

      /**
       * Used by the ErrorHandler field; its argument is unused, and it runs no other constructor.
       */
      public ErrorConverter(int i) {
      }
   }

   public static final class Expired extends AuthorizationFailure {
      public Expired() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class InvalidResponse extends AuthorizationFailure {
      public InvalidResponse() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class OpenFailed extends AuthorizationFailure {
      public OpenFailed() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class PermissionDenied extends AuthorizationFailure {
      public PermissionDenied() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class TimedOut extends AuthorizationFailure {
      public TimedOut() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class Unavailable extends AuthorizationFailure {
      public Unavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class WrongRegion extends AuthorizationFailure {
      public WrongRegion() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }
}
