/*
 * Turns website publication, notice, failure, settings and recovery enum values into Android
 * string resource ids, and sends settings-form recovery actions to callbacks supplied by the
 * caller. The mapping methods are switches that return either one id or a Pair of (title id, hint
 * id). noticeStringIdsForAction builds on noticeStringIds, swapping in a different title or hint
 * depending on the publication action. No fields or shared state exist, so the methods can be
 * called in any order. Each switch sends values it does not list to Unreachable.fail(), followed
 * by a fallback return of 0 or null (or a plain return for the void method).
 */
package unnamed;

import cn.dalrinia.mobile.android.R;

import com.alibaba.dalrinia.core.WebsiteFailure;
import com.alibaba.dalrinia.core.WebsiteFormRecoveryAction;
import com.alibaba.dalrinia.core.WebsiteNoticeMessage;
import com.alibaba.dalrinia.core.WebsitePresentationMessage;
import com.alibaba.dalrinia.core.WebsitePublicationAction;
import com.alibaba.dalrinia.core.WebsiteSettingsKind;
import com.alibaba.dalrinia.core.WebsiteSettingsSuccess;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Has only static methods and no fields, so callers reach everything through the class name.
 */
public final class WebsiteMessages {
    /**
     * Picks at most one of the five callbacks from the pair (kind, action), invokes it on the
     * calling thread and returns right away. For example, (ACCESS, RELOAD) runs accessVerify, and
     * (PASSWORD, VERIFY) runs nothing. A null kind makes the outer switch throw
     * NullPointerException, and so does a null action for PASSWORD or ACCESS. RENAME compares
     * action with ==, so a null action there just runs nothing.
     */
    public static final void runSettingsRecovery(WebsiteSettingsKind kind, WebsiteFormRecoveryAction action, Function0<kotlin.Unit> passwordReload, Function0<kotlin.Unit> passwordResave, Function0<kotlin.Unit> renameResave, Function0<kotlin.Unit> accessVerify, Function0<kotlin.Unit> accessResave) {
        switch (kind) {
            case PASSWORD:
                switch (action) {
                    case RELOAD:
                        passwordReload.invoke();
                        return;
                    case RESAVE:
                        passwordResave.invoke();
                        return;
                    case VERIFY:
                        // Verification has no recovery step for passwords.
                        return;
                    default:
                        Unreachable.fail();
                        return;
                }
            // RENAME reacts only to RESAVE. RELOAD and VERIFY break out of the switch and end the
            // method quietly, without reaching Unreachable.fail() the way unknown kinds do.
            case RENAME:
                if (action == WebsiteFormRecoveryAction.RESAVE) {
                    renameResave.invoke();
                    return;
                }
                break;
            case ACCESS:
                switch (action) {
                    // RELOAD and VERIFY fall through together, so reloading access settings runs
                    // the same verify callback rather than a separate reload callback.
                    case RELOAD:
                    case VERIFY:
                        accessVerify.invoke();
                        return;
                    case RESAVE:
                        accessResave.invoke();
                        return;
                    default:
                        Unreachable.fail();
                        return;
                }
            // Reached only by a kind the switch does not list; the return after the call matters
            // only if Unreachable.fail() comes back.
            default:
                Unreachable.fail();
                return;
        }
    }

    /**
     * Builds a Pair of (title, hint) resource ids, boxing each id with Integer.valueOf. Several
     * messages share ids. PUBLICATION_PROGRESS and PUBLICATION_CONFIRMING give the same pending
     * pair, and PUBLICATION_UNKNOWN and REPLY_READY give the same verification pair. The two
     * network-unknown cases share the network-unavailable title but keep separate publication and
     * deletion hints. A null message makes the switch throw NullPointerException.
     */
    public static final Pair<Integer, Integer> noticeStringIds(WebsiteNoticeMessage message) {
        switch (message) {
            case PUBLICATION_OFFLINE: {
                Integer title = Integer.valueOf(R.string.website_publication_offline_title);
                Integer hint = Integer.valueOf(R.string.website_publication_offline_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_NETWORK_UNKNOWN: {
                Integer title = Integer.valueOf(R.string.website_network_unavailable);
                Integer hint = Integer.valueOf(R.string.website_publication_network_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_PROGRESS: {
                Integer title = Integer.valueOf(R.string.website_publication_pending);
                Integer hint = Integer.valueOf(R.string.website_publication_pending_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_CONFIRMING: {
                Integer title = Integer.valueOf(R.string.website_publication_pending);
                Integer hint = Integer.valueOf(R.string.website_publication_pending_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_SUCCEEDED: {
                Integer title = Integer.valueOf(R.string.website_publication_succeeded);
                Integer hint = Integer.valueOf(R.string.website_publication_succeeded_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_FAILED: {
                Integer title = Integer.valueOf(R.string.website_publication_failed);
                Integer hint = Integer.valueOf(R.string.website_publication_failed_hint);
                return new Pair<>(title, hint);
            }
            // Reuses the generic failed title with a page-limit hint; failureStringIds returns
            // this same pair for PAGE_LIMIT_REACHED.
            case PUBLICATION_PAGE_LIMIT_REACHED: {
                Integer title = Integer.valueOf(R.string.website_publication_failed);
                Integer hint = Integer.valueOf(R.string.website_publication_page_limit_hint);
                return new Pair<>(title, hint);
            }
            case PUBLICATION_UNKNOWN: {
                Integer title = Integer.valueOf(R.string.website_publication_verification_title);
                Integer hint = Integer.valueOf(R.string.website_publication_verification_hint);
                return new Pair<>(title, hint);
            }
            case REPLY_READY: {
                Integer title = Integer.valueOf(R.string.website_publication_verification_title);
                Integer hint = Integer.valueOf(R.string.website_publication_verification_hint);
                return new Pair<>(title, hint);
            }
            case SETTINGS_FAILED: {
                Integer title = Integer.valueOf(R.string.website_publication_settings_failed);
                Integer hint = Integer.valueOf(R.string.website_publication_settings_failed_hint);
                return new Pair<>(title, hint);
            }
            case DELETION_PROGRESS: {
                Integer title = Integer.valueOf(R.string.website_deletion_progress_title);
                Integer hint = Integer.valueOf(R.string.website_deletion_progress_hint);
                return new Pair<>(title, hint);
            }
            case DELETION_SUCCEEDED: {
                Integer title = Integer.valueOf(R.string.website_deletion_success_title);
                Integer hint = Integer.valueOf(R.string.website_deletion_success_hint);
                return new Pair<>(title, hint);
            }
            case DELETION_FAILED: {
                Integer title = Integer.valueOf(R.string.website_deletion_failure_title);
                Integer hint = Integer.valueOf(R.string.website_deletion_failure_hint);
                return new Pair<>(title, hint);
            }
            case DELETION_UNKNOWN: {
                Integer title = Integer.valueOf(R.string.website_deletion_verification_title);
                Integer hint = Integer.valueOf(R.string.website_deletion_verification_hint);
                return new Pair<>(title, hint);
            }
            case DELETION_NETWORK_UNKNOWN: {
                Integer title = Integer.valueOf(R.string.website_network_unavailable);
                Integer hint = Integer.valueOf(R.string.website_deletion_network_hint);
                return new Pair<>(title, hint);
            }
            default:
                Unreachable.fail();
                return null;
        }
    }

    /**
     * Refines noticeStringIds by action. A null action returns the plain pair unchanged. Any
     * action other than PUBLISH takes the update branch, which replaces the title and keeps the
     * base hint for most messages. PUBLISH changes only the PUBLICATION_OFFLINE and
     * PUBLICATION_NETWORK_UNKNOWN titles.
     */
    public static final Pair<Integer, Integer> noticeStringIdsForAction(WebsiteNoticeMessage message, WebsitePublicationAction action) {
        // The base pair is computed first so that each branch can reuse its hint through
        // getSecond(), and so that messages left unlisted can fall back to it unchanged.
        Pair<Integer, Integer> base = noticeStringIds(message);
        if (action == null) {
            return base;
        }
        // Example: (PUBLICATION_SUCCEEDED, UPDATE) gives title
        // website_publication_update_succeeded with hint website_publication_succeeded_hint taken
        // from the base pair.
        if (action != WebsitePublicationAction.PUBLISH) {
            switch (message) {
                case PUBLICATION_OFFLINE:
                case PUBLICATION_FAILED:
                case PUBLICATION_PAGE_LIMIT_REACHED: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_failed);
                    return new Pair<>(title, base.getSecond());
                }
                // Unlike most update cases, this one replaces both ids. Its title is the same
                // update-verification title that PUBLICATION_UNKNOWN and REPLY_READY use below,
                // but its hint is network-specific.
                case PUBLICATION_NETWORK_UNKNOWN: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_verification);
                    Integer hint = Integer.valueOf(R.string.website_publication_update_network_hint);
                    return new Pair<>(title, hint);
                }
                case PUBLICATION_PROGRESS:
                case PUBLICATION_CONFIRMING: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_pending);
                    return new Pair<>(title, base.getSecond());
                }
                case PUBLICATION_SUCCEEDED: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_succeeded);
                    return new Pair<>(title, base.getSecond());
                }
                case PUBLICATION_UNKNOWN:
                case REPLY_READY: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_verification);
                    Integer hint = Integer.valueOf(R.string.website_publication_update_verification_hint);
                    return new Pair<>(title, hint);
                }
                case SETTINGS_FAILED: {
                    Integer title = Integer.valueOf(R.string.website_publication_update_settings_failed);
                    return new Pair<>(title, base.getSecond());
                }
                // The deletion messages are not listed, so for a non-PUBLISH action they keep the
                // plain deletion pair.
                default:
                    return base;
            }
        }
        // Reached only when action is PUBLISH. Example: (PUBLICATION_OFFLINE, PUBLISH) gives title
        // website_publication_failed with the offline hint, while a null action would keep
        // website_publication_offline_title.
        switch (message) {
            case PUBLICATION_OFFLINE: {
                Integer title = Integer.valueOf(R.string.website_publication_failed);
                return new Pair<>(title, base.getSecond());
            }
            // With PUBLISH, network-unknown shows the verification title instead of the
            // network-unavailable title, and keeps the publication network hint from the base
            // pair.
            case PUBLICATION_NETWORK_UNKNOWN: {
                Integer title = Integer.valueOf(R.string.website_publication_verification_title);
                return new Pair<>(title, base.getSecond());
            }
            default:
                return base;
        }
    }

    // Default-argument bridge: bit 2 of the mask means the action was omitted.
    public static Pair noticeStringIdsForAction$default(WebsiteNoticeMessage message, WebsitePublicationAction action, int mask, Object marker) {
        // Only bit 2 of the mask is checked. For example, mask 2 or 3 drops the passed action, so
        // the result equals noticeStringIds(message), while mask 0 or 1 keeps whatever action was
        // passed, null included.
        if ((mask & 2) != 0) {
            action = null;
        }
        return noticeStringIdsForAction(message, action);
    }

    /**
     * Returns a single id with no title, and many of these ids are hint strings also used by
     * noticeStringIds. SETTINGS_FAILED gives the settings-failed notice hint,
     * CONNECTION_UNAVAILABLE the offline hint, and RESULT_UNKNOWN the verification hint. PENDING
     * and CONFIRMING both give the pending hint.
     */
    public static final int presentationStringId(WebsitePresentationMessage message) {
        switch (message) {
            case LOADING:
                return R.string.website_publication_loading;
            case SETTINGS_UNAVAILABLE:
                return R.string.website_publication_settings_unavailable;
            case PENDING:
            case CONFIRMING:
                return R.string.website_publication_pending_hint;
            case AWAITING_DEPLOYMENT:
                return R.string.website_publication_awaiting_deployment;
            case RESULT_UNKNOWN:
                return R.string.website_publication_verification_hint;
            case EXECUTION_UNAVAILABLE:
                return R.string.website_publication_execution_unavailable;
            case ENTERPRISE_DISABLED:
                return R.string.website_publication_enterprise_disabled;
            case ENTERPRISE_UNKNOWN:
                return R.string.website_publication_enterprise_unknown;
            case STORAGE_UNAVAILABLE:
                return R.string.website_publication_storage_unavailable;
            case OPERATION_IN_PROGRESS:
                return R.string.website_menu_operation_in_progress;
            case SETTINGS_FAILED:
                return R.string.website_publication_settings_failed_hint;
            case UNAVAILABLE:
                return R.string.website_menu_unavailable;
            case CONNECTION_UNAVAILABLE:
                return R.string.website_publication_offline_hint;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    public static final Pair<Integer, Integer> failureStringIds(WebsiteFailure failure) {
        // A missing failure is shown like an unavailable site.
        if (failure == null) {
            failure = WebsiteFailure.UNAVAILABLE;
        }
        // The substitution above matters because switching on a null enum reference throws
        // NullPointerException in Java. With it, a null failure yields the unavailable title and
        // hint pair.
        switch (failure) {
            case NETWORK: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_network_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_network_hint);
                return new Pair<>(title, hint);
            }
            case EXPIRED: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_expired_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_expired_hint);
                return new Pair<>(title, hint);
            }
            case UNAUTHENTICATED: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_unauthenticated_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_unauthenticated_hint);
                return new Pair<>(title, hint);
            }
            case FORBIDDEN: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_forbidden_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_forbidden_hint);
                return new Pair<>(title, hint);
            }
            // Borrows the publication strings rather than preview ones, matching the
            // PUBLICATION_PAGE_LIMIT_REACHED notice pair.
            case PAGE_LIMIT_REACHED: {
                Integer title = Integer.valueOf(R.string.website_publication_failed);
                Integer hint = Integer.valueOf(R.string.website_publication_page_limit_hint);
                return new Pair<>(title, hint);
            }
            case RATE_LIMITED: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_rate_limited_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_rate_limited_hint);
                return new Pair<>(title, hint);
            }
            case UNAVAILABLE: {
                Integer title = Integer.valueOf(R.string.website_preview_failure_unavailable_title);
                Integer hint = Integer.valueOf(R.string.website_preview_failure_unavailable_hint);
                return new Pair<>(title, hint);
            }
            default:
                Unreachable.fail();
                return null;
        }
    }

    /**
     * Gives the label for starting the action; only PUBLISH and UPDATE are listed.
     */
    public static final int actionLabelId(WebsitePublicationAction action) {
        switch (action) {
            case PUBLISH:
                return R.string.website_publication_action;
            case UPDATE:
                return R.string.website_publication_update;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    /**
     * Gives the confirmation label, paired with actionLabelId for the same two actions.
     */
    public static final int confirmLabelId(WebsitePublicationAction action) {
        switch (action) {
            case PUBLISH:
                return R.string.website_publication_confirm;
            case UPDATE:
                return R.string.website_publication_confirm_update;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    /**
     * When processing is true it delegates to progressLabelId, so a null action throws there. When
     * it is false, any action other than PUBLISH, including null, gives
     * website_publication_update, the same id that actionLabelId(UPDATE) returns. Example:
     * (UPDATE, false) gives website_publication_update, and (PUBLISH, true) gives
     * website_publication_publishing.
     */
    public static final int titleLabelId(WebsitePublicationAction action, boolean processing) {
        return processing ? progressLabelId(action) : action == WebsitePublicationAction.PUBLISH ? R.string.website_publication_title : R.string.website_publication_update;
    }

    /**
     * Gives the in-progress label that titleLabelId shows while processing is true.
     */
    public static final int progressLabelId(WebsitePublicationAction action) {
        switch (action) {
            case PUBLISH:
                return R.string.website_publication_publishing;
            case UPDATE:
                return R.string.website_publication_updating;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    /**
     * Labels the same recovery actions that runSettingsRecovery dispatches. No settings kind is
     * passed, so VERIFY gets the access-verify string for every kind, even PASSWORD, where
     * runSettingsRecovery does nothing for VERIFY.
     */
    public static final int recoveryLabelId(WebsiteFormRecoveryAction action) {
        switch (action) {
            case RELOAD:
                return R.string.website_settings_reload;
            case RESAVE:
                return R.string.website_settings_resave;
            case VERIFY:
                return R.string.website_access_verify;
            default:
                Unreachable.fail();
                return 0;
        }
    }

    /**
     * ACCESS_SAVED_FOR_PUBLICATION has its own message, separate from ACCESS_SAVED, so the two
     * cases cannot be merged without changing what is shown.
     */
    public static final int successMessageId(WebsiteSettingsSuccess success) {
        switch (success) {
            case RENAMED:
                return R.string.website_rename_success;
            case PASSWORD_SAVED:
                return R.string.website_password_success;
            case ACCESS_SAVED:
                return R.string.website_access_success;
            case ACCESS_SAVED_FOR_PUBLICATION:
                return R.string.website_access_saved_for_publication;
            default:
                Unreachable.fail();
                return 0;
        }
    }
}
