/*
 * Converts values between the settings-screen types and the types of the com.alibaba.dalrinia.core
 * package, in both directions. Most enum mappers are switches that pair constants one to one, with
 * a default arm that calls Unreachable.fail(). Larger records (workspaces, profile credits,
 * cancellation details and codes, seat-check results, privacy snapshots) are rebuilt field by
 * field, and their nested enums go through the same small mappers. Session and settings failure
 * hierarchies are collapsed by instanceof checks into a few settings and cancellation failure
 * categories. Every method is static and shares no fields, so calls need no particular order; the
 * one-line wrappers near the end only forward to the main converters.
 */
package cn.dalrinia.mobile.android.biz.settings;

import cn.dalrinia.mobile.android.base.logging.Log;

import com.alibaba.dalrinia.core.AccountCancellationChannel;
import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.DataSharingPreference;
import com.alibaba.dalrinia.core.ProfileRefreshState;
import com.alibaba.dalrinia.core.SessionFailure;
import com.alibaba.dalrinia.core.SettingsAppearance;
import com.alibaba.dalrinia.core.SettingsPermissionStatus;
import com.alibaba.dalrinia.core.SettingsPermissionType;
import com.alibaba.dalrinia.core.WorkspaceIdentitySubtitle;
import com.alibaba.dalrinia.core.WorkspaceKind;
import com.alibaba.dalrinia.core.WorkspaceSeatStatus;
import com.alibaba.dalrinia.core.WorkspaceSelectionFailure;
import com.alibaba.dalrinia.core.WorkspaceSelectionStage;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

import unnamed.AccountCancellationCodeResult;
import unnamed.AccountCancellationReason;
import unnamed.AvailableCredits;
import unnamed.AccountCancellationBlocker;
import unnamed.CancellationReason;
import unnamed.ErrorReporter;
import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import unnamed.PrivacySettingsSnapshot;
import unnamed.SeatCheckResult;
import unnamed.AccountCancellationOverview;
import unnamed.SettingsCancellationBlocker;
import unnamed.SettingsCancellationSnapshot;
import unnamed.SettingsPermissionSnapshot;
import unnamed.SettingsPreferenceState;
import unnamed.SettingsProfileState;
import unnamed.SettingsSessionDetail;
import kotlin.jvm.internal.SourceDebugExtension;
import unnamed.SubscriptionCreditsSnapshot;
import unnamed.SubscriptionPlan;
import kotlin.Unit;
import unnamed.Unreachable;
import unnamed.WorkspaceInfo;

@SourceDebugExtension({"SMAP\nRustSettingsAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustSettingsAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/RustSettingsAdapterKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,740:1\n1549#2:741\n1620#2,3:742\n1549#2:745\n1620#2,3:746\n*S KotlinDebug\n*F\n+ 1 RustSettingsAdapter.kt\ncn/dalrinia/mobile/android/biz/settings/RustSettingsAdapterKt\n*L\n545#1:741\n545#1:742,3\n548#1:745\n548#1:746,3\n*E\n"})
public final class RustSettingsAdapterKt {

  // Each constant maps to its same-named target. A constant with no case reaches
  // Unreachable.fail(), and null is returned only if that call returns. A null argument throws
  // NullPointerException, because Java switches on an enum reference by calling ordinal on it.
  @NonNull
  public static final SettingsAppearance toSettingsAppearance(@NonNull SettingsAnalyticsAppearance appearance) {
    switch (appearance) {
      case LIGHT: return SettingsAppearance.LIGHT;
      case DARK: return SettingsAppearance.DARK;
      case SYSTEM: return SettingsAppearance.SYSTEM;
      default: Unreachable.fail(); return null;
    }
  }

  // This is the one kind mapping whose names differ: ENTERPRISE becomes TEAM. The inline switch in
  // toSettingsWorkspace reverses it, so a round trip keeps the kind.
  @NonNull
  public static final WorkspaceKind toCoreWorkspaceKind(@NonNull SettingsWorkspace.Kind kind) {
    switch (kind) {
      case PERSONAL: return WorkspaceKind.PERSONAL;
      case ENTERPRISE: return WorkspaceKind.TEAM;
      default: Unreachable.fail(); return null;
    }
  }

  // The three seat states map one to one. toSettingsSeatStatus is the inverse, and any constant
  // added here must be added there too, or the round trip reaches Unreachable.fail().
  public static final WorkspaceSeatStatus toCoreSeatStatus(SettingsWorkspace.SeatStatus status) {
    switch (status) {
      case ASSIGNED: return WorkspaceSeatStatus.ASSIGNED;
      case UNASSIGNED: return WorkspaceSeatStatus.UNASSIGNED;
      case NOT_APPLICABLE: return WorkspaceSeatStatus.NOT_APPLICABLE;
      default: Unreachable.fail(); return null;
    }
  }

  // The four subtitle constants map by name. toSettingsSubtitle is the inverse mapping.
  public static final WorkspaceIdentitySubtitle toCoreSubtitle(SettingsWorkspace.Subtitle subtitle) {
    switch (subtitle) {
      case PERSONAL: return WorkspaceIdentitySubtitle.PERSONAL;
      case ENTERPRISE: return WorkspaceIdentitySubtitle.ENTERPRISE;
      case UNAVAILABLE: return WorkspaceIdentitySubtitle.UNAVAILABLE;
      case NO_SEAT: return WorkspaceIdentitySubtitle.NO_SEAT;
      default: Unreachable.fail(); return null;
    }
  }

  // Covers the same four permissions that toSettingsPermissionSnapshot reads.
  @NonNull
  public static final SettingsPermissionType toSettingsPermissionType(@NonNull SettingsAnalyticsPermission permission) {
    switch (permission) {
      case MICROPHONE: return SettingsPermissionType.MICROPHONE;
      case CAMERA: return SettingsPermissionType.CAMERA;
      case LOCATION: return SettingsPermissionType.LOCATION;
      case PUSH: return SettingsPermissionType.PUSH;
      default: Unreachable.fail(); return null;
    }
  }

  // resolvePermissionStatus also routes missing entries here as UNAVAILABLE, so this method never
  // needs a null case.
  @NonNull
  public static final SettingsPermissionStatus toSettingsPermissionStatus(@NonNull SettingsAnalyticsPermissionStatus status) {
    switch (status) {
      case GRANTED: return SettingsPermissionStatus.GRANTED;
      case NOT_GRANTED: return SettingsPermissionStatus.NOT_GRANTED;
      case UNAVAILABLE: return SettingsPermissionStatus.UNAVAILABLE;
      default: Unreachable.fail(); return null;
    }
  }

  // Looks up each of the four permissions separately and passes them in the order microphone,
  // camera, location, push, which must match the SettingsPermissionSnapshot constructor. Extra map
  // keys are ignored. For example, {CAMERA=GRANTED} yields UNAVAILABLE, GRANTED, UNAVAILABLE,
  // UNAVAILABLE.
  @NonNull
  public static final SettingsPermissionSnapshot toSettingsPermissionSnapshot(@NonNull Map<SettingsAnalyticsPermission, ? extends SettingsAnalyticsPermissionStatus> permissions) {
    return new SettingsPermissionSnapshot(RustSettingsAdapterKt.resolvePermissionStatus(permissions, SettingsAnalyticsPermission.MICROPHONE), RustSettingsAdapterKt.resolvePermissionStatus(permissions, SettingsAnalyticsPermission.CAMERA), RustSettingsAdapterKt.resolvePermissionStatus(permissions, SettingsAnalyticsPermission.LOCATION), RustSettingsAdapterKt.resolvePermissionStatus(permissions, SettingsAnalyticsPermission.PUSH));
  }

  public static final SettingsPermissionStatus resolvePermissionStatus(Map<SettingsAnalyticsPermission, ? extends SettingsAnalyticsPermissionStatus> permissions, SettingsAnalyticsPermission permission) {
    SettingsAnalyticsPermissionStatus rawStatus = permissions.get(permission);
    // Map.get returns null both for an absent key and for a key stored with a null value, and this
    // line turns both into UNAVAILABLE before mapping. A null map throws NullPointerException on
    // the get call.
    if (rawStatus == null) rawStatus = SettingsAnalyticsPermissionStatus.UNAVAILABLE;
    return RustSettingsAdapterKt.toSettingsPermissionStatus(rawStatus);
  }

  // Copies the flat fields and converts kind, seat status and subtitle through the mappers above.
  // The argument order is WorkspaceInfo's and differs from SettingsWorkspace's. Several booleans
  // sit next to each other, so swapping two of them would still compile.
  @NonNull
  public static final WorkspaceInfo toCoreWorkspace(@NonNull SettingsWorkspace workspace) {
    return new WorkspaceInfo(workspace.teamId, workspace.memberUserId, workspace.memberDisplayName, workspace.memberAvatar, workspace.requiresReauth, workspace.hasActivePlan, workspace.hasPendingSeatRequest, workspace.isSuperAdministrator, workspace.identityId, workspace.displayName, RustSettingsAdapterKt.toCoreWorkspaceKind(workspace.kind), workspace.isCurrent, workspace.isSelectable, RustSettingsAdapterKt.toCoreSeatStatus(workspace.seatStatus), workspace.organizationId, workspace.isAdministrator, RustSettingsAdapterKt.toCoreSubtitle(workspace.subtitle));
  }

  // The two sharing constants map by name. toSettingsDataSharing is the inverse, and toDataSharing
  // forwards here.
  public static final DataSharingPreference toCoreDataSharing(SettingsDataSharing sharing) {
    switch (sharing) {
      case SHARED: return DataSharingPreference.SHARED;
      case PRIVATE: return DataSharingPreference.PRIVATE;
      default: Unreachable.fail(); return null;
    }
  }

  // Only the two supported languages exist on both sides. toAppLanguage forwards here, and
  // toSettingsLanguage maps back.
  public static final AppLanguage toCoreLanguage(SettingsLanguage language) {
    switch (language) {
      case ZH_CN: return AppLanguage.ZH_CN;
      case EN_US: return AppLanguage.EN_US;
      default: Unreachable.fail(); return null;
    }
  }

  // Inverse of toCoreDataSharing. toSettingsPreferenceState uses it for its first field.
  public static final SettingsDataSharing toSettingsDataSharing(DataSharingPreference preference) {
    switch (preference) {
      case SHARED: return SettingsDataSharing.SHARED;
      case PRIVATE: return SettingsDataSharing.PRIVATE;
      default: Unreachable.fail(); return null;
    }
  }

  // Inverse of toCoreLanguage. toSettingsLanguageResult forwards here.
  public static final SettingsLanguage toSettingsLanguage(AppLanguage language) {
    switch (language) {
      case ZH_CN: return SettingsLanguage.ZH_CN;
      case EN_US: return SettingsLanguage.EN_US;
      default: Unreachable.fail(); return null;
    }
  }

  @NonNull
  public static final SettingsWorkspace toSettingsWorkspace(@NonNull WorkspaceInfo workspace) {
    SettingsWorkspace.Kind kind;
    // Reverses toCoreWorkspaceKind inline: TEAM becomes ENTERPRISE. An unknown kind returns null
    // before any constructor runs.
    switch (workspace.kind) {
      case PERSONAL: kind = SettingsWorkspace.Kind.PERSONAL; break;
      case TEAM: kind = SettingsWorkspace.Kind.ENTERPRISE; break;
      default: Unreachable.fail(); return null;
    }
    // SettingsWorkspace takes the identity fields first and the team and member fields last, the
    // reverse grouping of WorkspaceInfo in toCoreWorkspace. Keep the two orders in step when
    // adding a field.
    return new SettingsWorkspace(workspace.identityId, workspace.displayName, kind, workspace.isCurrent, workspace.isSelectable, workspace.organizationId, workspace.isAdministrator, RustSettingsAdapterKt.toSettingsSubtitle(workspace.subtitle), RustSettingsAdapterKt.toSettingsSeatStatus(workspace.seatStatus), workspace.teamId, workspace.memberUserId, workspace.memberDisplayName, workspace.memberAvatar, workspace.requiresReauth, workspace.hasActivePlan, workspace.hasPendingSeatRequest, workspace.isSuperAdministrator);
  }

  // Inverse of toCoreSeatStatus, used for the seat status argument of toSettingsWorkspace.
  public static final SettingsWorkspace.SeatStatus toSettingsSeatStatus(WorkspaceSeatStatus status) {
    switch (status) {
      case ASSIGNED: return SettingsWorkspace.SeatStatus.ASSIGNED;
      case UNASSIGNED: return SettingsWorkspace.SeatStatus.UNASSIGNED;
      case NOT_APPLICABLE: return SettingsWorkspace.SeatStatus.NOT_APPLICABLE;
      default: Unreachable.fail(); return null;
    }
  }

  // Inverse of toCoreSubtitle, used for the subtitle argument of toSettingsWorkspace.
  public static final SettingsWorkspace.Subtitle toSettingsSubtitle(WorkspaceIdentitySubtitle subtitle) {
    switch (subtitle) {
      case PERSONAL: return SettingsWorkspace.Subtitle.PERSONAL;
      case ENTERPRISE: return SettingsWorkspace.Subtitle.ENTERPRISE;
      case UNAVAILABLE: return SettingsWorkspace.Subtitle.UNAVAILABLE;
      case NO_SEAT: return SettingsWorkspace.Subtitle.NO_SEAT;
      default: Unreachable.fail(); return null;
    }
  }

  // Flattens the credits snapshot. planName and remaining are null when plan or quota is absent.
  // hasQuota separates a missing quota from a present quota whose remaining is null. The two
  // refreshing flags are true only when the state equals REFRESHING, and the two failure flags are
  // true when the matching failure is non-null. Example: a snapshot with refresh REFRESHING, quota
  // null and remoteFailure set gives planName from the plan, hasQuota false, remaining null,
  // refreshing true, remote failure true.
  public static final SettingsProfileState toSettingsProfileState(SubscriptionCreditsSnapshot snapshot) {
    long scopeGeneration = snapshot.scopeGeneration;
    long revision = snapshot.revision;
    SubscriptionPlan plan = snapshot.plan;
    String planName = plan == null ? null : plan.name;
    AvailableCredits quota = snapshot.quota;
    boolean hasQuota = quota != null;
    Double remaining = quota == null ? null : quota.remaining;
    ProfileRefreshState refresh = snapshot.refresh;
    // The same REFRESHING constant is compared against both refresh and quotaRefresh below, so a
    // state that is not REFRESHING counts as not refreshing.
    ProfileRefreshState profileRefreshState = ProfileRefreshState.REFRESHING;
    return new SettingsProfileState(scopeGeneration, revision, planName, hasQuota, remaining, refresh == profileRefreshState, snapshot.remoteFailure != null, snapshot.quotaRefresh == profileRefreshState, snapshot.quotaFailure != null);
  }

  // Copies id, name and channel, and rebuilds reasons and blockers as new lists in source order.
  // Note the field pairing: detail.limit feeds requestCount and detail.enabled feeds
  // isReauthRequired. Empty source lists give empty results.
  public static final SettingsSessionDetail toSettingsSessionDetail(AccountCancellationOverview detail) {
    String identityId = detail.id;
    String displayName = detail.name;
    SettingsCancellationChannel channel = RustSettingsAdapterKt.toSettingsCancellationChannel(detail.channel);
    Iterable<AccountCancellationReason> sourceReasons = detail.reasons;
    // collectionSizeOrDefault presizes with the collection's size when the Iterable is a
    // Collection, and with 10 otherwise. This only affects capacity, not contents.
    ArrayList<CancellationReason> reasons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceReasons, 10));
    for (AccountCancellationReason reason : sourceReasons) {
      reasons.add(new CancellationReason(reason.code, reason.label));
    }
    int requestCount = detail.limit;
    boolean isReauthRequired = detail.enabled;
    Iterable<AccountCancellationBlocker> sourceBlockers = detail.blockers;
    ArrayList<SettingsCancellationBlocker> blockers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(sourceBlockers, 10));
    for (AccountCancellationBlocker blocker : sourceBlockers) {
      blockers.add(new SettingsCancellationBlocker(blocker.code, blocker.message));
    }
    return new SettingsSessionDetail(identityId, displayName, channel, reasons, requestCount, isReauthRequired, blockers);
  }

  // coerceIn turns a negative retry delay into 0 and caps values above Integer.MAX_VALUE, so the
  // int cast cannot wrap. For example, -5 becomes 0, and 3000000000 becomes 2147483647.
  // expiresInSeconds is passed through without clamping.
  public static final SettingsCancellationSnapshot toSettingsCancellationSnapshot(AccountCancellationCodeResult result) {
    // the retry delay is clamped into the int range
    return new SettingsCancellationSnapshot(result.maskedRecipient, RustSettingsAdapterKt.toSettingsCancellationChannel(result.channel), result.expiresInSeconds, (int)RangesKt.coerceIn(result.retryAfterSeconds, 0L, 2147483647L));
  }

  // SMS and EMAIL are the only channels. Both the session detail and the code snapshot use this
  // mapping.
  public static final SettingsCancellationChannel toSettingsCancellationChannel(AccountCancellationChannel channel) {
    switch (channel) {
      case SMS: return SettingsCancellationChannel.SMS;
      case EMAIL: return SettingsCancellationChannel.EMAIL;
      default: Unreachable.fail(); return null;
    }
  }

  // Maps the nine stages by name, then the optional failure. The target id and display name pass
  // through unchanged. An unknown constant in either switch reaches Unreachable.fail() and returns
  // null instead of a partial selection.
  public static final SettingsWorkspaceSelection toSettingsWorkspaceSelection(SeatCheckResult selection) {
    SettingsWorkspaceSelection.Failure failure = null;
    SettingsWorkspaceSelection.Stage stage;
    switch (selection.stage) {
      case IDLE: stage = SettingsWorkspaceSelection.Stage.IDLE; break;
      case SWITCH_CONFIRMATION: stage = SettingsWorkspaceSelection.Stage.SWITCH_CONFIRMATION; break;
      case MEMBER_MAY_REQUEST: stage = SettingsWorkspaceSelection.Stage.MEMBER_MAY_REQUEST; break;
      case REQUESTING: stage = SettingsWorkspaceSelection.Stage.REQUESTING; break;
      case MEMBER_AWAITING_APPROVAL: stage = SettingsWorkspaceSelection.Stage.MEMBER_AWAITING_APPROVAL; break;
      case RECHECKING: stage = SettingsWorkspaceSelection.Stage.RECHECKING; break;
      case SWITCHING: stage = SettingsWorkspaceSelection.Stage.SWITCHING; break;
      case ADMINISTRATOR_MUST_ASSIGN: stage = SettingsWorkspaceSelection.Stage.ADMINISTRATOR_MUST_ASSIGN; break;
      case FAILED: stage = SettingsWorkspaceSelection.Stage.FAILED; break;
      default: Unreachable.fail(); return null;
    }
    WorkspaceSelectionFailure selectionFailure = selection.failure;
    // The null check is required, because switching on a null enum throws NullPointerException. A
    // selection with no failure therefore keeps failure null whatever its stage.
    if (selectionFailure != null) {
      switch (selectionFailure) {
        case INVALID_TARGET: failure = SettingsWorkspaceSelection.Failure.INVALID_TARGET; break;
        case TARGET_UNAVAILABLE: failure = SettingsWorkspaceSelection.Failure.TARGET_UNAVAILABLE; break;
        case REQUEST_FAILED: failure = SettingsWorkspaceSelection.Failure.REQUEST_FAILED; break;
        default: Unreachable.fail(); return null;
      }
    }
    return new SettingsWorkspaceSelection(
      stage,
      failure,
      selection.targetId,
      selection.displayName
    );
  }

  // Unauthenticated and SessionClosed become UNAUTHENTICATED. Storage unavailability and callback
  // reentry become STORAGE_UNAVAILABLE. Each subtype listed below becomes TEMPORARILY_UNAVAILABLE.
  // Any other subtype, and null (every instanceof test is false for null), reaches
  // Unreachable.fail(). Here InvalidInput maps to TEMPORARILY_UNAVAILABLE, unlike
  // toSettingsFailureFromCore.
  public static final SettingsFailure toSettingsFailure(SessionFailure failure) {
    if (failure instanceof SessionFailure.Unauthenticated || failure instanceof SessionFailure.SessionClosed)
      return SettingsFailure.UNAUTHENTICATED;
    if (failure instanceof SessionFailure.SessionStorageUnavailable || failure instanceof SessionFailure.StorageCallbackReentry)
      return SettingsFailure.STORAGE_UNAVAILABLE;
    // A new SessionFailure subtype must be added to this list, or to one of the checks above,
    // before it can map to anything.
    if (
    !(failure instanceof SessionFailure.Cancelled) &&
    !(failure instanceof SessionFailure.AlreadyAuthenticated) &&
    !(failure instanceof SessionFailure.NoActivePhoneBinding) &&
    !(failure instanceof SessionFailure.InvalidInput) &&
    !(failure instanceof SessionFailure.InvalidVerificationCode) &&
    !(failure instanceof SessionFailure.VerificationCodeExpired) &&
    !(failure instanceof SessionFailure.TooManyRequests) &&
    !(failure instanceof SessionFailure.TimedOut) &&
    !(failure instanceof SessionFailure.NetworkUnavailable) &&
    !(failure instanceof SessionFailure.ServiceUnavailable) &&
    !(failure instanceof SessionFailure.VerificationCodeSendRejected) &&
    !(failure instanceof SessionFailure.PhoneAlreadyBound) &&
    !(failure instanceof SessionFailure.PhoneAlreadyBoundInTeam) &&
    !(failure instanceof SessionFailure.PhoneAlreadyBoundToCurrentIdentity) &&
    !(failure instanceof SessionFailure.Forbidden) &&
    !(failure instanceof SessionFailure.CancellationBlocked) &&
    !(failure instanceof SessionFailure.CancellationInProgress) &&
    !(failure instanceof SessionFailure.CancellationContactUnavailable) &&
    !(failure instanceof SessionFailure.CancellationOutcomeUnknown)) {
      Unreachable.fail();
      return null;
    }
    return SettingsFailure.TEMPORARILY_UNAVAILABLE;
  }

  // Unauthenticated, SessionStorageUnavailable and InvalidInput get their own categories, and the
  // seven listed subtypes become TEMPORARILY_UNAVAILABLE. Anything else, including null, reaches
  // Unreachable.fail().
  public static final SettingsFailure toSettingsFailureFromCore(com.alibaba.dalrinia.core.SettingsFailure failure) {
    if (failure instanceof com.alibaba.dalrinia.core.SettingsFailure.Unauthenticated)
      return SettingsFailure.UNAUTHENTICATED;
    if (failure instanceof com.alibaba.dalrinia.core.SettingsFailure.SessionStorageUnavailable)
      return SettingsFailure.STORAGE_UNAVAILABLE;
    if (failure instanceof com.alibaba.dalrinia.core.SettingsFailure.InvalidInput)
      return SettingsFailure.INVALID_INPUT;
    if (
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.Cancelled) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.Forbidden) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.NotFound) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.Conflict) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.TimedOut) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.NetworkUnavailable) &&
    !(failure instanceof com.alibaba.dalrinia.core.SettingsFailure.ServiceUnavailable)) {
      Unreachable.fail();
      return null;
    }
    return SettingsFailure.TEMPORARILY_UNAVAILABLE;
  }

  // Forwards to mapCancellationFailure, which has no unreachable branch, so every input gets a
  // category.
  public static final SettingsCancellationFailure toSettingsCancellationFailure(SessionFailure failure) {
    return RustSettingsAdapterKt.mapCancellationFailure(failure);
  }

  // Only forwards the stage to logAnalyticsUnavailable.
  public static final void reportAnalyticsUnavailable(String stage) {
    RustSettingsAdapterKt.logAnalyticsUnavailable(stage);
  }

  // Writes one warning whose only variable attribute is the caller's stage; reason, fallback and
  // next are fixed strings. A Throwable from building or writing the entry is handed to
  // ErrorReporter.report instead of propagating to the caller.
  public static final void logAnalyticsUnavailable(String stage) {
    try {
      Log.INSTANCE.warn("settings analytics unavailable", "settings", LogAttributesKt.toLogAttributes(new Pair<>("stage", stage), new Pair<>("reason", "native_unavailable"), new Pair<>("fallback", "analytics_only"), new Pair<>("next", "no_action_needed")));
      return;
    } 
    catch (Throwable e) {
      ErrorReporter.report(e);
      return;
    }
  }

  // The checks run in order, with specific verification and cancellation cases first. Everything
  // not matched falls into FORBIDDEN, NETWORK or SERVICE_UNAVAILABLE, so unknown subtypes and null
  // end as SERVICE_UNAVAILABLE. For example, StorageCallbackReentry and PhoneAlreadyBound both
  // give SERVICE_UNAVAILABLE, and TimedOut gives NETWORK.
  public static final SettingsCancellationFailure mapCancellationFailure(SessionFailure failure) {
    if (failure instanceof SessionFailure.InvalidVerificationCode)
      return SettingsCancellationFailure.INVALID_CODE; 
    if (failure instanceof SessionFailure.VerificationCodeExpired)
      return SettingsCancellationFailure.EXPIRED_CODE; 
    if (failure instanceof SessionFailure.TooManyRequests)
      return SettingsCancellationFailure.TOO_MANY_REQUESTS; 
    if (failure instanceof SessionFailure.CancellationBlocked)
      return SettingsCancellationFailure.BLOCKED; 
    if (failure instanceof SessionFailure.CancellationInProgress)
      return SettingsCancellationFailure.IN_PROGRESS; 
    if (failure instanceof SessionFailure.CancellationContactUnavailable)
      return SettingsCancellationFailure.CONTACT_UNAVAILABLE; 
    if (failure instanceof SessionFailure.CancellationOutcomeUnknown)
      return SettingsCancellationFailure.OUTCOME_UNKNOWN; 
    // Unauthenticated and SessionClosed skip this branch and reach UNAUTHENTICATED on the last
    // line. Of the rest, only Forbidden, TimedOut and NetworkUnavailable get a category other than
    // SERVICE_UNAVAILABLE.
    if (!(failure instanceof SessionFailure.Unauthenticated) && 
    !(failure instanceof SessionFailure.SessionClosed))
      return (failure instanceof SessionFailure.Forbidden) ? 
        SettingsCancellationFailure.FORBIDDEN : 
        ((failure instanceof SessionFailure.TimedOut) || 
        (failure instanceof SessionFailure.NetworkUnavailable)) ? 
        SettingsCancellationFailure.NETWORK : SettingsCancellationFailure.SERVICE_UNAVAILABLE; 
    return SettingsCancellationFailure.UNAUTHENTICATED;
  }
  // These one-line wrappers add no logic. Each returns exactly what the converter it names
  // returns, including a null from an Unreachable.fail() arm.
  public static final AppLanguage toAppLanguage(SettingsLanguage language) { return toCoreLanguage(language); }
  public static final SettingsProfileState toSettingsProfileResult(SubscriptionCreditsSnapshot snapshot) { return toSettingsProfileState(snapshot); }
  public static final SettingsPreferenceState toSettingsPreferenceResult(PrivacySettingsSnapshot snapshot) { return toSettingsPreferenceState(snapshot); }
  public static final SettingsSessionDetail toSettingsSessionDetailResult(AccountCancellationOverview detail) { return toSettingsSessionDetail(detail); }
  public static final SettingsCancellationSnapshot toSettingsCancellationSnapshotResult(AccountCancellationCodeResult result) { return toSettingsCancellationSnapshot(result); }
  public static final SettingsLanguage toSettingsLanguageResult(AppLanguage language) { return toSettingsLanguage(language); }
  public static final SettingsWorkspaceSelection toSettingsSelectionResult(SeatCheckResult selection) { return toSettingsWorkspaceSelection(selection); }
  public static final DataSharingPreference toDataSharing(SettingsDataSharing sharing) { return toCoreDataSharing(sharing); }
  public static final SettingsFailure toSettingsFailureFromCoreResult(com.alibaba.dalrinia.core.SettingsFailure failure) { return toSettingsFailureFromCore(failure); }
  // Converts only the sharing preference. The personal and administrator flags are copied as they
  // are.
  public static final SettingsPreferenceState toSettingsPreferenceState(PrivacySettingsSnapshot snapshot) {
    return new SettingsPreferenceState(toSettingsDataSharing(snapshot.sharingPreference), snapshot.isPersonal, snapshot.isAdministrator);
  }

  // Same result as toSettingsFailure, including the Unreachable.fail() path for unlisted subtypes
  // and null.
  public static final SettingsFailure toSettingsFailureResult(SessionFailure failure) {
    return toSettingsFailure(failure);
  }
}
