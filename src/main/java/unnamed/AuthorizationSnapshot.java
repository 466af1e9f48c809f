/*
 * Mutable value holder for one authorization attempt: its id, phase, failure, whether it may be
 * retried, whether a connection was confirmed and under which id, and whether it is closed. It
 * follows the Kotlin data class shape, with componentN accessors for destructuring, copy for
 * modified duplicates, and equals, hashCode and toString built from all seven fields. Unlike a
 * typical data class, every field also has a setter, so a snapshot's equality and hash can change
 * after construction.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AuthorizationFailure;
import com.alibaba.dalrinia.core.AuthorizationPhase;

import kotlin.ULong;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthorizationSnapshot {
   @NonNull
   public static final Companion Companion = new Companion(0);

   @Nullable
   public ULong attemptId;

   @NonNull
   public AuthorizationPhase phase;
   @Nullable
   public AuthorizationFailure failure;
   public boolean canRetry;
   public boolean connectionConfirmed;
   @Nullable
   public String confirmedConnectionId;
   public boolean closed;

   public AuthorizationSnapshot(@Nullable ULong attemptId, @NonNull AuthorizationPhase phase, @Nullable AuthorizationFailure failure, boolean canRetry, boolean connectionConfirmed, @Nullable String confirmedConnectionId, boolean closed) {
      super();
      this.attemptId = attemptId;
      this.phase = phase;
      this.failure = failure;
      this.canRetry = canRetry;
      this.connectionConfirmed = connectionConfirmed;
      this.confirmedConnectionId = confirmedConnectionId;
      this.closed = closed;
   }

   /**
    * Kotlin default-argument bridge: each set bit in i marks an omitted argument that is replaced
    * by this snapshot's field, bit 1 attemptId, 2 phase, 4 failure, 8 canRetry, 16
    * connectionConfirmed, 32 confirmedConnectionId, 64 closed. For example i = 66 (2 + 64) keeps
    * phase and closed from the original and takes the other five values from the arguments. The
    * trailing object is never read.
    */
   public static AuthorizationSnapshot copy$default(AuthorizationSnapshot authorizationSnapshot, ULong ulong, AuthorizationPhase authorizationPhase, AuthorizationFailure authorizationFailure, boolean z, boolean z1, String string, boolean z2, int i, Object object) {
      if ((i & 1) != 0) {
         ulong = authorizationSnapshot.attemptId;
      }

      if ((i & 2) != 0) {
         authorizationPhase = authorizationSnapshot.phase;
      }

      if ((i & 4) != 0) {
         authorizationFailure = authorizationSnapshot.failure;
      }

      if ((i & 8) != 0) {
         z = authorizationSnapshot.canRetry;
      }

      if ((i & 16) != 0) {
         z1 = authorizationSnapshot.connectionConfirmed;
      }

      if ((i & 32) != 0) {
         string = authorizationSnapshot.confirmedConnectionId;
      }

      if ((i & 64) != 0) {
         z2 = authorizationSnapshot.closed;
      }

      return authorizationSnapshot.copy(ulong, authorizationPhase, authorizationFailure, z, z1, string, z2);
   }

   @Nullable
   public final ULong component1() {
      return this.attemptId;
   }

   @NonNull
   public final AuthorizationPhase component2() {
      return this.phase;
   }

   @Nullable
   public final AuthorizationFailure component3() {
      return this.failure;
   }

   public final boolean component4() {
      return this.canRetry;
   }

   public final boolean component5() {
      return this.connectionConfirmed;
   }

   @Nullable
   public final String component6() {
      return this.confirmedConnectionId;
   }

   public final boolean component7() {
      return this.closed;
   }

   @NonNull
   public final AuthorizationSnapshot copy(@Nullable ULong attemptId, @NonNull AuthorizationPhase phase, @Nullable AuthorizationFailure failure, boolean canRetry, boolean connectionConfirmed, @Nullable String confirmedConnectionId, boolean closed) {
      // Builds a new snapshot; the receiver is left unchanged even though its fields are mutable.
      return new AuthorizationSnapshot(attemptId, phase, failure, canRetry, connectionConfirmed, confirmedConnectionId, closed);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof AuthorizationSnapshot) {
            AuthorizationSnapshot snapshot = (AuthorizationSnapshot)other;
            // phase is compared by reference, while the nullable fields go through
            // Intrinsics.areEqual, which accepts null on either side; all seven fields take part,
            // the same set hashCode uses, so equal snapshots hash alike.
            if (Intrinsics.areEqual(this.attemptId, snapshot.attemptId) && this.phase == snapshot.phase && Intrinsics.areEqual(this.failure, snapshot.failure) && this.canRetry == snapshot.canRetry && this.connectionConfirmed == snapshot.connectionConfirmed && Intrinsics.areEqual(this.confirmedConnectionId, snapshot.confirmedConnectionId) && this.closed == snapshot.closed) {
               return true;
            }
         }

         return false;
      }
   }

   @Nullable
   public final String getConfirmedConnectionId() {
      return this.confirmedConnectionId;
   }

   public final boolean getClosed() {
      return this.closed;
   }

   @Nullable
   public final ULong getAttemptId() {
      return this.attemptId;
   }

   public final boolean getConnectionConfirmed() {
      return this.connectionConfirmed;
   }

   @Nullable
   public final AuthorizationFailure getFailure() {
      return this.failure;
   }

   @NonNull
   public final AuthorizationPhase getPhase() {
      return this.phase;
   }

   public final boolean getCanRetry() {
      return this.canRetry;
   }

   @Override
   public int hashCode() {
      ULong attemptId = this.attemptId;
      // A 31-multiplier fold over the fields in declaration order, with null fields adding 0; the
      // two middle booleans are folded through HashHelper.combine together with the running value
      // and 31.
      int attemptHash = (attemptId == null ? 0 : attemptId.hashCode()) * 31;
      int phaseHash = (this.phase.hashCode() + attemptHash) * 31;
      AuthorizationFailure failure = this.failure;
      int failureHash = (phaseHash + (failure == null ? 0 : failure.hashCode())) * 31;
      int canRetryHash = HashHelper.combine(this.canRetry, failureHash, 31);
      int confirmedHash = HashHelper.combine(this.connectionConfirmed, canRetryHash, 31);
      String confirmedConnectionId = this.confirmedConnectionId;
      int connectionIdHash = (confirmedHash + (confirmedConnectionId != null ? confirmedConnectionId.hashCode() : 0)) * 31;
      // Because the setters change fields included here, a snapshot used as a hash key or set
      // member must not be modified while it is stored.
      return Boolean.hashCode(this.closed) + connectionIdHash;
   }

   public final void setAttemptId(@Nullable ULong ulong) {
      this.attemptId = ulong;
   }

   public final void setCanRetry(boolean z) {
      this.canRetry = z;
   }

   public final void setClosed(boolean z) {
      this.closed = z;
   }

   public final void setConfirmedConnectionId(@Nullable String string) {
      this.confirmedConnectionId = string;
   }

   @NonNull
   @Override
   public String toString() {
      return "AuthorizationSnapshot(attemptId=" + this.attemptId + ", phase=" + this.phase + ", failure=" + this.failure + ", canRetry=" + this.canRetry + ", connectionConfirmed=" + this.connectionConfirmed + ", confirmedConnectionId=" + this.confirmedConnectionId + ", closed=" + this.closed + ')';
   }

   public final void setConnectionConfirmed(boolean z) {
      this.connectionConfirmed = z;
   }

   public final void setFailure(@Nullable AuthorizationFailure authorizationFailure) {
      this.failure = authorizationFailure;
   }

   public final void setPhase(@NonNull AuthorizationPhase phase) {
      this.phase = phase;
   }

   /**
    * Overload taking a DefaultConstructorMarker, which is ignored; it delegates to the main
    * constructor.
    */
   public AuthorizationSnapshot(ULong ulong, AuthorizationPhase authorizationPhase, AuthorizationFailure authorizationFailure, boolean z, boolean z1, String string, boolean z2, DefaultConstructorMarker marker) {
      this(ulong, authorizationPhase, authorizationFailure, z, z1, string, z2);
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int i) {
      }
   }
}
