/*
 * Converts between core workspace and seat types and the workspace layer's own types. Most
 * conversions are one-to-one enum switches. toWorkspaceChoice and toRecord copy a workspace record
 * field by field, one in each direction. The failure mappers collapse many failure subtypes into a
 * few WorkspaceFailureKind values. A value outside the known cases goes to
 * Unreachable.noWhenBranchMatched, and null is returned.
 */
package cn.dalrinia.mobile.android.biz.workspace;

import com.alibaba.dalrinia.core.SeatBlockState;
import com.alibaba.dalrinia.core.SeatRequestOutcome;
import com.alibaba.dalrinia.core.SessionFailure;
import com.alibaba.dalrinia.core.SettingsFailure;
import com.alibaba.dalrinia.core.WorkspaceIdentitySubtitle;
import com.alibaba.dalrinia.core.WorkspaceKind;
import com.alibaba.dalrinia.core.WorkspaceSeatStatus;

import unnamed.Equality;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;
import unnamed.WorkspaceIdentityAvatarUi;
import unnamed.WorkspaceInfo;

public final class WorkspaceMappers {
   /**
    * Thin forwarders: each returns exactly what its map* counterpart returns, so the behavior
    * lives in the map* methods below.
    */
   public static final SeatAccessGateway.SeatAccess toSeatAccess(SeatBlockState state) {
      return mapSeatAccess(state);
   }

   public static final SeatAccessGateway.RequestOutcome toRequestOutcome(SeatRequestOutcome outcome) {
      return mapRequestOutcome(outcome);
   }

   public static final WorkspaceFailureKind toFailureKind(SessionFailure failure) {
      return mapSessionFailure(failure);
   }

   public static final WorkspaceFailureKind toSettingsFailureKind(SettingsFailure failure) {
      return mapSettingsFailure(failure);
   }

   /**
    * Copies every field of the record into a WorkspaceChoice, converting the kind, seat status and
    * subtitle enums, and throws NullPointerException on a null receiver. The avatar is always
    * passed as null, and toRecord has no avatar to carry back, so a round trip keeps no avatar.
    */
   @NonNull
   public static final WorkspaceChoice toWorkspaceChoice(@NonNull WorkspaceInfo $this$toWorkspaceChoice) {
      $this$toWorkspaceChoice.getClass();
      String identityId = $this$toWorkspaceChoice.identityId;
      String displayName = $this$toWorkspaceChoice.displayName;
      WorkspaceChoice.Kind kind;
      switch($this$toWorkspaceChoice.kind) {
      case PERSONAL:
         kind = WorkspaceChoice.Kind.PERSONAL;
         break;
      case TEAM:
         kind = WorkspaceChoice.Kind.TEAM;
         break;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }

      boolean current = $this$toWorkspaceChoice.isCurrent;
      boolean selectable = $this$toWorkspaceChoice.isSelectable;
      String organizationId = $this$toWorkspaceChoice.organizationId;
      boolean administrator = $this$toWorkspaceChoice.isAdministrator;
      // toSeatStatus and toSubtitle switch on the enum, so a null seatStatus or subtitle on the
      // record throws NullPointerException here.
      WorkspaceChoice.SeatStatus seatStatus = toSeatStatus($this$toWorkspaceChoice.seatStatus);
      WorkspaceChoice.Subtitle subtitle = toSubtitle($this$toWorkspaceChoice.subtitle);
      String teamId = $this$toWorkspaceChoice.teamId;
      String memberUserId = $this$toWorkspaceChoice.memberUserId;
      String memberDisplayName = $this$toWorkspaceChoice.memberDisplayName;
      String memberAvatar = $this$toWorkspaceChoice.memberAvatar;
      boolean requiresReauth = $this$toWorkspaceChoice.requiresReauth;
      Boolean hasActivePlan = $this$toWorkspaceChoice.hasActivePlan;
      Boolean hasPendingSeatRequest = $this$toWorkspaceChoice.hasPendingSeatRequest;
      boolean superAdministrator = $this$toWorkspaceChoice.isSuperAdministrator;
      // Arguments follow the WorkspaceChoice constructor order, with the null avatar between
      // subtitle and teamId. Keep this order when adding fields, because several adjacent
      // arguments share a type.
      return new WorkspaceChoice(identityId, displayName, kind, current, selectable, organizationId, administrator, seatStatus, subtitle, (WorkspaceIdentityAvatarUi)null, teamId, memberUserId, memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest, superAdministrator);
   }

   /**
    * A one-to-one mapping by name; toWorkspaceSeatStatus is its inverse.
    */
   public static final WorkspaceChoice.SeatStatus toSeatStatus(WorkspaceSeatStatus $this$toSeatStatus) {
      switch($this$toSeatStatus) {
      case ASSIGNED:
         return WorkspaceChoice.SeatStatus.ASSIGNED;
      case UNASSIGNED:
         return WorkspaceChoice.SeatStatus.UNASSIGNED;
      case NOT_APPLICABLE:
         return WorkspaceChoice.SeatStatus.NOT_APPLICABLE;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * A one-to-one mapping by name; toIdentitySubtitle is its inverse.
    */
   public static final WorkspaceChoice.Subtitle toSubtitle(WorkspaceIdentitySubtitle $this$toSubtitle) {
      switch($this$toSubtitle) {
      case PERSONAL:
         return WorkspaceChoice.Subtitle.PERSONAL;
      case ENTERPRISE:
         return WorkspaceChoice.Subtitle.ENTERPRISE;
      case UNAVAILABLE:
         return WorkspaceChoice.Subtitle.UNAVAILABLE;
      case NO_SEAT:
         return WorkspaceChoice.Subtitle.NO_SEAT;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * The inverse of toSeatStatus; each of the three values maps to the core value of the same
    * name.
    */
   public static final WorkspaceSeatStatus toWorkspaceSeatStatus(WorkspaceChoice.SeatStatus $this$toWorkspaceSeatStatus) {
      switch($this$toWorkspaceSeatStatus) {
      case ASSIGNED:
         return WorkspaceSeatStatus.ASSIGNED;
      case UNASSIGNED:
         return WorkspaceSeatStatus.UNASSIGNED;
      case NOT_APPLICABLE:
         return WorkspaceSeatStatus.NOT_APPLICABLE;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * The inverse of toSubtitle; each of the four values maps to the core value of the same name.
    */
   public static final WorkspaceIdentitySubtitle toIdentitySubtitle(WorkspaceChoice.Subtitle $this$toIdentitySubtitle) {
      switch($this$toIdentitySubtitle) {
      case PERSONAL:
         return WorkspaceIdentitySubtitle.PERSONAL;
      case ENTERPRISE:
         return WorkspaceIdentitySubtitle.ENTERPRISE;
      case UNAVAILABLE:
         return WorkspaceIdentitySubtitle.UNAVAILABLE;
      case NO_SEAT:
         return WorkspaceIdentitySubtitle.NO_SEAT;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * Rebuilds a core WorkspaceInfo from a choice, or returns null when the choice's subtitle is
    * null. Throws NullPointerException on a null receiver.
    */
   @Nullable
   public static final WorkspaceInfo toRecord(@NonNull WorkspaceChoice $this$toRecord) {
      $this$toRecord.getClass();
      WorkspaceChoice.Subtitle choiceSubtitle = $this$toRecord.subtitle;
      if (choiceSubtitle != null) {
         WorkspaceIdentitySubtitle identitySubtitle = toIdentitySubtitle(choiceSubtitle);
         if (identitySubtitle != null) {
            String identityId = $this$toRecord.identityId;
            String displayName = $this$toRecord.displayName;
            WorkspaceKind kind;
            switch($this$toRecord.kind) {
            case PERSONAL:
               kind = WorkspaceKind.PERSONAL;
               break;
            case TEAM:
               kind = WorkspaceKind.TEAM;
               break;
            default:
               Unreachable.noWhenBranchMatched();
               return null;
            }

            boolean current = $this$toRecord.current;
            boolean selectable = $this$toRecord.selectable;
            WorkspaceSeatStatus workspaceSeatStatus = toWorkspaceSeatStatus($this$toRecord.seatStatus);
            String organizationId = $this$toRecord.organizationId;
            boolean administrator = $this$toRecord.administrator;
            String teamId = $this$toRecord.teamId;
            String memberUserId = $this$toRecord.memberUserId;
            String memberDisplayName = $this$toRecord.memberDisplayName;
            String memberAvatar = $this$toRecord.memberAvatar;
            boolean requiresReauth = $this$toRecord.requiresReauth;
            Boolean hasActivePlan = $this$toRecord.hasActivePlan;
            Boolean hasPendingSeatRequest = $this$toRecord.hasPendingSeatRequest;
            boolean superAdministrator = $this$toRecord.isSuperAdministrator;
            // WorkspaceInfo takes its arguments in a different order from WorkspaceChoice. Team
            // and member fields and the reauth, plan and super-administrator flags come first,
            // then identity, kind and status fields, with subtitle last. Since neighbouring
            // arguments share types, a swap still compiles.
            return new WorkspaceInfo(teamId, memberUserId, memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest, superAdministrator, identityId, displayName, kind, current, selectable, workspaceSeatStatus, organizationId, administrator, identitySubtitle);
         }
      }

      return null;
   }

   /**
    * Unblocked and Unknown are single instances and are compared by equality. Blocked is matched
    * by type because it carries data. Its organization name, administrator flag, pending-request
    * flag, administration path and may-switch flag pass unchanged to SeatAccess.blocked.
    */
   public static final SeatAccessGateway.SeatAccess mapSeatAccess(SeatBlockState $this$mapSeatAccess) {
      if (Equality.areEqual($this$mapSeatAccess, SeatBlockState.Unblocked.INSTANCE)) {
         return SeatAccessGateway.SeatAccess.allowed();
      } else if ($this$mapSeatAccess instanceof SeatBlockState.Blocked) {
         SeatBlockState.Blocked blocked = (SeatBlockState.Blocked)$this$mapSeatAccess;
         return SeatAccessGateway.SeatAccess.blocked(blocked.organizationName, blocked.isAdministrator, blocked.hasPendingRequest, blocked.administrationPath, blocked.maySwitchToPersonal);
      } else if (Equality.areEqual($this$mapSeatAccess, SeatBlockState.Unknown.INSTANCE)) {
         return SeatAccessGateway.SeatAccess.undetermined();
      } else {
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * REFRESH_REQUIRED is folded into MEMBER_STATE_CHANGED along with MEMBER_STATE_CHANGED itself,
    * so callers of the result cannot tell the two apart.
    */
   public static final SeatAccessGateway.RequestOutcome mapRequestOutcome(SeatRequestOutcome $this$mapRequestOutcome) {
      switch($this$mapRequestOutcome) {
      case PENDING:
         return SeatAccessGateway.RequestOutcome.PENDING;
      case ADMINISTRATOR_MUST_ASSIGN:
         return SeatAccessGateway.RequestOutcome.ADMINISTRATOR_MUST_ASSIGN;
      case MEMBER_STATE_CHANGED:
         return SeatAccessGateway.RequestOutcome.MEMBER_STATE_CHANGED;
      case REFRESH_REQUIRED:
         return SeatAccessGateway.RequestOutcome.MEMBER_STATE_CHANGED;
      default:
         Unreachable.noWhenBranchMatched();
         return null;
      }
   }

   /**
    * Unauthenticated and SessionClosed give UNAUTHENTICATED, and SessionStorageUnavailable and
    * StorageCallbackReentry give STORAGE_UNAVAILABLE. Cancelled gives CANCELLED. The long list of
    * input, verification-code, rate, timeout, network, service, phone-binding, Forbidden and
    * cancellation failures gives TEMPORARILY_UNAVAILABLE. Example: TooManyRequests fails the first
    * three checks, is found in the list and returns TEMPORARILY_UNAVAILABLE.
    */
   public static final WorkspaceFailureKind mapSessionFailure(SessionFailure $this$mapSessionFailure) {
      if (!($this$mapSessionFailure instanceof SessionFailure.Unauthenticated) && !($this$mapSessionFailure instanceof SessionFailure.SessionClosed)) {
         if (!($this$mapSessionFailure instanceof SessionFailure.SessionStorageUnavailable) && !($this$mapSessionFailure instanceof SessionFailure.StorageCallbackReentry)) {
            if ($this$mapSessionFailure instanceof SessionFailure.Cancelled) {
               return WorkspaceFailureKind.CANCELLED;
            } else if (!($this$mapSessionFailure instanceof SessionFailure.AlreadyAuthenticated) && !($this$mapSessionFailure instanceof SessionFailure.NoActivePhoneBinding) && !($this$mapSessionFailure instanceof SessionFailure.InvalidInput) && !($this$mapSessionFailure instanceof SessionFailure.InvalidVerificationCode) && !($this$mapSessionFailure instanceof SessionFailure.VerificationCodeExpired) && !($this$mapSessionFailure instanceof SessionFailure.TooManyRequests) && !($this$mapSessionFailure instanceof SessionFailure.TimedOut) && !($this$mapSessionFailure instanceof SessionFailure.NetworkUnavailable) && !($this$mapSessionFailure instanceof SessionFailure.ServiceUnavailable) && !($this$mapSessionFailure instanceof SessionFailure.VerificationCodeSendRejected) && !($this$mapSessionFailure instanceof SessionFailure.PhoneAlreadyBound) && !($this$mapSessionFailure instanceof SessionFailure.PhoneAlreadyBoundInTeam) && !($this$mapSessionFailure instanceof SessionFailure.PhoneAlreadyBoundToCurrentIdentity) && !($this$mapSessionFailure instanceof SessionFailure.Forbidden) && !($this$mapSessionFailure instanceof SessionFailure.CancellationBlocked) && !($this$mapSessionFailure instanceof SessionFailure.CancellationInProgress) && !($this$mapSessionFailure instanceof SessionFailure.CancellationContactUnavailable) && !($this$mapSessionFailure instanceof SessionFailure.CancellationOutcomeUnknown)) {
               Unreachable.noWhenBranchMatched();
               return null;
            } else {
               return WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE;
            }
         } else {
            return WorkspaceFailureKind.STORAGE_UNAVAILABLE;
         }
      } else {
         return WorkspaceFailureKind.UNAUTHENTICATED;
      }
   }

   /**
    * Unauthenticated, SessionStorageUnavailable and Cancelled map to UNAUTHENTICATED,
    * STORAGE_UNAVAILABLE and CANCELLED. InvalidInput, Forbidden, NotFound, Conflict, TimedOut,
    * NetworkUnavailable and ServiceUnavailable give TEMPORARILY_UNAVAILABLE. Example: Conflict
    * skips the first three checks, appears in the list and maps to TEMPORARILY_UNAVAILABLE. Any
    * other subtype reaches the unreachable branch.
    */
   public static final WorkspaceFailureKind mapSettingsFailure(SettingsFailure $this$mapSettingsFailure) {
      if ($this$mapSettingsFailure instanceof SettingsFailure.Unauthenticated) {
         return WorkspaceFailureKind.UNAUTHENTICATED;
      } else if ($this$mapSettingsFailure instanceof SettingsFailure.SessionStorageUnavailable) {
         return WorkspaceFailureKind.STORAGE_UNAVAILABLE;
      } else if ($this$mapSettingsFailure instanceof SettingsFailure.Cancelled) {
         return WorkspaceFailureKind.CANCELLED;
      } else if (!($this$mapSettingsFailure instanceof SettingsFailure.InvalidInput) && !($this$mapSettingsFailure instanceof SettingsFailure.Forbidden) && !($this$mapSettingsFailure instanceof SettingsFailure.NotFound) && !($this$mapSettingsFailure instanceof SettingsFailure.Conflict) && !($this$mapSettingsFailure instanceof SettingsFailure.TimedOut) && !($this$mapSettingsFailure instanceof SettingsFailure.NetworkUnavailable) && !($this$mapSettingsFailure instanceof SettingsFailure.ServiceUnavailable)) {
         Unreachable.noWhenBranchMatched();
         return null;
      } else {
         return WorkspaceFailureKind.TEMPORARILY_UNAVAILABLE;
      }
   }
}
