/*
 * Models the result of a chat prompt as a closed set of subclasses: the shared singletons
 * Completed and Idle, and Failed, which carries a ChatFailure together with the
 * ChatPromptRecoveryAction to take. The int and DefaultConstructorMarker constructors do the same
 * as the no-argument ones.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;
import android.annotation.NonNull;

public abstract class ChatPromptOutcome2 {
   @NonNull
   public static final Companion Companion = new Companion(0);

   public ChatPromptOutcome2() {
   }

   public ChatPromptOutcome2(DefaultConstructorMarker marker) {
   }

   public ChatPromptOutcome2(int marker) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }

   public static final class Completed extends ChatPromptOutcome2 {
      @NonNull
      public static final Completed INSTANCE = new Completed(0);

      public Completed() {
         super(0);
      }

      public Completed(int marker) {
         super(0);
      }
   }

   public static final class Idle extends ChatPromptOutcome2 {
      /**
       * Single shared instance; the state carries no data.
       */
      @NonNull
      public static final Idle INSTANCE = new Idle(0);

      public Idle() {
         super(0);
      }

      public Idle(int marker) {
         super(0);
      }
   }

   public static final class Failed extends ChatPromptOutcome2 {
      @NonNull
      public final ChatFailure failure;
      @NonNull
      public final ChatPromptRecoveryAction recovery;
      @NonNull
      public static final Companion Companion = new Companion(0);

      public Failed(@NonNull ChatFailure failure, @NonNull ChatPromptRecoveryAction recovery) {
         super(0);
         this.failure = failure;
         this.recovery = recovery;
      }

      @NonNull
      public final ChatFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final ChatPromptRecoveryAction getRecovery() {
         return this.recovery;
      }

      @NonNull
      public final ChatFailure component1() {
         return this.failure;
      }

      @NonNull
      public final ChatPromptRecoveryAction component2() {
         return this.recovery;
      }

      @NonNull
      public final Failed copy(@NonNull ChatFailure failure, @NonNull ChatPromptRecoveryAction recovery) {
         return new Failed(failure, recovery);
      }

      /**
       * Each set bit in mask takes that field from source instead of the argument: bit 1 keeps
       * failure, bit 2 keeps recovery. With mask 2, the new value gets the given failure and
       * source's recovery.
       */
      public static Failed copy$default(Failed source, ChatFailure failure, ChatPromptRecoveryAction recovery, int mask, Object marker) {
         if ((mask & 1) != 0) {
            failure = source.failure;
         }

         if ((mask & 2) != 0) {
            recovery = source.recovery;
         }

         return source.copy(failure, recovery);
      }

      @NonNull
      @Override
      public String toString() {
         return "Failed(failure=" + this.failure + ", recovery=" + this.recovery + ')';
      }

      @Override
      public int hashCode() {
         int failureHash = this.failure.hashCode();
         int recoveryHash = this.recovery.hashCode();
         // Combines the two field hashes; for example failure hash 2 and recovery hash 5 give 2 *
         // 31 + 5 = 67.
         return failureHash * 31 + recoveryHash;
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Failed)) {
            return false;
         } else {
            Failed that = (Failed)other;
            // Two Failed values are equal only when both failure and recovery are the identical
            // instances.
            if (this.failure != that.failure) {
               return false;
            } else {
               return this.recovery == that.recovery;
            }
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
}
