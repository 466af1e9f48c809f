/*
 * Value type holding one snapshot of a pending identity step: its phase, the offered choices, an
 * optional selected team and failure, four permission flags, an optional retry delay, a
 * confirmation flag and a list of organizations. It has the Kotlin data-class shape: getters and
 * component1 to component11 read fields, copy builds a fresh instance, and copyDefault turns a bit
 * mask into a partial copy that takes each flagged field from a source snapshot. equals, hashCode
 * and toString each cover all eleven fields in constructor order.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.PendingIdentityPhase;

import java.util.List;

import kotlin.ULong;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PendingIdentitySnapshot {
   @NonNull
   public final PendingIdentityPhase phase;
   @NonNull
   public final List<PendingIdentityChoice> choices;
   @Nullable
   public final String selectedTeamId;
   /**
    * May be null; equals compares it with Intrinsics.areEqual, so two null failures match, and
    * hashCode counts a null failure as 0.
    */
   @Nullable
   public final PendingIdentityFailure2 failure;
   /**
    * These four plain flags are stored independently and take part in equals and hashCode like
    * every other field.
    */
   public final boolean canSubmit;
   public final boolean canCreatePersonal;
   public final boolean canRetry;
   public final boolean canCancel;
   /**
    * A boxed unsigned value that may be null; when absent it adds 0 to hashCode and appears as
    * null in toString.
    */
   @Nullable
   public final ULong retryAfterSeconds;
   public final boolean creationConfirmationRequested;
   /**
    * Annotated non-null and hashed with a direct hashCode() call, so a null list here would make
    * hashCode throw. The mask constructor substitutes EmptyList when bit 0x400 is set.
    */
   @NonNull
   public final List<IdentityTag> organizations;

   /**
    * Main constructor: it stores each argument as given, with no checks or copying, so both lists
    * are the same instances the caller passed in.
    */
   public PendingIdentitySnapshot(PendingIdentityPhase phase, List<PendingIdentityChoice> choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, ULong retryAfterSeconds, boolean creationConfirmationRequested, List<IdentityTag> organizations) {
      this.phase = phase;
      this.choices = choices;
      this.selectedTeamId = selectedTeamId;
      this.failure = failure;
      this.canSubmit = canSubmit;
      this.canCreatePersonal = canCreatePersonal;
      this.canRetry = canRetry;
      this.canCancel = canCancel;
      this.retryAfterSeconds = retryAfterSeconds;
      this.creationConfirmationRequested = creationConfirmationRequested;
      this.organizations = organizations;
   }

   // Uses an empty organization list when bit 0x400 of the mask is set.
   public PendingIdentitySnapshot(PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, ULong retryAfterSeconds, boolean creationConfirmationRequested, List organizations, int mask, DefaultConstructorMarker marker) {
      // Only bit 0x400 is read. For example, mask 0x401 still passes phase through unchanged and
      // replaces organizations with EmptyList.INSTANCE even if a non-null list was supplied.
      this(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, retryAfterSeconds, creationConfirmationRequested, (mask & 0x400) != 0 ? EmptyList.INSTANCE : organizations);
   }

   @NonNull
   public final PendingIdentityPhase getPhase() {
      return this.phase;
   }

   @NonNull
   public final List<PendingIdentityChoice> getChoices() {
      return this.choices;
   }

   @Nullable
   public final String getSelectedTeamId() {
      return this.selectedTeamId;
   }

   @Nullable
   public final PendingIdentityFailure2 getFailure() {
      return this.failure;
   }

   public final boolean isCanSubmit() {
      return this.canSubmit;
   }

   public final boolean isCanCreatePersonal() {
      return this.canCreatePersonal;
   }

   public final boolean isCanRetry() {
      return this.canRetry;
   }

   public final boolean isCanCancel() {
      return this.canCancel;
   }

   @Nullable
   public final ULong getRetryAfterSeconds() {
      return this.retryAfterSeconds;
   }

   public final boolean isCreationConfirmationRequested() {
      return this.creationConfirmationRequested;
   }

   @NonNull
   public final List<IdentityTag> getOrganizations() {
      return this.organizations;
   }

   /**
    * component1 to component11 return the fields in constructor order, phase first and
    * organizations last, which is the order destructuring binds them.
    */
   @NonNull
   public final PendingIdentityPhase component1() {
      return this.phase;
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

   // Copies the snapshot, taking each field whose mask bit is set from the source.
   public static PendingIdentitySnapshot copyDefault(PendingIdentitySnapshot snapshot, PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, ULong retryAfterSeconds, boolean creationConfirmationRequested, List organizations, int mask, Object unused) {
      PendingIdentityPhase newPhase = phase;
      // Each bit matches one parameter in constructor order, doubling each time: 1 phase, 2
      // choices, 4 selectedTeamId, 8 failure, 16 canSubmit, and so on up to 1024 organizations.
      // For mask 17 (1 + 16), phase and canSubmit come from snapshot and the other nine values
      // come from the arguments.
      if ((mask & 1) != 0) {
         newPhase = snapshot.phase;
      }

      List newChoices = choices;
      if ((mask & 2) != 0) {
         newChoices = snapshot.choices;
      }

      String newSelectedTeamId = selectedTeamId;
      if ((mask & 4) != 0) {
         newSelectedTeamId = snapshot.selectedTeamId;
      }

      PendingIdentityFailure2 newFailure = failure;
      if ((mask & 8) != 0) {
         newFailure = snapshot.failure;
      }

      boolean newCanSubmit = canSubmit;
      if ((mask & 16) != 0) {
         newCanSubmit = snapshot.canSubmit;
      }

      boolean newCanCreatePersonal = canCreatePersonal;
      if ((mask & 32) != 0) {
         newCanCreatePersonal = snapshot.canCreatePersonal;
      }

      boolean newCanRetry = canRetry;
      if ((mask & 64) != 0) {
         newCanRetry = snapshot.canRetry;
      }

      boolean newCanCancel = canCancel;
      if ((mask & 128) != 0) {
         newCanCancel = snapshot.canCancel;
      }

      ULong newRetryAfterSeconds = retryAfterSeconds;
      if ((mask & 256) != 0) {
         newRetryAfterSeconds = snapshot.retryAfterSeconds;
      }

      boolean newCreationConfirmationRequested = creationConfirmationRequested;
      if ((mask & 512) != 0) {
         newCreationConfirmationRequested = snapshot.creationConfirmationRequested;
      }

      List newOrganizations = organizations;
      if ((mask & 1024) != 0) {
         newOrganizations = snapshot.organizations;
      }

      // The resolved values go through copy and so through the main constructor. Even mask 2047,
      // which selects all eleven fields from snapshot, yields a new equal instance rather than
      // snapshot itself.
      return snapshot.copy(newPhase, newChoices, newSelectedTeamId, newFailure, newCanSubmit, newCanCreatePersonal, newCanRetry, newCanCancel, newRetryAfterSeconds, newCreationConfirmationRequested, newOrganizations);
   }

   public final boolean component7() {
      return this.canRetry;
   }

   public final boolean component8() {
      return this.canCancel;
   }

   @Nullable
   public final ULong component9() {
      return this.retryAfterSeconds;
   }

   public final boolean component10() {
      return this.creationConfirmationRequested;
   }

   @NonNull
   public final List<IdentityTag> component11() {
      return this.organizations;
   }

   /**
    * Takes every value from its arguments and none from this instance; changing only some fields
    * goes through copyDefault instead.
    */
   @NonNull
   public final PendingIdentitySnapshot copy(@NonNull PendingIdentityPhase phase, @NonNull List<PendingIdentityChoice> choices, @Nullable String selectedTeamId, @Nullable PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, @Nullable ULong retryAfterSeconds, boolean creationConfirmationRequested, @NonNull List<IdentityTag> organizations) {
      return new PendingIdentitySnapshot(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, retryAfterSeconds, creationConfirmationRequested, organizations);
   }

   @Override
   @NonNull
   public String toString() {
      PendingIdentityPhase phase = this.phase;
      List choices = this.choices;
      String selectedTeamId = this.selectedTeamId;
      PendingIdentityFailure2 failure = this.failure;
      boolean canSubmit = this.canSubmit;
      boolean canCreatePersonal = this.canCreatePersonal;
      boolean canRetry = this.canRetry;
      boolean canCancel = this.canCancel;
      ULong retryAfterSeconds = this.retryAfterSeconds;
      boolean creationConfirmationRequested = this.creationConfirmationRequested;
      // Writes the text field by field as PendingIdentitySnapshot(name=value, ...), and null
      // fields print as null.
      StringBuilder localStringBuilder = new StringBuilder("PendingIdentitySnapshot(phase=");
      localStringBuilder.append(phase);
      localStringBuilder.append(", choices=");
      localStringBuilder.append(choices);
      localStringBuilder.append(", selectedTeamId=");
      localStringBuilder.append(selectedTeamId);
      localStringBuilder.append(", failure=");
      localStringBuilder.append(failure);
      localStringBuilder.append(", canSubmit=");
      localStringBuilder.append(canSubmit);
      localStringBuilder.append(", canCreatePersonal=");
      localStringBuilder.append(canCreatePersonal);
      localStringBuilder.append(", canRetry=");
      localStringBuilder.append(canRetry);
      localStringBuilder.append(", canCancel=");
      localStringBuilder.append(canCancel);
      localStringBuilder.append(", retryAfterSeconds=");
      localStringBuilder.append(retryAfterSeconds);
      localStringBuilder.append(", creationConfirmationRequested=");
      localStringBuilder.append(creationConfirmationRequested);
      localStringBuilder.append(", organizations=");
      // The organizations list and the closing ')' are passed to StringBuilderUtil.appendAndBuild,
      // and its result is the returned string.
      return StringBuilderUtil.appendAndBuild(localStringBuilder, this.organizations, ')');
   }

   @Override
   public int hashCode() {
      // Folds the fields in constructor order with multiplier 31. Each field's hash is added to
      // the running value, which is then multiplied by 31; null fields add 0, and int overflow
      // wraps. The ListHash and BooleanHash helpers receive the running value and 31 and return
      // the next value. organizations is added last, with no final multiply. For example, a phase
      // hashing to 2 starts the running value at 62.
      int result = this.phase.hashCode() * 31;
      result = ListHash.combine(this.choices, result, 31);
      String teamId = this.selectedTeamId;
      // selectedTeamId is optional, so it adds 0 to the fold when null instead of calling hashCode
      // on it.
      result = (result + (teamId == null ? 0 : teamId.hashCode())) * 31;
      PendingIdentityFailure2 failureValue = this.failure;
      result = (result + (failureValue == null ? 0 : failureValue.hashCode())) * 31;
      result = BooleanHash.combine(this.canSubmit, result, 31);
      result = BooleanHash.combine(this.canCreatePersonal, result, 31);
      result = BooleanHash.combine(this.canRetry, result, 31);
      result = BooleanHash.combine(this.canCancel, result, 31);
      ULong retryAfter = this.retryAfterSeconds;
      result = (result + (retryAfter != null ? retryAfter.hashCode() : 0)) * 31;
      result = BooleanHash.combine(this.creationConfirmationRequested, result, 31);
      return this.organizations.hashCode() + result;
   }

   @Override
   public boolean equals(@Nullable Object o) {
      // An argument that is the same reference returns true at once, without comparing any fields.
      if (this != o) {
         if (!(o instanceof PendingIdentitySnapshot)) {
            return false;
         } else {
            PendingIdentitySnapshot other = (PendingIdentitySnapshot)o;
            // phase is compared by reference with !=. The object fields use Intrinsics.areEqual,
            // which treats two nulls as equal and otherwise calls equals. The first mismatch
            // returns false.
            if (this.phase != other.phase) {
               return false;
            } else if (!Intrinsics.areEqual(this.choices, other.choices)) {
               return false;
            } else if (!Intrinsics.areEqual(this.selectedTeamId, other.selectedTeamId)) {
               return false;
            } else if (!Intrinsics.areEqual(this.failure, other.failure)) {
               return false;
            } else if (this.canSubmit != other.canSubmit) {
               return false;
            } else if (this.canCreatePersonal != other.canCreatePersonal) {
               return false;
            } else if (this.canRetry != other.canRetry) {
               return false;
            } else if (this.canCancel != other.canCancel) {
               return false;
            } else if (!Intrinsics.areEqual(this.retryAfterSeconds, other.retryAfterSeconds)) {
               return false;
            } else if (this.creationConfirmationRequested != other.creationConfirmationRequested) {
               return false;
            } else {
               return Intrinsics.areEqual(this.organizations, other.organizations);
            }
         }
      } else {
         return true;
      }
   }

   /**
    * Takes a DefaultConstructorMarker only to get a distinct signature. The marker is ignored and
    * every field is forwarded unchanged.
    */
   public PendingIdentitySnapshot(PendingIdentityPhase phase, List choices, String selectedTeamId, PendingIdentityFailure2 failure, boolean canSubmit, boolean canCreatePersonal, boolean canRetry, boolean canCancel, ULong retryAfterSeconds, boolean creationConfirmationRequested, List organizations, DefaultConstructorMarker marker) {
      this(phase, choices, selectedTeamId, failure, canSubmit, canCreatePersonal, canRetry, canCancel, retryAfterSeconds, creationConfirmationRequested, organizations);
   }
}
