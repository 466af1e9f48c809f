/*
 * Failures from working with a chat artifact directory, with one fieldless Exception subtype per
 * case: cancelled, invalid input, network, service or session storage unavailable, not found,
 * timed out, and unauthenticated. The shared ErrorHandler lifts a native call's error buffer into
 * the right subtype by passing it, together with
 * FfiConverterTypeChatArtifactDirectoryFailure.INSTANCE, to
 * FfiConverter.DefaultImpls.liftFromRustBuffer. No subtype carries data or message text, so the
 * class of the exception is the whole result.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class ChatArtifactDirectoryFailure extends Exception {
   /**
    * One converter for all callers, built through the int constructor; it has no fields to share
    * between calls.
    */
   @NonNull
   public static final ErrorConverter ErrorHandler = new ErrorConverter(0);

   /**
    * Private, so subtypes reach it through the marker constructor.
    */
   private ChatArtifactDirectoryFailure() {
   }

   /**
    * Nested subtypes call this with null; the marker value plays no part.
    */
   public ChatArtifactDirectoryFailure(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public static final class Cancelled extends ChatArtifactDirectoryFailure {
      public Cancelled() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         // Every subtype shares this fixed text, so code that reacts differently to
         // NetworkUnavailable and NotFound has to check the subtype.
         return "";
      }
   }

   public static final class ErrorConverter implements FfiLifter<ChatArtifactDirectoryFailure> {
      public ErrorConverter() {
      }

      public ErrorConverter(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      // Reads the failure out of the error buffer returned by a native call.
      @Override
      @NonNull
      public ChatArtifactDirectoryFailure lift(@NonNull RustBuffer.ByValue errorBuffer) {
         // The converter object passed here decides the subtype; this method only picks which
         // converter to use.
         return FfiConverter.DefaultImpls.liftFromRustBuffer(FfiConverterTypeChatArtifactDirectoryFailure.INSTANCE, errorBuffer);
      }

      public ErrorConverter(int i) {
      }
   }

   public static final class InvalidInput extends ChatArtifactDirectoryFailure {
      public InvalidInput() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class NetworkUnavailable extends ChatArtifactDirectoryFailure {
      public NetworkUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class NotFound extends ChatArtifactDirectoryFailure {
      public NotFound() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class ServiceUnavailable extends ChatArtifactDirectoryFailure {
      public ServiceUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class SessionStorageUnavailable extends ChatArtifactDirectoryFailure {
      public SessionStorageUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class TimedOut extends ChatArtifactDirectoryFailure {
      public TimedOut() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }

   public static final class Unauthenticated extends ChatArtifactDirectoryFailure {
      public Unauthenticated() {
         super((DefaultConstructorMarker)null);
      }

      @Override
      @NonNull
      public String getMessage() {
         return "";
      }
   }
}
