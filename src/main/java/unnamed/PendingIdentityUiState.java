/*
 * Holds one snapshot of a pending-identity screen: the phase, the choices offered, the selected
 * team, any failure, a set of action flags and an organization list. All fields are final, so a
 * change goes through copy or copy$default, which build a new instance. equals, hashCode and
 * toString each cover all thirteen fields, so equals can tell whether two snapshots differ in any
 * field. component1 to component13 return the fields in declaration order for Kotlin
 * destructuring. The constructor that takes a mask lets callers leave out the organization list,
 * which then defaults to an empty list.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;
import cn.dalrinia.mobile.android.base.session.PendingIdentityPhase;

import java.util.List;

import kotlin.ULong;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PendingIdentityUiState {
   @NonNull
   public final PendingIdentityPhase phase;
   @NonNull
   public final List<PendingIdentityChoice> choices;
   /**
    * Nullable; two null ids count as equal, and a null id contributes 0 to hashCode.
    */
   @Nullable
   public final String selectedTeamId;
   @Nullable
   public final PendingIdentityFailure2 failure;
   public final boolean canSubmit;
   public final boolean canCreatePersonal;
   public final boolean canRetry;
   public final boolean canCancel;
   public final boolean showsCleanupRetry;
   @Nullable
   public final ULong retryAfterSeconds;
   public final boolean creationConfirmationRequested;
   public final boolean operationRunning;
   @NonNull
   public final List<IdentityTag> organizations;

   public PendingIdentityUiState(PendingIdentityPhase phase, List<PendingIdentityChoice> choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, boolean showsCleanupRetry, ULong retryAfterSeconds, boolean creationConfirmationRequested, boolean operationRunning, List<IdentityTag> organizations) {
      super();
      this.phase = phase;
      this.choices = choices;
      this.selectedTeamId = selectedTeamId;
      this.failure = failure;
      this.canSubmit = canSubmit;
      this.canCreatePersonal = canCreatePersonal;
      this.canRetry = canRetry;
      this.canCancel = canCancel;
      this.showsCleanupRetry = showsCleanupRetry;
      this.retryAfterSeconds = retryAfterSeconds;
      this.creationConfirmationRequested = creationConfirmationRequested;
      this.operationRunning = operationRunning;
      this.organizations = organizations;
   }

   // Uses an empty organization list when bit 12 of the mask is set.
   public PendingIdentityUiState(PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, boolean showsCleanupRetry, ULong retryAfterSeconds, boolean creationConfirmationRequested, boolean operationRunning, List organizations, int mask, DefaultConstructorMarker marker) {
      // Example: mask 0x1000 replaces whatever organizations list was passed, even a non-empty
      // one, with EmptyList. No other mask bit has any effect here.
      this(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, showsCleanupRetry, retryAfterSeconds, creationConfirmationRequested, operationRunning, (mask & 0x1000) != 0 ? EmptyList.INSTANCE : organizations);
   }

   public PendingIdentityUiState(PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, boolean showsCleanupRetry, ULong retryAfterSeconds, boolean creationConfirmationRequested, boolean operationRunning, List organizations, DefaultConstructorMarker marker) {
      // Does the same as the main constructor; the marker only gives this overload a distinct
      // signature and is ignored.
      this(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, showsCleanupRetry, retryAfterSeconds, creationConfirmationRequested, operationRunning, organizations);
   }

   @NonNull
   public final PendingIdentityPhase component1() {
      return this.phase;
   }

   @Nullable
   public final ULong component10() {
      return this.retryAfterSeconds;
   }

   public final boolean component11() {
      return this.creationConfirmationRequested;
   }

   public final boolean component12() {
      return this.operationRunning;
   }

   @NonNull
   public final List<IdentityTag> component13() {
      return this.organizations;
   }

   @NonNull
   public final List<PendingIdentityChoice> component2() {
      return this.choices;
   }

   @Nullable
   public final String component3() {
      return this.selectedTeamId;
   }

   @Nullable
   public final PendingIdentityFailure2 component4() {
      return this.failure;
   }

   public final boolean component5() {
      return this.canSubmit;
   }

   public final boolean component6() {
      return this.canCreatePersonal;
   }

   public final boolean component7() {
      return this.canRetry;
   }

   public final boolean component8() {
      return this.canCancel;
   }

   public final boolean component9() {
      return this.showsCleanupRetry;
   }

   public final boolean getCanCancel() {
      return this.canCancel;
   }

   public final boolean getCanCreatePersonal() {
      return this.canCreatePersonal;
   }

   public final boolean getCanRetry() {
      return this.canRetry;
   }

   public final boolean getCanSubmit() {
      return this.canSubmit;
   }

   @NonNull
   public final List<PendingIdentityChoice> getChoices() {
      return this.choices;
   }

   public final boolean getCreationConfirmationRequested() {
      return this.creationConfirmationRequested;
   }

   @Nullable
   public final PendingIdentityFailure2 getFailure() {
      return this.failure;
   }

   public final boolean getOperationRunning() {
      return this.operationRunning;
   }

   @NonNull
   public final List<IdentityTag> getOrganizations() {
      return this.organizations;
   }

   @NonNull
   public final PendingIdentityPhase getPhase() {
      return this.phase;
   }

   @Nullable
   public final ULong getRetryAfterSeconds() {
      return this.retryAfterSeconds;
   }

   @Nullable
   public final String getSelectedTeamId() {
      return this.selectedTeamId;
   }

   public final boolean getShowsCleanupRetry() {
      return this.showsCleanupRetry;
   }

   @NonNull
   public final PendingIdentityUiState copy(@NonNull PendingIdentityPhase phase, @NonNull List<PendingIdentityChoice> choices, @Nullable String selectedTeamId, @Nullable PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, boolean showsCleanupRetry, @Nullable ULong retryAfterSeconds, boolean creationConfirmationRequested, boolean operationRunning, @NonNull List<IdentityTag> organizations) {
      // Both list references are passed through as given, so the new state shares those list
      // objects with the caller.
      return new PendingIdentityUiState(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, showsCleanupRetry, retryAfterSeconds, creationConfirmationRequested, operationRunning, organizations);
   }

   // Each bit set in the mask takes the matching value from the given instance.
   public static PendingIdentityUiState copy$default(PendingIdentityUiState state, PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, boolean showsCleanupRetry, ULong retryAfterSeconds, boolean creationConfirmationRequested, boolean operationRunning, List organizations, int mask, Object marker) {
      // Example: mask 0x1FFF keeps every field of state, and mask 0x1FFE takes only phase from the
      // arguments. The values passed for masked fields are never read, and marker is unused.
      return state.copy((mask & 1) != 0 ? state.phase : phase, (mask & 2) != 0 ? state.choices : choices,
            (mask & 4) != 0 ? state.selectedTeamId : selectedTeamId, (mask & 8) != 0 ? state.failure : failure,
            (mask & 0x10) != 0 ? state.canSubmit : canSubmit, (mask & 0x20) != 0 ? state.canCreatePersonal : canCreatePersonal,
            (mask & 0x40) != 0 ? state.canRetry : canRetry, (mask & 0x80) != 0 ? state.canCancel : canCancel,
            (mask & 0x100) != 0 ? state.showsCleanupRetry : showsCleanupRetry,
            (mask & 0x200) != 0 ? state.retryAfterSeconds : retryAfterSeconds,
            (mask & 0x400) != 0 ? state.creationConfirmationRequested : creationConfirmationRequested,
            (mask & 0x800) != 0 ? state.operationRunning : operationRunning,
            (mask & 0x1000) != 0 ? state.organizations : organizations);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PendingIdentityUiState)) {
         return false;
      } else {
         PendingIdentityUiState that = (PendingIdentityUiState)other;
         // Fields are checked in declaration order, and the first mismatch returns false. phase
         // uses reference comparison, while the other object fields use Intrinsics.areEqual, which
         // also treats two nulls as equal.
         if (this.phase != that.phase) {
            return false;
         } else if (!Intrinsics.areEqual(this.choices, that.choices)) {
            return false;
         } else if (!Intrinsics.areEqual(this.selectedTeamId, that.selectedTeamId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.failure, that.failure)) {
            return false;
         } else if (this.canSubmit != that.canSubmit) {
            return false;
         } else if (this.canCreatePersonal != that.canCreatePersonal) {
            return false;
         } else if (this.canRetry != that.canRetry) {
            return false;
         } else if (this.canCancel != that.canCancel) {
            return false;
         } else if (this.showsCleanupRetry != that.showsCleanupRetry) {
            return false;
         } else if (!Intrinsics.areEqual(this.retryAfterSeconds, that.retryAfterSeconds)) {
            return false;
         } else if (this.creationConfirmationRequested != that.creationConfirmationRequested) {
            return false;
         } else if (this.operationRunning != that.operationRunning) {
            return false;
         } else {
            return Intrinsics.areEqual(this.organizations, that.organizations);
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds the fields in declaration order, starting from phase's hash times 31. The running
      // result is handed to the helper mix calls for choices and for each flag. The nullable
      // fields are folded inline.
      int result = this.phase.hashCode() * 31;
      result = HashCombiner.mix(this.choices, result, 31);
      int fieldHash;
      if (this.selectedTeamId == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.selectedTeamId.hashCode();
      }

      // Inline fold for a nullable field: for example, a result of 10 with a null selectedTeamId
      // becomes (10 + 0) * 31 = 310.
      result = (result + fieldHash) * 31;
      if (this.failure == null) {
         fieldHash = 0;
      } else {
         fieldHash = this.failure.hashCode();
      }

      result = (result + fieldHash) * 31;
      result = BoolHashing.mix(this.canSubmit, result, 31);
      result = BoolHashing.mix(this.canCreatePersonal, result, 31);
      result = BoolHashing.mix(this.canRetry, result, 31);
      result = BoolHashing.mix(this.canCancel, result, 31);
      result = BoolHashing.mix(this.showsCleanupRetry, result, 31);
      ULong retryAfter = this.retryAfterSeconds;
      if (retryAfter == null) {
         fieldHash = 0;
      } else {
         fieldHash = retryAfter.hashCode();
      }

      result = (result + fieldHash) * 31;
      result = BoolHashing.mix(this.creationConfirmationRequested, result, 31);
      result = BoolHashing.mix(this.operationRunning, result, 31);
      // The last field is added without a further multiply by 31, so organizations' hash goes into
      // the result unscaled.
      return this.organizations.hashCode() + result;
   }

   @NonNull
   @Override
   public String toString() {
      // Prints all thirteen fields by name in declaration order, and null fields appear as the
      // text null.
      StringBuilder builder = new StringBuilder();
      builder.append("PendingIdentityUiState(phase=");
      builder.append(this.phase);
      builder.append(", choices=");
      builder.append(this.choices);
      builder.append(", selectedTeamId=");
      builder.append(this.selectedTeamId);
      builder.append(", failure=");
      builder.append(this.failure);
      builder.append(", canSubmit=");
      builder.append(this.canSubmit);
      builder.append(", canCreatePersonal=");
      builder.append(this.canCreatePersonal);
      builder.append(", canRetry=");
      builder.append(this.canRetry);
      builder.append(", canCancel=");
      builder.append(this.canCancel);
      builder.append(", showsCleanupRetry=");
      builder.append(this.showsCleanupRetry);
      builder.append(", retryAfterSeconds=");
      builder.append(this.retryAfterSeconds);
      builder.append(", creationConfirmationRequested=");
      builder.append(this.creationConfirmationRequested);
      builder.append(", operationRunning=");
      builder.append(this.operationRunning);
      builder.append(", organizations=");
      builder.append(this.organizations);
      builder.append(')');
      return builder.toString();
   }
}
