/*
 * Models the states of a directory update as a sealed hierarchy. Failed carries a
 * DesktopRemoteDirectoryFailure and Updated carries a DesktopSession. Cleared, Finished, Pending
 * and Refreshing carry no data and are exposed as shared INSTANCE objects. Only the two
 * data-carrying variants override equals, so the four empty states compare equal only to the same
 * object. Code that tests for them should use INSTANCE or instanceof rather than building new
 * ones.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.DesktopSession;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Because it is sealed with no permits clause, its permitted subclasses are those declared in this
 * file.
 */
public abstract sealed class DirectoryUpdate {
   @NonNull
   public static final DirectoryUpdate.Companion companion = new DirectoryUpdate.Companion(0);

   public DirectoryUpdate() {
   }

   public DirectoryUpdate(DefaultConstructorMarker marker) {
   }

   public DirectoryUpdate(int ignored) {
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int ignored) {
      }
   }

   public static final class Failed extends DirectoryUpdate {
      @NonNull
      public static final DirectoryUpdate.Failed.Companion companion = new DirectoryUpdate.Failed.Companion(0);
      @NonNull
      public final DesktopRemoteDirectoryFailure failure;

      public Failed(@NonNull DesktopRemoteDirectoryFailure failure) {
         super(0);
         this.failure = failure;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static DirectoryUpdate.Failed copy$default(DirectoryUpdate.Failed self, DesktopRemoteDirectoryFailure failure, int mask, Object marker) {
         return self.copy((mask & 1) != 0 ? self.failure : failure);
      }

      @NonNull
      public final DesktopRemoteDirectoryFailure getFailure() {
         return this.failure;
      }

      @NonNull
      public final DesktopRemoteDirectoryFailure component1() {
         return this.failure;
      }

      @NonNull
      public final DirectoryUpdate.Failed copy(@NonNull DesktopRemoteDirectoryFailure failure) {
         return new DirectoryUpdate.Failed(failure);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DirectoryUpdate.Failed)) {
            return false;
         } else {
            DirectoryUpdate.Failed that = (DirectoryUpdate.Failed)other;
            // == compares references, so two Failed values are equal only when they hold the very
            // same failure object.
            return this.failure == that.failure;
         }
      }

      @Override
      public int hashCode() {
         // Equal-by-identity failures have the same hash, so hashCode stays consistent with the ==
         // test in equals.
         return this.failure.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "Failed(failure=" + this.failure + ")";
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

   public static final class Cleared extends DirectoryUpdate {
      @NonNull
      public static final DirectoryUpdate.Cleared INSTANCE = new DirectoryUpdate.Cleared(0);

      public Cleared() {
         super(0);
      }

      public Cleared(int ignored) {
         super(0);
      }
   }

   public static final class Finished extends DirectoryUpdate {
      /**
       * As with Cleared, equality is identity, so use this shared object.
       */
      @NonNull
      public static final DirectoryUpdate.Finished INSTANCE = new DirectoryUpdate.Finished(0);

      public Finished() {
         super(0);
      }

      public Finished(int ignored) {
         super(0);
      }
   }

   public static final class Pending extends DirectoryUpdate {
      /**
       * Equality is identity; use this shared object.
       */
      @NonNull
      public static final DirectoryUpdate.Pending INSTANCE = new DirectoryUpdate.Pending(0);

      public Pending() {
         super(0);
      }

      public Pending(int ignored) {
         super(0);
      }
   }

   public static final class Refreshing extends DirectoryUpdate {
      /**
       * Equality is identity; use this shared object.
       */
      @NonNull
      public static final DirectoryUpdate.Refreshing INSTANCE = new DirectoryUpdate.Refreshing(0);

      public Refreshing() {
         super(0);
      }

      public Refreshing(int ignored) {
         super(0);
      }
   }

   public static final class Updated extends DirectoryUpdate {
      @NonNull
      public static final DirectoryUpdate.Updated.Companion companion = new DirectoryUpdate.Updated.Companion(0);
      @NonNull
      public final DesktopSession session;

      public Updated(@NonNull DesktopSession session) {
         super(0);
         this.session = session;
      }

      // Keeps the current value for every parameter whose bit is set in mask.
      public static DirectoryUpdate.Updated copy$default(DirectoryUpdate.Updated self, DesktopSession session, int mask, Object marker) {
         // Mask bit 1 keeps self.session; otherwise the session argument is used.
         return self.copy((mask & 1) != 0 ? self.session : session);
      }

      @NonNull
      public final DesktopSession getSession() {
         return this.session;
      }

      @NonNull
      public final DesktopSession component1() {
         return this.session;
      }

      @NonNull
      public final DirectoryUpdate.Updated copy(@NonNull DesktopSession session) {
         return new DirectoryUpdate.Updated(session);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof DirectoryUpdate.Updated)) {
            return false;
         } else {
            DirectoryUpdate.Updated that = (DirectoryUpdate.Updated)other;
            // Sessions are compared with equals, unlike Failed, which compares its failure by
            // identity.
            return Intrinsics.areEqual(this.session, that.session);
         }
      }

      @Override
      public int hashCode() {
         return this.session.hashCode();
      }

      @Override
      @NonNull
      public String toString() {
         return "Updated(session=" + this.session + ")";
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
}
