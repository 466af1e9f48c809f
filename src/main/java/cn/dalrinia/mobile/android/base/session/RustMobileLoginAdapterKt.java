/*
 * Converts the login engine's core snapshot types into this package's own session types, and also
 * turns an app-side page source into the core one and an app language into a tag string.
 * copyLoginFlowSnapshot is the entry point for a full snapshot: it maps the stage, copies each
 * optional failure, cooldown and account only when present, and hands the pending-identity record
 * and the workspace snapshot to copyWideRecord and copyWorkspaceSnapshot, which call the per-item
 * copiers and the enum mappers. Every enum mapper is a switch that translates constant by constant
 * and calls Unreachable.noWhenBranchMatched() for anything else. No state is kept between calls,
 * so each result depends only on the argument.
 */
package cn.dalrinia.mobile.android.base.session;

import com.alibaba.dalrinia.core.AppLanguage;
import com.alibaba.dalrinia.core.LoginFlowFailureKind;
import com.alibaba.dalrinia.core.LoginFlowStage;
import com.alibaba.dalrinia.core.PendingIdentitySeatStatus;
import com.alibaba.dalrinia.core.SettingsFailure;
import com.alibaba.dalrinia.core.ThirdPartyAuthenticationFailure;
import com.alibaba.dalrinia.core.WorkspaceAvatarTheme;
import com.alibaba.dalrinia.core.WorkspaceDecisionPhase;
import com.alibaba.dalrinia.core.WorkspaceIdentityOptionKind;
import com.alibaba.dalrinia.core.WorkspaceKind;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ULong;
import kotlin.collections.CollectionsKt;

import unnamed.PhoneCodeCooldown;
import unnamed.CooldownState;
import unnamed.AuthenticatedAccount;
import unnamed.AuthenticatedAccount2;
import unnamed.IdentityTags;
import unnamed.LoginFlowFailure;
import unnamed.LoginFlowSnapshot;
import unnamed.LoginSession2;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import unnamed.PendingIdentityChoice;
import unnamed.PendingIdentityFailure;
import unnamed.PendingIdentityFailure2;
import unnamed.PendingIdentityItem;
import unnamed.PendingIdentitySnapshot;
import unnamed.ResumeToken;
import unnamed.SeatCheckResult;
import unnamed.Unreachable;
import unnamed.WideRecord;
import unnamed.WorkspaceAvatar;
import unnamed.WorkspaceDecision;
import unnamed.WorkspaceIdentity;
import unnamed.WorkspaceIdentityAvatar;
import unnamed.WorkspaceIdentityEntry;
import unnamed.WorkspaceIdentityOption;
import unnamed.WorkspaceSelection;
import unnamed.WorkspaceSnapshot;

@SourceDebugExtension("SMAP\nRustMobileLoginAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 RustMobileLoginAdapter.kt\ncn/dalrinia/mobile/android/base/session/RustMobileLoginAdapterKt\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,458:1\n1549#2:459\n1620#2,3:460\n1549#2:463\n1620#2,3:464\n1549#2:467\n1620#2,3:468\n1549#2:471\n1620#2,3:472\n*S KotlinDebug\n*F\n+ 1 RustMobileLoginAdapter.kt\ncn/dalrinia/mobile/android/base/session/RustMobileLoginAdapterKt\n*L\n253#1:459\n253#1:460,3\n265#1:463\n265#1:464,3\n338#1:467\n338#1:468,3\n341#1:471\n341#1:472,3\n*E\n")
public final class RustMobileLoginAdapterKt {
    /**
     * Builds the app-side account from just the user id and the server language tag; the argument
     * must be non-null, as both fields are read directly. The only caller here guards a null
     * account before calling.
     */
    public static final AuthenticatedAccount2 copyAuthenticatedAccount(AuthenticatedAccount authenticatedAccount) {
        return new AuthenticatedAccount2(authenticatedAccount.userId, authenticatedAccount.serverLanguageTag);
    }

    @NonNull
    public static final LoginSession2 copyLoginFlowSnapshot(@NonNull LoginFlowSnapshot loginFlowSnapshot) {
        // Six optional parts (restore failure, operation failure, both cooldowns, account) are
        // copied only when non-null and otherwise passed as null, but pendingIdentity and
        // workspace are handed on unguarded, so a null in either throws NullPointerException
        // inside the copier when its first field is read. The masked numbers and the recovery
        // generation pass through unchanged. Arguments are positional and several share a type, so
        // a reorder here can compile yet land values in the wrong slot of LoginSession2.
        return new LoginSession2(toLoginStage(loginFlowSnapshot.stage), loginFlowSnapshot.busy, loginFlowSnapshot.restoreFailure != null ? copyLoginFlowFailure(loginFlowSnapshot.restoreFailure) : null, loginFlowSnapshot.operationFailure != null ? copyLoginFlowFailure(loginFlowSnapshot.operationFailure) : null, loginFlowSnapshot.phoneLoginCooldown != null ? copyCooldown(loginFlowSnapshot.phoneLoginCooldown) : null, loginFlowSnapshot.bindingCooldown != null ? copyCooldown(loginFlowSnapshot.bindingCooldown) : null, loginFlowSnapshot.phoneLoginMaskedNationalNumber, loginFlowSnapshot.bindingMaskedNationalNumber, loginFlowSnapshot.verificationRecoveryGeneration, copyWideRecord(loginFlowSnapshot.pendingIdentity), copyWorkspaceSnapshot(loginFlowSnapshot.workspace), loginFlowSnapshot.account != null ? copyAuthenticatedAccount(loginFlowSnapshot.account) : null);
    }

    public static final CooldownState copyCooldown(PhoneCodeCooldown cooldown) {
        // Copies the seconds left and the resend flag unchanged.
        return new CooldownState(cooldown.remainingSeconds, cooldown.canResend);
    }

    /**
     * Only the kind is translated, through toLoginFailureKind; the localization key, server
     * message and retry delay are carried as they are. A null kind throws NullPointerException at
     * that method's switch.
     */
    public static final ResumeToken copyLoginFlowFailure(LoginFlowFailure loginFlowFailure) {
        return new ResumeToken(toLoginFailureKind(loginFlowFailure.kind), loginFlowFailure.localizationKey, loginFlowFailure.serverMessage, loginFlowFailure.retryAfterSeconds);
    }

    /**
     * Reads every field into a local first, then passes them to PendingIdentityChoice in a
     * different order from the reads (team id and organization id first, identity id eighth). Many
     * of these are String or boolean, so swapping two positions compiles silently; keep the order
     * in line with the constructor.
     */
    public static final PendingIdentityChoice copyPendingIdentityItem(PendingIdentityItem pendingIdentityItem) {
        String identityId = pendingIdentityItem.identityId;
        String memberDisplayName = pendingIdentityItem.memberDisplayName;
        Boolean hasPendingSeatRequest = pendingIdentityItem.hasPendingSeatRequest;
        boolean isSuperAdministrator = pendingIdentityItem.isSuperAdministrator;
        String teamId = pendingIdentityItem.teamId;
        String organizationId = pendingIdentityItem.organizationId;
        String displayName = pendingIdentityItem.displayName;
        boolean canSelect = pendingIdentityItem.canSelect;
        boolean requiresReauth = pendingIdentityItem.requiresReauth;
        boolean isAdministrator = pendingIdentityItem.isAdministrator;
        PendingIdentitySeatStatus seatStatus = pendingIdentityItem.seatStatus;
        WorkspaceSeatStatus workspaceSeatStatus;
        // The seat status is mapped inline instead of through toSeatStatus because this input is
        // PendingIdentitySeatStatus, a different enum from the core WorkspaceSeatStatus that
        // toSeatStatus takes. Each constant maps to the same-named app constant; a null status
        // throws NullPointerException at this switch.
        switch (seatStatus) {
            case ASSIGNED:
                workspaceSeatStatus = WorkspaceSeatStatus.ASSIGNED;
                break;
            case UNASSIGNED:
                workspaceSeatStatus = WorkspaceSeatStatus.UNASSIGNED;
                break;
            case NOT_APPLICABLE:
                workspaceSeatStatus = WorkspaceSeatStatus.NOT_APPLICABLE;
                break;
            default:
                // Reached only by a seat status constant outside the three handled above. If
                // Unreachable.noWhenBranchMatched() returns, the item copies as null.
                Unreachable.noWhenBranchMatched();
                return null;
        }
        return new PendingIdentityChoice(teamId, organizationId, displayName, canSelect, requiresReauth, isAdministrator, workspaceSeatStatus, identityId, memberDisplayName, hasPendingSeatRequest, isSuperAdministrator);
    }

    /**
     * Walks the choices twice to build two parallel lists in the same order: the full
     * PendingIdentityChoice copies, and the lighter WorkspaceIdentityEntry list used only to
     * compute tags. The rest of the record's flags and the retry delay are copied directly, and
     * the optional failure is rebuilt only when present.
     */
    public static final PendingIdentitySnapshot copyWideRecord(WideRecord wideRecord) {
        PendingIdentityPhase pendingIdentityPhase = toPendingIdentityPhase(wideRecord.phase);
        Iterable<PendingIdentityItem> choices = wideRecord.choices;
        // collectionSizeOrDefault returns the real size when choices is a Collection and 10
        // otherwise, so the list is presized without a second pass. For example three choices give
        // a capacity of 3, and both lists end up with three entries at matching indexes.
        Collection<PendingIdentityChoice> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(choices, 10));
        Iterator<PendingIdentityItem> it = choices.iterator();
        while (it.hasNext()) {
            arrayList.add(copyPendingIdentityItem(it.next()));
        }
        String selectedTeamId = wideRecord.selectedTeamId;
        PendingIdentityFailure failure = wideRecord.failure;
        // The pending failure keeps its localization key, server message and retry delay; a null
        // failure stays null rather than becoming an empty object.
        PendingIdentityFailure2 newPendingIdentityFailure2 = failure == null ? null : new PendingIdentityFailure2(failure.localizationKey, failure.serverMessage, failure.retryAfterSeconds);
        boolean canSubmit = wideRecord.canSubmit;
        boolean canCreatePersonal = wideRecord.canCreatePersonal;
        boolean canRetry = wideRecord.canRetry;
        boolean canCancel = wideRecord.canCancel;
        ULong retryAfterSeconds = wideRecord.retryAfterSeconds;
        boolean canRestart = wideRecord.canRestart;
        Iterable<PendingIdentityItem> wideRecord3 = wideRecord.choices;
        Collection<WorkspaceIdentityEntry> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(wideRecord3, 10));
        for (PendingIdentityItem pendingIdentityItem : wideRecord3) {
            // Every pending choice is tagged as WorkspaceKind.TEAM with isCurrent fixed to false,
            // and only canSelect is carried over as selectability, because the pending item
            // exposes no kind or current flag of its own.
            arrayList2.add(new WorkspaceIdentityEntry(pendingIdentityItem.identityId, WorkspaceKind.TEAM, pendingIdentityItem.organizationId, pendingIdentityItem.displayName, false, pendingIdentityItem.canSelect));
        }
        // Tags are computed against selectedOrganizationId, not selectedTeamId, even though
        // selectedTeamId is what the snapshot stores; changing either argument changes which entry
        // buildTags treats as selected.
        return new PendingIdentitySnapshot(pendingIdentityPhase, (List<PendingIdentityChoice>) arrayList, selectedTeamId, newPendingIdentityFailure2, canSubmit, canCreatePersonal, canRetry, canCancel, retryAfterSeconds, canRestart, IdentityTags.buildTags((List<WorkspaceIdentityEntry>) arrayList2, wideRecord.selectedOrganizationId));
    }

    /**
     * Mirrors copyWideRecord for the workspace decision: one pass copies each identity option in
     * full through copyWorkspaceIdentityOption, a second builds WorkspaceIdentityEntry values for
     * tagging, and the optional seat check is copied only when present.
     */
    public static final WorkspaceDecision copyWorkspaceSnapshot(WorkspaceSnapshot workspaceSnapshot) {
        WorkspacePhase workspacePhase = toWorkspacePhase(workspaceSnapshot.phase);
        Iterable<WorkspaceIdentityOption> identities = workspaceSnapshot.identities;
        Collection<WorkspaceIdentity> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(identities, 10));
        Iterator<WorkspaceIdentityOption> it = identities.iterator();
        while (it.hasNext()) {
            arrayList.add(copyWorkspaceIdentityOption(it.next()));
        }
        String selectedId = workspaceSnapshot.selectedId;
        SeatCheckResult workspaceSelection = workspaceSnapshot.workspaceSelection;
        // A null selection stays null here; passing it on would throw inside copySeatCheckResult
        // when its stage is read.
        WorkspaceSelection workspaceSelection2 = workspaceSelection == null ? null : copySeatCheckResult(workspaceSelection);
        Iterable<WorkspaceIdentityOption> identities2 = workspaceSnapshot.identities;
        Collection<WorkspaceIdentityEntry> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(identities2, 10));
        for (WorkspaceIdentityOption workspaceIdentityOption : identities2) {
            // Only PERSONAL maps to WorkspaceKind.PERSONAL; every other option kind, ENTERPRISE
            // included, becomes TEAM. Unlike the pending path, the real isCurrent and isSelectable
            // values are kept.
            arrayList2.add(new WorkspaceIdentityEntry(workspaceIdentityOption.id, workspaceIdentityOption.kind == WorkspaceIdentityOptionKind.PERSONAL ? WorkspaceKind.PERSONAL : WorkspaceKind.TEAM, workspaceIdentityOption.organizationId, workspaceIdentityOption.displayName, workspaceIdentityOption.isCurrent, workspaceIdentityOption.isSelectable));
        }
        // Tags use the same selectedId that the decision stores, so the tag marked as selected
        // agrees with the stored selection.
        return new WorkspaceDecision(workspacePhase, (List<WorkspaceIdentity>) arrayList, selectedId, workspaceSelection2, IdentityTags.buildTags((List<WorkspaceIdentityEntry>) arrayList2, workspaceSnapshot.selectedId));
    }

    /**
     * Copies one identity option, translating its kind, seat status and subtitle through switches
     * and its avatar only when one is present. Any null among the three enum fields throws
     * NullPointerException at the matching switch.
     */
    public static final WorkspaceIdentity copyWorkspaceIdentityOption(WorkspaceIdentityOption workspaceIdentityOption) {
        String organizationId = workspaceIdentityOption.organizationId;
        boolean isCurrent = workspaceIdentityOption.isCurrent;
        boolean isAdministrator = workspaceIdentityOption.isAdministrator;
        String teamId = workspaceIdentityOption.teamId;
        String memberUserId = workspaceIdentityOption.memberUserId;
        String memberDisplayName = workspaceIdentityOption.memberDisplayName;
        String memberAvatar = workspaceIdentityOption.memberAvatar;
        boolean requiresReauth = workspaceIdentityOption.requiresReauth;
        Boolean hasActivePlan = workspaceIdentityOption.hasActivePlan;
        Boolean hasPendingSeatRequest = workspaceIdentityOption.hasPendingSeatRequest;
        boolean isSuperAdministrator = workspaceIdentityOption.isSuperAdministrator;
        String id = workspaceIdentityOption.id;
        String displayName = workspaceIdentityOption.displayName;
        WorkspaceIdentityOptionKind kind = workspaceIdentityOption.kind;
        WorkspaceIdentityKind identityKind;
        // PERSONAL and ENTERPRISE are the only kinds handled; any other constant reaches
        // Unreachable.noWhenBranchMatched() and, if that returns, the whole option copies as null.
        switch (kind) {
            case PERSONAL:
                identityKind = WorkspaceIdentityKind.PERSONAL;
                break;
            case ENTERPRISE:
                identityKind = WorkspaceIdentityKind.ENTERPRISE;
                break;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
        // Eighteen positional arguments, several of them String or Boolean in a row, so the order
        // must match WorkspaceIdentity exactly. The avatar is null-checked here because
        // copyWorkspaceAvatar reads its argument's fields directly.
        return new WorkspaceIdentity(id, displayName, identityKind, workspaceIdentityOption.isSelectable, toSeatStatus(workspaceIdentityOption.seatStatus), toIdentitySubtitle(workspaceIdentityOption.subtitle), workspaceIdentityOption.avatar == null ? null : copyWorkspaceAvatar(workspaceIdentityOption.avatar), organizationId, isCurrent, isAdministrator, teamId, memberUserId, memberDisplayName, memberAvatar, requiresReauth, hasActivePlan, hasPendingSeatRequest, isSuperAdministrator);
    }

    /**
     * The avatar initial is kept as is and only the theme is translated, for example PRESET01
     * becomes PRESET_01.
     */
    public static final WorkspaceIdentityAvatar copyWorkspaceAvatar(WorkspaceAvatar workspaceAvatar) {
        return new WorkspaceIdentityAvatar(workspaceAvatar.initial, toAvatarTheme(workspaceAvatar.theme));
    }

    /**
     * Translates the stage always and the failure only when present, since toSelectionFailure
     * switches on its argument and would throw NullPointerException on null. The target id and
     * display name are carried unchanged.
     */
    public static final WorkspaceSelection copySeatCheckResult(SeatCheckResult seatCheckResult) {
        WorkspaceSelectionStage selectionStage = toSelectionStage(seatCheckResult.stage);
        // Written fully qualified because this package has its own WorkspaceSelectionFailure,
        // which is the type returned below.
        com.alibaba.dalrinia.core.WorkspaceSelectionFailure failure = seatCheckResult.failure;
        WorkspaceSelectionFailure selectionFailure = failure == null ? null : toSelectionFailure(failure);
        return new WorkspaceSelection(selectionStage, selectionFailure, seatCheckResult.targetId, seatCheckResult.displayName);
    }

    /**
     * Checks the failure against each subtype in turn and returns the first match. The mapping is
     * many-to-one: NotFound, Conflict and ServiceUnavailable all give SERVICE_UNAVAILABLE, so the
     * login kind alone cannot say which of the three occurred.
     */
    public static final LoginFailureKind mapSettingsFailure(SettingsFailure settingsFailure) {
        if (settingsFailure instanceof SettingsFailure.InvalidInput) {
            return LoginFailureKind.INVALID_INPUT;
        }
        if (settingsFailure instanceof SettingsFailure.Unauthenticated) {
            return LoginFailureKind.UNAUTHENTICATED;
        }
        if (settingsFailure instanceof SettingsFailure.Forbidden) {
            return LoginFailureKind.FORBIDDEN;
        }
        if (settingsFailure instanceof SettingsFailure.NotFound) {
            return LoginFailureKind.SERVICE_UNAVAILABLE;
        }
        if (settingsFailure instanceof SettingsFailure.Conflict) {
            return LoginFailureKind.SERVICE_UNAVAILABLE;
        }
        if (settingsFailure instanceof SettingsFailure.SessionStorageUnavailable) {
            return LoginFailureKind.SESSION_STORAGE_UNAVAILABLE;
        }
        if (settingsFailure instanceof SettingsFailure.Cancelled) {
            return LoginFailureKind.CANCELLED;
        }
        if (settingsFailure instanceof SettingsFailure.TimedOut) {
            return LoginFailureKind.TIMED_OUT;
        }
        if (settingsFailure instanceof SettingsFailure.NetworkUnavailable) {
            return LoginFailureKind.NETWORK_UNAVAILABLE;
        }
        if (settingsFailure instanceof SettingsFailure.ServiceUnavailable) {
            return LoginFailureKind.SERVICE_UNAVAILABLE;
        }
        // A null failure, or any subtype not checked above, ends up here. If Unreachable.noWhenBranchMatched()
        // returns, the caller gets null.
        Unreachable.noWhenBranchMatched();
        return null;
    }

    /**
     * Cancelled gives the shared StepResult.Idle.EMPTY instead of a Rejected value, so a cancelled
     * third-party login carries no failure kind. Each of the other nine checked subtypes is
     * wrapped in a new Rejected holding the same-named ThirdPartyLoginFailureKind.
     */
    public static final StepResult mapThirdPartyFailure(ThirdPartyAuthenticationFailure thirdPartyAuthenticationFailure) {
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.Cancelled) {
            return StepResult.Idle.EMPTY;
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.ProviderNotInstalled) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.PROVIDER_NOT_INSTALLED);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.AuthorizationInterrupted) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.AUTHORIZATION_INTERRUPTED);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.AuthorizationTimedOut) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.AUTHORIZATION_TIMED_OUT);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.InvalidOrExpiredAuthorization) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.INVALID_OR_EXPIRED_AUTHORIZATION);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.TooManyRequests) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.TOO_MANY_REQUESTS);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.NetworkUnavailable) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.NETWORK_UNAVAILABLE);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.ServiceUnavailable) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.SERVICE_UNAVAILABLE);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.ProtocolViolation) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.PROTOCOL_VIOLATION);
        }
        if (thirdPartyAuthenticationFailure instanceof ThirdPartyAuthenticationFailure.StorageUnavailable) {
            return new StepResult.Rejected(ThirdPartyLoginFailureKind.STORAGE_UNAVAILABLE);
        }
        // A null failure also arrives here, because instanceof is false for null; if
        // Unreachable.noWhenBranchMatched() returns, the caller gets null.
        Unreachable.noWhenBranchMatched();
        return null;
    }

    /**
     * Each listed core kind maps to the same-named LoginFailureKind, one to one; a null kind
     * throws NullPointerException at the switch.
     */
    public static final LoginFailureKind toLoginFailureKind(LoginFlowFailureKind loginFlowFailureKind) {
        switch (loginFlowFailureKind) {
            case INVALID_INPUT:
                return LoginFailureKind.INVALID_INPUT;
            case INVALID_VERIFICATION_CODE:
                return LoginFailureKind.INVALID_VERIFICATION_CODE;
            case VERIFICATION_CODE_EXPIRED:
                return LoginFailureKind.VERIFICATION_CODE_EXPIRED;
            case VERIFICATION_CODE_SEND_REJECTED:
                return LoginFailureKind.VERIFICATION_CODE_SEND_REJECTED;
            case PHONE_ALREADY_BOUND:
                return LoginFailureKind.PHONE_ALREADY_BOUND;
            case PHONE_ALREADY_BOUND_IN_TEAM:
                return LoginFailureKind.PHONE_ALREADY_BOUND_IN_TEAM;
            case PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY:
                return LoginFailureKind.PHONE_ALREADY_BOUND_TO_CURRENT_IDENTITY;
            case TOO_MANY_REQUESTS:
                return LoginFailureKind.TOO_MANY_REQUESTS;
            case UNAUTHENTICATED:
                return LoginFailureKind.UNAUTHENTICATED;
            case FORBIDDEN:
                return LoginFailureKind.FORBIDDEN;
            case SESSION_CLOSED:
                return LoginFailureKind.SESSION_CLOSED;
            case CANCELLED:
                return LoginFailureKind.CANCELLED;
            case TIMED_OUT:
                return LoginFailureKind.TIMED_OUT;
            case NETWORK_UNAVAILABLE:
                return LoginFailureKind.NETWORK_UNAVAILABLE;
            case SERVICE_UNAVAILABLE:
                return LoginFailureKind.SERVICE_UNAVAILABLE;
            case SESSION_STORAGE_UNAVAILABLE:
                return LoginFailureKind.SESSION_STORAGE_UNAVAILABLE;
            case STORAGE_CALLBACK_REENTRY:
                return LoginFailureKind.STORAGE_CALLBACK_REENTRY;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Runs the other way from most methods here, turning the app-side page source into the core
     * enum. The four constants keep their names; a null source throws NullPointerException at the
     * switch.
     */
    public static final com.alibaba.dalrinia.core.LoginPageSource mapLoginPageSource(LoginPageSource loginPageSource) {
        switch (loginPageSource) {
            case COLD_START:
                return com.alibaba.dalrinia.core.LoginPageSource.COLD_START;
            case TOKEN_EXPIRED:
                return com.alibaba.dalrinia.core.LoginPageSource.TOKEN_EXPIRED;
            case LOGOUT:
                return com.alibaba.dalrinia.core.LoginPageSource.LOGOUT;
            case UNKNOWN:
                return com.alibaba.dalrinia.core.LoginPageSource.UNKNOWN;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Delegates directly to mapSettingsFailure, so it returns exactly the same kinds, including
     * the shared SERVICE_UNAVAILABLE result.
     */
    public static final LoginFailureKind settingsToLoginFailureKind(SettingsFailure settingsFailure) {
        return mapSettingsFailure(settingsFailure);
    }

    /**
     * Maps each of the four core subtitles to the same-named app subtitle; a null subtitle throws
     * NullPointerException at the switch, which copyWorkspaceIdentityOption does not guard.
     */
    public static final WorkspaceIdentitySubtitle toIdentitySubtitle(com.alibaba.dalrinia.core.WorkspaceIdentitySubtitle workspaceIdentitySubtitle) {
        switch (workspaceIdentitySubtitle) {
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
     * Delegates directly to mapThirdPartyFailure, so a cancellation still comes back as
     * StepResult.Idle.EMPTY rather than a rejection.
     */
    public static final StepResult thirdPartyToLoginFailure(ThirdPartyAuthenticationFailure thirdPartyAuthenticationFailure) {
        return mapThirdPartyFailure(thirdPartyAuthenticationFailure);
    }

    /**
     * Delegates directly to languageToTag, so a null language still gives null.
     */
    public static final String languageTag(AppLanguage appLanguage) {
        return languageToTag(appLanguage);
    }

    public static final String languageToTag(AppLanguage appLanguage) {
        // Unlike the other switch-based mappers here, null is handled before the switch and gives
        // null, so no NullPointerException is thrown for a missing language.
        if (appLanguage == null) {
            return null;
        }
        // Produces hyphenated language-region tags: ZH_CN gives "zh-CN" and EN_US gives "en-US".
        switch (appLanguage) {
            case ZH_CN:
                return "zh-CN";
            case EN_US:
                return "en-US";
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Delegates directly to mapLoginPageSource with no extra handling.
     */
    public static final com.alibaba.dalrinia.core.LoginPageSource toCoreLoginPageSource(LoginPageSource loginPageSource) {
        return mapLoginPageSource(loginPageSource);
    }

    /**
     * Maps each login stage one to one by name; copyLoginFlowSnapshot passes the stage without a
     * null check, so a null stage throws NullPointerException here.
     */
    public static final LoginStage toLoginStage(LoginFlowStage loginFlowStage) {
        switch (loginFlowStage) {
            case RESTORING_AUTHENTICATION:
                return LoginStage.RESTORING_AUTHENTICATION;
            case SIGNED_OUT:
                return LoginStage.SIGNED_OUT;
            case PHONE_CODE_SENT:
                return LoginStage.PHONE_CODE_SENT;
            case PHONE_BINDING_REQUIRED:
                return LoginStage.PHONE_BINDING_REQUIRED;
            case BINDING_CODE_SENT:
                return LoginStage.BINDING_CODE_SENT;
            case PENDING_IDENTITY:
                return LoginStage.PENDING_IDENTITY;
            case DECIDING_WORKSPACE:
                return LoginStage.DECIDING_WORKSPACE;
            case AUTHENTICATED:
                return LoginStage.AUTHENTICATED;
            case RESTARTING_LOGIN:
                return LoginStage.RESTARTING_LOGIN;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Maps each pending-identity phase one to one by name; the core enum is written fully
     * qualified because this package defines its own PendingIdentityPhase.
     */
    public static final PendingIdentityPhase toPendingIdentityPhase(com.alibaba.dalrinia.core.PendingIdentityPhase pendingIdentityPhase) {
        switch (pendingIdentityPhase) {
            case IDLE:
                return PendingIdentityPhase.IDLE;
            case LOADING:
                return PendingIdentityPhase.LOADING;
            case SELECTING:
                return PendingIdentityPhase.SELECTING;
            case SUBMITTING:
                return PendingIdentityPhase.SUBMITTING;
            case CONFIRMING_ACCOUNT:
                return PendingIdentityPhase.CONFIRMING_ACCOUNT;
            case RECOVERABLE_FAILURE:
                return PendingIdentityPhase.RECOVERABLE_FAILURE;
            case RESTART_REQUIRED:
                return PendingIdentityPhase.RESTART_REQUIRED;
            case STORAGE_FAILURE:
                return PendingIdentityPhase.STORAGE_FAILURE;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Handles the core seat status for workspace options; pending items use their own enum and are
     * mapped inline in copyPendingIdentityItem instead.
     */
    public static final WorkspaceSeatStatus toSeatStatus(com.alibaba.dalrinia.core.WorkspaceSeatStatus workspaceSeatStatus) {
        switch (workspaceSeatStatus) {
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
     * PERSONAL keeps its name, while each PRESETnn constant gains an underscore in the app enum,
     * so PRESET08 gives PRESET_08.
     */
    public static final WorkspaceIdentityAvatarTheme toAvatarTheme(WorkspaceAvatarTheme workspaceAvatarTheme) {
        switch (workspaceAvatarTheme) {
            case PERSONAL:
                return WorkspaceIdentityAvatarTheme.PERSONAL;
            case PRESET01:
                return WorkspaceIdentityAvatarTheme.PRESET_01;
            case PRESET02:
                return WorkspaceIdentityAvatarTheme.PRESET_02;
            case PRESET03:
                return WorkspaceIdentityAvatarTheme.PRESET_03;
            case PRESET04:
                return WorkspaceIdentityAvatarTheme.PRESET_04;
            case PRESET05:
                return WorkspaceIdentityAvatarTheme.PRESET_05;
            case PRESET06:
                return WorkspaceIdentityAvatarTheme.PRESET_06;
            case PRESET07:
                return WorkspaceIdentityAvatarTheme.PRESET_07;
            case PRESET08:
                return WorkspaceIdentityAvatarTheme.PRESET_08;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Maps each workspace decision phase one to one by name, including EMPTY and EXPIRED, which
     * the pending-identity phases do not have.
     */
    public static final WorkspacePhase toWorkspacePhase(WorkspaceDecisionPhase workspaceDecisionPhase) {
        switch (workspaceDecisionPhase) {
            case IDLE:
                return WorkspacePhase.IDLE;
            case LOADING:
                return WorkspacePhase.LOADING;
            case SELECTING:
                return WorkspacePhase.SELECTING;
            case SUBMITTING:
                return WorkspacePhase.SUBMITTING;
            case EMPTY:
                return WorkspacePhase.EMPTY;
            case RECOVERABLE_FAILURE:
                return WorkspacePhase.RECOVERABLE_FAILURE;
            case EXPIRED:
                return WorkspacePhase.EXPIRED;
            case COMPLETED:
                return WorkspacePhase.COMPLETED;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Maps each selection stage one to one by name; it is called for every seat check, so a null
     * stage throws NullPointerException here.
     */
    public static final WorkspaceSelectionStage toSelectionStage(com.alibaba.dalrinia.core.WorkspaceSelectionStage workspaceSelectionStage) {
        switch (workspaceSelectionStage) {
            case IDLE:
                return WorkspaceSelectionStage.IDLE;
            case SWITCH_CONFIRMATION:
                return WorkspaceSelectionStage.SWITCH_CONFIRMATION;
            case MEMBER_MAY_REQUEST:
                return WorkspaceSelectionStage.MEMBER_MAY_REQUEST;
            case REQUESTING:
                return WorkspaceSelectionStage.REQUESTING;
            case MEMBER_AWAITING_APPROVAL:
                return WorkspaceSelectionStage.MEMBER_AWAITING_APPROVAL;
            case RECHECKING:
                return WorkspaceSelectionStage.RECHECKING;
            case SWITCHING:
                return WorkspaceSelectionStage.SWITCHING;
            case ADMINISTRATOR_MUST_ASSIGN:
                return WorkspaceSelectionStage.ADMINISTRATOR_MUST_ASSIGN;
            case FAILED:
                return WorkspaceSelectionStage.FAILED;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }

    /**
     * Only reached with a non-null failure, because copySeatCheckResult checks for null first; the
     * three core failures map to same-named app constants.
     */
    public static final WorkspaceSelectionFailure toSelectionFailure(com.alibaba.dalrinia.core.WorkspaceSelectionFailure workspaceSelectionFailure) {
        switch (workspaceSelectionFailure) {
            case INVALID_TARGET:
                return WorkspaceSelectionFailure.INVALID_TARGET;
            case TARGET_UNAVAILABLE:
                return WorkspaceSelectionFailure.TARGET_UNAVAILABLE;
            case REQUEST_FAILED:
                return WorkspaceSelectionFailure.REQUEST_FAILED;
            default:
                Unreachable.noWhenBranchMatched();
                return null;
        }
    }
}
