/*
 * qw_ffi stand-in: the session's workspace directory — the workspaces (organisations) of the
 * signed-in account, its seat in them, switching between them and the seat requests, all of which
 * the real core asks the service for.
 *
 * No such service is behind this stand-in, and the accounts it signs in belong to no workspace. The
 * current account's summary is the signed-in local account's. The directory is handed out (it keeps the app's recent-workspace store and analytics listener until it
 * is freed); each request fails as the service being unavailable (SettingsFailure), or as
 * unauthenticated once the session is signed out. The seat checks, whose callers take no declared
 * failure, answer that the seat state is unknown. Discarding the identity caches after leaving a
 * workspace has nothing to discard and succeeds. The directory's synchronous snapshot is the idle
 * decision with nothing to choose.
 *
 * The account's privacy settings bridge is handed out too (it keeps its analytics listener). Its
 * settings are the service's: nothing is cached, and loading them, following their loading,
 * refreshing them and updating the personal data sharing fail as the service being unavailable
 * (unauthenticated once signed out), so the privacy page shows its failure with a retry.
 *
 * group_workspace_members groups the account's workspace identities (the settings' workspace
 * picker) by organization: the identities of one organization form one group, in the order they
 * come; an identity with no organization is a group of its own.
 *
 * Not stood in (no caller reaches them): the members of its change subscription (observe fails, so
 * no subscription is handed out).
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* SettingsFailure wire values */
enum { SET_UNAUTHENTICATED = 2, SET_SERVICE_UNAVAILABLE = 10 };
/* SeatBlockState wire value */
enum { SEAT_UNKNOWN = 3 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    uint64_t recent_workspaces; /* RecentWorkspaceStore callback handle (the login config) */
    uint64_t analytics;         /* UserBehaviorReporter callback handle, QW_NO_HANDLE when none */
} Directory;

static void directory_drop(QwObj *o)
{
    Directory *d = (Directory *)o;
    cb_free(VT_recentworkspacestore, d->recent_workspaces);
    cb_free(VT_userbehaviorreporter, d->analytics);
    obj_release(d->session);
    pthread_mutex_destroy(&d->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_workspace_directory(void *p, uint64_t config, RustCallStatus *st)
{
    Directory *d = obj_new(sizeof *d, "WorkspaceDirectoryBridge", directory_drop);
    (void)st;
    pthread_mutex_init(&d->mu, NULL);
    d->session = p; /* takes over the reference this call was given */
    d->recent_workspaces = config;
    d->analytics = QW_NO_HANDLE;
    return d;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_workspacedirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_workspacedirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(void *p, uint64_t analytics,
                                                                                  RustCallStatus *st)
{
    Directory *d = p;
    (void)st;
    pthread_mutex_lock(&d->mu);
    uint64_t old = d->analytics;
    d->analytics = analytics;
    pthread_mutex_unlock(&d->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
}

/* The directory's workspace decision (WorkspaceSnapshot: phase, identity options, selection?,
 * attachment?): phase IDLE, nothing to choose from, nothing selected, no attachment, as no
 * workspace service stands behind the stand-in. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    w_i32(&w, 1);
    w_i32(&w, 0);
    w_none(&w);
    w_none(&w);
    obj_release(p);
    return w_finish(&w);
}

/* A directory request the service would answer. Drops the call's reference to the directory. */
static uint64_t unserved(void *p)
{
    int in = session_signed_in(((Directory *)p)->session, NULL);
    obj_release(p);
    Wr w = {0};
    w_i32(&w, in ? SET_SERVICE_UNAVAILABLE : SET_UNAUTHENTICATED);
    return fut_done_error(w_finish(&w));
}

/* A seat check: the seat state is unknown without the service. */
static uint64_t seat_unknown(void *p)
{
    obj_release(p);
    Wr w = {0};
    w_i32(&w, SEAT_UNKNOWN);
    return fut_done_buf(w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(void *p) { return unserved(p); }
/* The account's workspaces: none, as the accounts the stand-in signs in belong to no workspace. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(void *p)
{
    if (!session_signed_in(((Directory *)p)->session, NULL)) return unserved(p);
    obj_release(p);
    Wr w = {0};
    w_i32(&w, 0);
    return fut_done_buf(w_finish(&w));
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(void *p)
{
    return unserved(p);
}
/* The signed-in account's summary (AuthenticatedAccount: user id, server language tag?): the local
 * account, its language the session's; unauthenticated once signed out. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(void *p)
{
    Session *s = ((Directory *)p)->session;
    char *account = NULL;
    int in = session_signed_in(s, &account);
    Wr w = {0};
    if (!in || !account) {
        free(account);
        obj_release(p);
        w_i32(&w, SET_UNAUTHENTICATED);
        return fut_done_error(w_finish(&w));
    }
    pthread_mutex_lock(&s->mu);
    char *language = s->language && s->language[0] ? qw_strdup(s->language) : NULL;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    w_str(&w, account);
    w_opt_str(&w, language);
    free(account);
    free(language);
    return fut_done_buf(w_finish(&w));
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(void *p)
{
    return unserved(p);
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(void *p) { return unserved(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(void *p)
{
    return unserved(p);
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(void *p)
{
    return unserved(p);
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(void *p)
{
    return unserved(p);
}
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(void *p)
{
    return unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(void *p, RustBuffer selection)
{
    rb_release(selection);
    return unserved(p);
}

/* workspace id, optional settings analytics bridge (as the optional converter lowers it) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(void *p,
                                                                                                RustBuffer workspace_id,
                                                                                                RustBuffer settings)
{
    rb_release(workspace_id);
    rb_release(settings);
    return unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(void *p, uint64_t listener)
{
    cb_free(VT_workspacedirectorylistener, listener);
    return unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(void *p) { return seat_unknown(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(void *p)
{
    return seat_unknown(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(void *p)
{
    obj_release(p);
    return fut_done_void();
}

/* ------------------------------------------------------------------ privacy settings */

/* The account's privacy settings, which the real core keeps with the service: the bridge is handed
 * out for the session (the settings screen and the home's settings holder keep one while they run). */
typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    uint64_t analytics; /* UserBehaviorReporter callback handle, QW_NO_HANDLE until installed */
} Privacy;

static void privacy_drop(QwObj *o)
{
    Privacy *v = (Privacy *)o;
    cb_free(VT_userbehaviorreporter, v->analytics);
    obj_release(v->session);
    pthread_mutex_destroy(&v->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_privacy_settings(void *p, RustCallStatus *st)
{
    Privacy *v = obj_new(sizeof *v, "PrivacySettingsBridge", privacy_drop);
    (void)st;
    pthread_mutex_init(&v->mu, NULL);
    v->session = p; /* takes over the reference this call was given */
    v->analytics = QW_NO_HANDLE;
    return v;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_privacysettingsbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_privacysettingsbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(void *p, uint64_t analytics,
                                                                               RustCallStatus *st)
{
    Privacy *v = p;
    (void)st;
    pthread_mutex_lock(&v->mu);
    uint64_t old = v->analytics;
    v->analytics = analytics;
    pthread_mutex_unlock(&v->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
}

/* A privacy request the service would answer. Drops the call's reference to the bridge. */
static int32_t privacy_failure(void *p)
{
    int in = session_signed_in(((Privacy *)p)->session, NULL);
    obj_release(p);
    return in ? SET_SERVICE_UNAVAILABLE : SET_UNAUTHENTICATED;
}

static uint64_t privacy_unserved(void *p)
{
    Wr w = {0};
    w_i32(&w, privacy_failure(p));
    return fut_done_error(w_finish(&w));
}

/* No settings are cached: Option<PrivacySettingsSnapshot> None. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
    Wr w = {0};
    w_i8(&w, 0);
    return w_finish(&w);
}

/* Nothing cached, so nothing to discard. */
QW_EXPORT void uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(void *p, RustCallStatus *st)
{
    set_error_variant(st, privacy_failure(p));
    return rb_empty();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(void *p, uint64_t listener)
{
    cb_free(VT_privacyloadinglistener, listener);
    return privacy_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(void *p)
{
    return privacy_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(void *p, RustBuffer update,
                                                                                RustBuffer analytics)
{
    rb_release(update);
    rb_release(analytics);
    return privacy_unserved(p);
}

/* ------------------------------------------------------------------ workspace identity groups */

typedef struct {
    char *id, *org, *name;
    int32_t kind;
    int current, selectable;
} Identity;

/* group_workspace_members(identities, preferred name?) -> groups (WorkspaceOrganizationGroup: id,
 * kind, organization?, name, member ids, member count, location?, selectable). A group is named
 * after its first identity, or by the preferred name when it holds the current identity.
 * GUESS: the group's number field counts its members and its location is absent (no caller reads
 * them). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_group_workspace_members(RustBuffer members_b, RustBuffer preferred_b,
                                                                   RustCallStatus *st)
{
    Rd r = rd_of(members_b);
    int32_t n = r_i32(&r);
    Identity *ids = n > 0 && (size_t)n <= r.len / 14 ? calloc((size_t)n, sizeof *ids) : NULL;
    int32_t got = 0;
    for (; ids && got < n && !r.bad; got++) {
        ids[got].id = r_str(&r);
        ids[got].kind = r_i32(&r);
        ids[got].org = r_opt_str(&r);
        ids[got].name = r_str(&r);
        ids[got].current = r_i8(&r);
        ids[got].selectable = r_i8(&r);
    }
    Rd pr = rd_of(preferred_b);
    char *preferred = preferred_b.len ? r_opt_str(&pr) : NULL;
    int bad = r.bad || pr.bad || n < 0 || (n > 0 && !ids);
    rb_release(members_b);
    rb_release(preferred_b);
    Wr w = {0};
    int32_t groups = 0;
    Wr body = {0};
    for (int32_t i = 0; !bad && i < got; i++) {
        int first = 1;
        for (int32_t j = 0; j < i && first; j++)
            if (ids[i].org && ids[j].org && strcmp(ids[i].org, ids[j].org) == 0) first = 0;
        if (!first) continue;
        int32_t count = 0, current = 0, selectable = 0;
        for (int32_t j = i; j < got; j++) {
            if (j != i && !(ids[i].org && ids[j].org && strcmp(ids[i].org, ids[j].org) == 0)) continue;
            count++;
            current |= ids[j].current;
            selectable |= ids[j].selectable;
        }
        w_str(&body, ids[i].org ? ids[i].org : ids[i].id);
        w_i32(&body, ids[i].kind);
        w_opt_str(&body, ids[i].org);
        w_str(&body, current && preferred && preferred[0] ? preferred : ids[i].name);
        w_i32(&body, count);
        for (int32_t j = i; j < got; j++)
            if (j == i || (ids[i].org && ids[j].org && strcmp(ids[i].org, ids[j].org) == 0)) w_str(&body, ids[j].id);
        w_i64(&body, count);
        w_none(&body);
        w_bool(&body, selectable);
        groups++;
    }
    for (int32_t i = 0; i < got; i++) {
        free(ids[i].id);
        free(ids[i].org);
        free(ids[i].name);
    }
    free(ids);
    free(preferred);
    if (bad) {
        free(body.p);
        set_panic(st, "malformed workspace identities");
        return rb_empty();
    }
    w_i32(&w, groups);
    w_bytes(&w, body.p, body.len);
    free(body.p);
    return w_finish(&w);
}
