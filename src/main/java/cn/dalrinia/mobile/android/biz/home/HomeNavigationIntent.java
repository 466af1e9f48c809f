/*
 * Turns a HomeNavigationRequest into an explicit Intent for MainActivity and back again, carrying
 * the request id, destination, transition and a three-part scope as string-keyed extras.
 * createIntent writes the extras and parseIntent reads them back. parseIntent rejects any intent
 * whose scope does not equal the caller's expected HomeNavigationScope, so an intent built under
 * another process marker, session generation or workspace generation is dropped.
 * parseHistoryDestination reads the extra fields of the history destination, and logRejection
 * records each rejection with a category of invalid_payload or stale_scope. The string constants
 * are the contract that both directions share.
 */
package cn.dalrinia.mobile.android.biz.home;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.dalrinia.mobile.android.base.logging.Log;
import cn.dalrinia.mobile.android.biz.chat.model.ConversationOpenMode;

import kotlin.Pair;
import kotlin.text.StringsKt;

import unnamed.EqualityUtils;
import unnamed.HomeNavigationRequest;
import unnamed.LogAttributesKt;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.Unreachable;

/**
 * Converts validated home navigation requests to explicit-main-activity intents and rebuilds them
 * with same-process scope validation.
 */
public final class HomeNavigationIntent {
    @NonNull
    public static final String TRANSITION_EXTRA = "cn.dalrinia.mobile.android.home_navigation.transition";
    @NonNull
    public static final String REQUEST_ID_EXTRA = "cn.dalrinia.mobile.android.home_navigation.request_id";
    @NonNull
    public static final String DESTINATION_EXTRA = "cn.dalrinia.mobile.android.home_navigation.destination";
    @NonNull
    public static final String SESSION_ID_EXTRA = "cn.dalrinia.mobile.android.home_navigation.session_id";
    @NonNull
    public static final String OPEN_MODE_EXTRA = "cn.dalrinia.mobile.android.home_navigation.open_mode";
    @NonNull
    public static final String TITLE_EXTRA = "cn.dalrinia.mobile.android.home_navigation.title";
    @NonNull
    public static final String PROCESS_EXTRA = "cn.dalrinia.mobile.android.home_navigation.process";
    @NonNull
    public static final String SESSION_GENERATION_EXTRA = "cn.dalrinia.mobile.android.home_navigation.session_generation";
    @NonNull
    public static final String WORKSPACE_GENERATION_EXTRA = "cn.dalrinia.mobile.android.home_navigation.workspace_generation";
    @NonNull
    public static final String RETURN_TO_SCHEDULES_EXTRA = "cn.dalrinia.mobile.android.home_navigation.return_to_schedules";
    @NonNull
    public static final String DESTINATION_NEW_TASK = "new_task";
    @NonNull
    public static final String DESTINATION_SETTINGS = "settings";
    @NonNull
    public static final String DESTINATION_HISTORY = "history";
    @NonNull
    public static final String OPEN_MODE_LIVE = "live";
    @NonNull
    public static final String OPEN_MODE_HISTORY_ONLY = "history_only";
    @NonNull
    public static final HomeNavigationIntent INSTANCE = new HomeNavigationIntent();
    /**
     * Keys whose presence marks an intent as a navigation request. The title and
     * return-to-schedules keys are left out, so parseIntent treats an intent carrying only those
     * as an ordinary launch and ignores it without logging.
     */
    @NonNull
    public static final String[] EXTRA_KEYS = {
            "cn.dalrinia.mobile.android.home_navigation.transition", "cn.dalrinia.mobile.android.home_navigation.request_id", "cn.dalrinia.mobile.android.home_navigation.destination",
            "cn.dalrinia.mobile.android.home_navigation.session_id", "cn.dalrinia.mobile.android.home_navigation.open_mode", "cn.dalrinia.mobile.android.home_navigation.process",
            "cn.dalrinia.mobile.android.home_navigation.session_generation", "cn.dalrinia.mobile.android.home_navigation.workspace_generation"
    };

    public HomeNavigationIntent() {
    }

    @NonNull
    public final Intent createIntent(@NonNull final Context context, @NonNull final HomeNavigationRequest request) {
        final Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP makes Android deliver the intent to an existing MainActivity
        // at the top of the task instead of stacking a new instance, and NO_ANIMATION suppresses
        // the transition animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The enum name is written here, and parseIntent accepts only DIRECT and DRAWER back, so a
        // new transition constant needs a matching case there.
        intent.putExtra(HomeNavigationIntent.TRANSITION_EXTRA, request.transition.name());
        intent.putExtra(HomeNavigationIntent.REQUEST_ID_EXTRA, request.id);
        // On parse, all three scope values must exactly match the receiver's expected scope.
        intent.putExtra(HomeNavigationIntent.PROCESS_EXTRA, request.scope.processMarker);
        intent.putExtra(HomeNavigationIntent.SESSION_GENERATION_EXTRA, request.scope.sessionGeneration);
        intent.putExtra(HomeNavigationIntent.WORKSPACE_GENERATION_EXTRA, request.scope.workspaceGeneration);
        final HomeRoute destination = request.destination;
        // This mapping must mirror parseIntent: NoneRoute becomes new_task, EmptyRoute becomes
        // settings, and HistoryRoute becomes history plus its session id, open mode and optional
        // title.
        if (EqualityUtils.areEqual(destination, HomeRoute.NoneRoute.INSTANCE)) {
            intent.putExtra(HomeNavigationIntent.DESTINATION_EXTRA, HomeNavigationIntent.DESTINATION_NEW_TASK);
        } else if (EqualityUtils.areEqual(destination, HomeRoute.EmptyRoute.INSTANCE)) {
            intent.putExtra(HomeNavigationIntent.DESTINATION_EXTRA, HomeNavigationIntent.DESTINATION_SETTINGS);
        } else {
            if (!(destination instanceof HomeRoute.HistoryRoute)) {
                Unreachable.fail();
                return null;
            }
            intent.putExtra(HomeNavigationIntent.DESTINATION_EXTRA, HomeNavigationIntent.DESTINATION_HISTORY);
            final HomeRoute.HistoryRoute historyRoute = (HomeRoute.HistoryRoute) destination;
            intent.putExtra(HomeNavigationIntent.SESSION_ID_EXTRA, historyRoute.sessionId);
            final ConversationOpenMode mode = historyRoute.mode;
            String value;
            // Open modes are stored as the lowercase strings live and history_only rather than as
            // enum names, and parseHistoryDestination maps them back.
            switch (mode) {
                case LIVE:
                    value = HomeNavigationIntent.OPEN_MODE_LIVE;
                    break;
                case HISTORY_ONLY:
                    value = HomeNavigationIntent.OPEN_MODE_HISTORY_ONLY;
                    break;
                default:
                    Unreachable.fail();
                    return null;
            }
            intent.putExtra(HomeNavigationIntent.OPEN_MODE_EXTRA, value);
            final String title = historyRoute.title;
            // The title is optional; when it is absent the parser reads null and the rebuilt route
            // carries a null title.
            if (title != null) {
                intent.putExtra(HomeNavigationIntent.TITLE_EXTRA, title);
            }
        }
        return intent;
    }

    @NonNull
    public final Intent createReturnToSchedulesIntent(@NonNull final Context context, @NonNull final HomeNavigationRequest request) {
        final Intent intent = this.createIntent(context, request);
        // setFlags(0) replaces the whole flag set, which drops the clear-top, single-top and
        // no-animation flags that createIntent added, so this intent launches with default
        // activity behaviour.
        intent.setFlags(0);
        // This key is not in EXTRA_KEYS and parseIntent never reads it, so it plays no part in
        // request validation.
        intent.putExtra(HomeNavigationIntent.RETURN_TO_SCHEDULES_EXTRA, true);
        return intent;
    }

    /**
     * Returns null silently for a MainActivity intent with no navigation extra. It logs and
     * returns null for a non-MainActivity target, a missing or malformed field, or a scope
     * mismatch. Checks run as payload, then scope, then destination, then transition, so a stale
     * intent with a bad destination is logged as stale_scope.
     */
    @Nullable
    public final HomeNavigationRequest parseIntent(@NonNull final Intent intent, @NonNull final HomeNavigationScope expectedScope) {
        final ComponentName component = intent.getComponent();
        // A null component, as in an implicit intent, compares unequal, so such an intent skips
        // the extras check and is rejected further down as invalid_payload.
        final boolean targetsMainActivity = EqualityUtils.areEqual(component != null ? component.getClassName() : null, MainActivity.class.getName());
        if (targetsMainActivity) {
            // Intents for the main activity without any navigation extra are not navigation requests.
            boolean hasNavigationExtra = false;
            final String[] extraKeys = HomeNavigationIntent.EXTRA_KEYS;
            for (int length = extraKeys.length, i = 0; i < length; ++i) {
                if (intent.hasExtra(extraKeys[i])) {
                    hasNavigationExtra = true;
                    break;
                }
            }
            if (!hasNavigationExtra) {
                return null;
            }
        }
        // All five of these extras are required; the transition may be absent and then defaults to
        // DIRECT.
        if (targetsMainActivity && intent.hasExtra(HomeNavigationIntent.REQUEST_ID_EXTRA) && intent.hasExtra(HomeNavigationIntent.DESTINATION_EXTRA) && intent.hasExtra(HomeNavigationIntent.PROCESS_EXTRA) && intent.hasExtra(HomeNavigationIntent.SESSION_GENERATION_EXTRA) && intent.hasExtra(HomeNavigationIntent.WORKSPACE_GENERATION_EXTRA)) {
            final long longExtra = intent.getLongExtra(HomeNavigationIntent.REQUEST_ID_EXTRA, 0L);
            final String processExtra = intent.getStringExtra(HomeNavigationIntent.PROCESS_EXTRA);
            // The defaults only apply when an extra exists with another type: a missing process
            // string becomes empty and an unreadable generation becomes -1, and both then fail
            // isValid.
            final HomeNavigationScope homeNavigationScope = new HomeNavigationScope(processExtra == null ? "" : processExtra, intent.getLongExtra(HomeNavigationIntent.SESSION_GENERATION_EXTRA, -1L), intent.getLongExtra(HomeNavigationIntent.WORKSPACE_GENERATION_EXTRA, -1L));
            // Request ids must be positive. For example, id 0 or a scope of ("p", 3, -1) is
            // rejected as invalid_payload before any scope comparison.
            if (longExtra <= 0L || !homeNavigationScope.isValid()) {
                this.logRejection("invalid_payload");
                return null;
            }
            // For example, an intent carrying ("p", 3, 5) parsed against an expected scope of
            // ("p", 3, 6) fails here as stale_scope because the workspace generations differ.
            if (!homeNavigationScope.equals(expectedScope)) {
                this.logRejection("stale_scope");
                return null;
            }
            HomeRoute homeRoute = null;
            parseDestination:
            {
                final String stringExtra = intent.getStringExtra(HomeNavigationIntent.DESTINATION_EXTRA);
                if (stringExtra != null) {
                    // The hashCode switch only narrows the candidates; each case still confirms
                    // with equals, so an unequal string that shares a hash falls through to a null
                    // route.
                    switch (stringExtra.hashCode()) {
                        case 926934164: {
                            if (stringExtra.equals(HomeNavigationIntent.DESTINATION_HISTORY)) {
                                homeRoute = this.parseHistoryDestination(intent);
                                break parseDestination;
                            }
                            break;
                        }
                        case 1377323204: {
                            if (stringExtra.equals(HomeNavigationIntent.DESTINATION_NEW_TASK)) {
                                homeRoute = HomeRoute.NoneRoute.INSTANCE;
                                break parseDestination;
                            }
                            break;
                        }
                        case 1434631203: {
                            if (stringExtra.equals(HomeNavigationIntent.DESTINATION_SETTINGS)) {
                                homeRoute = HomeRoute.EmptyRoute.INSTANCE;
                                break parseDestination;
                            }
                            break;
                        }
                    }
                }
                // Reached for a null or unknown destination string. A history destination that
                // parseHistoryDestination rejects also leaves homeRoute null, and both cases end
                // in invalid_payload.
                homeRoute = null;
            }
            if (homeRoute == null) {
                this.logRejection("invalid_payload");
                return null;
            }
            final String stringExtra2 = intent.getStringExtra(HomeNavigationIntent.TRANSITION_EXTRA);
            HomeNavigationTransition homeNavigationTransition = null;
            parseTransition:
            {
                // A present but unrecognised transition string rejects the whole request, whereas
                // an absent one falls through to DIRECT.
                if (stringExtra2 != null) {
                    switch (stringExtra2.hashCode()) {
                        case 2016710633: {
                            if (stringExtra2.equals("DIRECT")) {
                                homeNavigationTransition = HomeNavigationTransition.DIRECT;
                                break parseTransition;
                            }
                            break;
                        }
                        case 2024533233: {
                            if (stringExtra2.equals("DRAWER")) {
                                homeNavigationTransition = HomeNavigationTransition.DRAWER;
                                break parseTransition;
                            }
                            break;
                        }
                    }
                    this.logRejection("invalid_payload");
                    return null;
                }
                homeNavigationTransition = HomeNavigationTransition.DIRECT;
            }
            return new HomeNavigationRequest(longExtra, homeRoute, homeNavigationScope, homeNavigationTransition);
        }
        this.logRejection("invalid_payload");
        return null;
    }

    /**
     * Returns null when the session id or open mode is missing, the session id is null or blank,
     * or the mode is neither live nor history_only. The caller turns that null into an
     * invalid_payload rejection.
     */
    public final HomeRoute.HistoryRoute parseHistoryDestination(final Intent intent) {
        if (intent.hasExtra(HomeNavigationIntent.SESSION_ID_EXTRA) && intent.hasExtra(HomeNavigationIntent.OPEN_MODE_EXTRA)) {
            final String stringExtra = intent.getStringExtra(HomeNavigationIntent.SESSION_ID_EXTRA);
            if (stringExtra == null) {
                return null;
            }
            String s = stringExtra;
            String s2;
            if (StringsKt.isBlank(stringExtra)) {
                s2 = null;
            } else {
                s2 = s;
            }
            if (s2 == null) {
                return null;
            }
            final String stringExtra2 = intent.getStringExtra(HomeNavigationIntent.OPEN_MODE_EXTRA);
            ConversationOpenMode mode;
            if (stringExtra2 != null) {
                parseMode:
                {
                    switch (stringExtra2.hashCode()) {
                        case 3322092: {
                            if (stringExtra2.equals(HomeNavigationIntent.OPEN_MODE_LIVE)) {
                                mode = ConversationOpenMode.LIVE;
                                break parseMode;
                            }
                            break;
                        }
                        case -1962233737: {
                            if (stringExtra2.equals(HomeNavigationIntent.OPEN_MODE_HISTORY_ONLY)) {
                                mode = ConversationOpenMode.HISTORY_ONLY;
                                break parseMode;
                            }
                            break;
                        }
                    }
                    mode = null;
                }
            } else {
                mode = null;
            }
            if (mode == null) {
                return null;
            }
            // The title is read every time and is null when the extra is absent.
            return new HomeRoute.HistoryRoute(stringExtra, mode, intent.getStringExtra(HomeNavigationIntent.TITLE_EXTRA));
        } else {
            return null;
        }
    }

    /**
     * Logs a warning with the home_navigation tag and the given reason as its category attribute;
     * it always returns null, and its callers ignore the result.
     */
    public final Void logRejection(final String s) {
        final Log instance = Log.INSTANCE;
        final String message = "home navigation intent rejected";
        final String tag = "home_navigation";
        instance.warn(message, tag, LogAttributesKt.toLogAttributes(new Pair<>("category", s)));
        return null;
    }
}
