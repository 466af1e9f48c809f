/*
 * Represents a timestamp in two forms: AtUnixSeconds holds a single long v1, and Unset holds
 * nothing and is exposed as a shared INSTANCE. AtUnixSeconds is an immutable value whose equality
 * and hash depend only on v1. Unset does not override equals, so only the same object compares
 * equal to it.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringBuilderUtil2;

/**
 * Base with no fields; both subclasses reach it through super(0).
 */
public abstract class Timestamp2 {
   @NonNull
   public static final Timestamp2.Companion companion = new Timestamp2.Companion(0);

   public Timestamp2() {
   }

   public Timestamp2(DefaultConstructorMarker marker) {
   }

   public Timestamp2(int ignored) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }
   }

   public static final class AtUnixSeconds extends Timestamp2 {
      @NonNull
      public static final Timestamp2.AtUnixSeconds.Companion companion = new Timestamp2.AtUnixSeconds.Companion(0);
      public final long v1;

      public AtUnixSeconds(long v1) {
         super(0);
         this.v1 = v1;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static Timestamp2.AtUnixSeconds copy$default(Timestamp2.AtUnixSeconds self, long v1, int mask, Object marker) {
         // With self.v1 = 10, a v1 argument of 20 and mask 1, the result holds 10; with mask 0 it
         // holds 20. The marker parameter is never read.
         long seconds = (mask & 1) != 0 ? self.v1 : v1;
         return new Timestamp2.AtUnixSeconds(seconds);
      }

      public final long getV1() {
         return this.v1;
      }

      public final long component1() {
         return this.v1;
      }

      @NonNull
      public final Timestamp2.AtUnixSeconds copy(long v1) {
         return new Timestamp2.AtUnixSeconds(v1);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Timestamp2.AtUnixSeconds)) {
            return false;
         } else {
            Timestamp2.AtUnixSeconds that = (Timestamp2.AtUnixSeconds)other;
            // A plain primitive comparison; no boxing is involved.
            return this.v1 == that.v1;
         }
      }

      @Override
      public int hashCode() {
         // Long.hashCode XORs the high and low 32-bit halves. For example, 1 hashes to 1, while -1
         // hashes to 0.
         return Long.hashCode(this.v1);
      }

      @Override
      @NonNull
      public String toString() {
         return StringBuilderUtil2.appendAndBuild((new StringBuilder()).append("AtUnixSeconds(v1="), this.v1, ')');
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker marker) {
         }

         public Companion(int ignored) {
         }
      }
   }

   public static final class Unset extends Timestamp2 {
      @NonNull
      public static final Timestamp2.Unset INSTANCE = new Timestamp2.Unset(0);

      public Unset() {
         super(0);
      }

      public Unset(int ignored) {
         super(0);
      }
   }
}
