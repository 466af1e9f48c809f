/*
 * Declares a closed family of checked exceptions: an abstract base that only nested code can build
 * directly, and fourteen final variants that carry no fields and report the same fixed message.
 * The static ErrorHandler field holds a Companion that turns a RustBuffer into one of these
 * exceptions. It does this by delegating to ChatPromptQueueFailureConverter.INSTANCE through
 * FfiConverter.DefaultImpls.liftFromRustBuffer. Callers therefore tell failures apart by their
 * runtime type, not by their message text.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

public abstract class ChatPromptQueueFailure extends Exception {

   /**
    * Typed as Companion, so this field is the FfiLifter used to lift failures from the native
    * layer.
    */
   @NonNull
   public static final Companion ErrorHandler = new Companion(0);

   /**
    * Private, so only code nested in this class can call it; the variants reach it through the
    * public marker constructor.
    */
   private ChatPromptQueueFailure() {
   }

   /**
    * The marker argument is ignored and every variant passes null; the parameter only gives the
    * variants a visible constructor to chain to.
    */
   public ChatPromptQueueFailure(DefaultConstructorMarker marker) {
      this();
   }


   public static final class Full extends ChatPromptQueueFailure {
      public Full() {
         super((DefaultConstructorMarker)null);
      }

      /**
       * Each variant overrides getMessage with the same constant, so the message never says which
       * failure occurred; use instanceof or the class instead.
       */
      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class Busy extends ChatPromptQueueFailure {
      public Busy() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class Disabled extends ChatPromptQueueFailure {
      public Disabled() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class StaleAccess extends ChatPromptQueueFailure {
      public StaleAccess() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class Unauthenticated extends ChatPromptQueueFailure {
      public Unauthenticated() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class InvalidResponse extends ChatPromptQueueFailure {
      public InvalidResponse() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class Closed extends ChatPromptQueueFailure {
      public Closed() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class PromptAbsent extends ChatPromptQueueFailure {
      public PromptAbsent() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class PermissionDenied extends ChatPromptQueueFailure {
      public PermissionDenied() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class RateLimited extends ChatPromptQueueFailure {
      public RateLimited() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class NetworkUnavailable extends ChatPromptQueueFailure {
      public NetworkUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class ServiceUnavailable extends ChatPromptQueueFailure {
      public ServiceUnavailable() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class InvalidContent extends ChatPromptQueueFailure {
      public InvalidContent() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }


   public static final class TimedOut extends ChatPromptQueueFailure {
      public TimedOut() {
         super((DefaultConstructorMarker)null);
      }

      @NonNull
      @Override
      public String getMessage() {
         return "";
      }
   }

   public static final class Companion implements FfiLifter<ChatPromptQueueFailure> {
      public Companion() {
      }

      @NonNull
      @Override
      public ChatPromptQueueFailure lift(@NonNull RustBuffer.ByValue buf) {
         ChatPromptQueueFailureConverter converter = ChatPromptQueueFailureConverter.INSTANCE;
         return (ChatPromptQueueFailure)FfiConverter.DefaultImpls.liftFromRustBuffer(converter, buf);
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public Companion(int i) {
      }
   }
}
