/*
 * Declares four variants of an abstract session event. CreatedSession is an immutable value
 * holding a session id and a client turn id. SessionEventVariantC, D and E hold no fields and are
 * meant to be used through their INSTANCE singletons. CreatedSession follows the data-class shape:
 * componentN accessors, copy plus a mask-driven copy$default, and equals, hashCode and toString
 * built from both fields. The Companion classes and marker constructors carry no state or
 * behavior.
 */
package com.alibaba.dalrinia.core;

import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class SessionEvent2 {
   @NonNull
   public static final Companion COMPANION = new Companion(0);

   public SessionEvent2() {
   }

   /**
    * Both marker constructors ignore their argument and act like the no-argument constructor.
    */
   public SessionEvent2(DefaultConstructorMarker marker) {
   }

   public SessionEvent2(int marker) {
   }

   public static final class CreatedSession extends SessionEvent2 {
      @NonNull
      public static final Companion COMPANION = new Companion(0);
      @NonNull
      public final String clientTurnId;
      @NonNull
      public final String sessionId;

      /**
       * getClass throws NullPointerException for a null argument before any assignment, so neither
       * field can end up null.
       */
      public CreatedSession(@NonNull String sessionId, @NonNull String clientTurnId) {
         super(0);
         sessionId.getClass();
         clientTurnId.getClass();
         this.sessionId = sessionId;
         this.clientTurnId = clientTurnId;
      }

      // Each set bit in mask keeps the current value of the matching parameter.
      public static CreatedSession copy$default(CreatedSession creatSession, String sessionId, String clientTurnId, int mask, Object unused) {
         // Example: mask 2 takes sessionId from the argument and clientTurnId from creatSession;
         // mask 3 returns a copy equal to the original; mask 0 uses both arguments.
         if ((mask & 1) != 0) {
            sessionId = creatSession.sessionId;
         }

         if ((mask & 2) != 0) {
            clientTurnId = creatSession.clientTurnId;
         }

         return creatSession.copy(sessionId, clientTurnId);
      }

      @NonNull
      public final String component1() {
         return this.sessionId;
      }

      @NonNull
      public final String component2() {
         return this.clientTurnId;
      }

      @NonNull
      public final CreatedSession copy(@NonNull String sessionId, @NonNull String clientTurnId) {
         sessionId.getClass();
         clientTurnId.getClass();
         return new CreatedSession(sessionId, clientTurnId);
      }

      /**
       * component1Alias returns clientTurnId and component2Alias returns sessionId, the reverse of
       * component1 and component2.
       */
      @NonNull
      public final String component1Alias() {
         return this.clientTurnId;
      }

      @NonNull
      public final String component2Alias() {
         return this.sessionId;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof CreatedSession)) {
            return false;
         } else {
            CreatedSession that = (CreatedSession)other;
            // sessionId is compared first, and a mismatch there ends the check before clientTurnId
            // is looked at.
            if (!Intrinsics.areEqual(this.sessionId, that.sessionId)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.clientTurnId, that.clientTurnId);
            }
         }
      }

      @Override
      public int hashCode() {
         // Example: field hashes 2 and 5 give 2*31+5 = 67; since equals compares the same two
         // fields, equal objects always get equal hashes.
         return this.sessionId.hashCode() * 31 + this.clientTurnId.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         // Builds the text CreatedSession(sessionId=..., clientTurnId=...), handing clientTurnId
         // and the closing parenthesis to StringAppender.build to finish it.
         return StringAppender.build(new StringBuilder("CreatedSession(sessionId=").append(this.sessionId).append(", clientTurnId="), this.clientTurnId, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int marker) {
         }
      }
   }

   public static final class SessionEventVariantC extends SessionEvent2 {
      /**
       * Variants C, D and E do not override equals, so two of them are equal only when they are
       * the same object; comparisons rely on everyone using INSTANCE.
       */
      @NonNull
      public static final SessionEventVariantC INSTANCE = new SessionEventVariantC(0);

      public SessionEventVariantC() {
         super(0);
      }

      public SessionEventVariantC(int marker) {
         super(0);
      }
   }

   public static final class SessionEventVariantD extends SessionEvent2 {
      @NonNull
      public static final SessionEventVariantD INSTANCE = new SessionEventVariantD(0);

      public SessionEventVariantD() {
         super(0);
      }

      public SessionEventVariantD(int marker) {
         super(0);
      }
   }

   public static final class SessionEventVariantE extends SessionEvent2 {
      @NonNull
      public static final SessionEventVariantE INSTANCE = new SessionEventVariantE(0);

      public SessionEventVariantE() {
         super(0);
      }

      public SessionEventVariantE(int marker) {
         super(0);
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
