/*
 * qw_ffi stand-in: the session's parts that the service's servers answer — the connectors (the
 * extension page's connector catalog and its authorization), the scheduled tasks' session history, the preview of a file on the user's computer, the file
 * preview bridge (download, preview and thumbnail addresses and office tokens of the account's
 * remote files), and the account's and home page's services (account context and profile, website
 * preview, skill market, subscription credits, account cancellation, nickname, avatar, IM
 * connections).
 *
 * The real core asks the service for each of them. No such service is behind this stand-in: opening
 * the connectors (with or without an authorization browser, the system's or the in-app one),
 * starting a connector authorization and opening the scheduled tasks' session history fail as the service being unavailable (or the session being closed), and hand
 * back the callback handles and objects the app passed in. So do the account and home services
 * (the account settings' ones as SettingsFailure: unavailable, or unauthenticated when signed
 * out), except the account profile the session keeps (session.c): it is read, and its listener
 * is told it when subscribing. A local file preview reads through the
 * desktop remote file transport, whose computer is not here: the call fails with a message. The
 * file preview bridge is handed out; each of its fetches fails as the service being unavailable,
 * or as cancelled once the request's cancellation was cancelled; so does opening its HTML preview.
 *
 * The subscription's and billing's management page is the service's web page: with no service its
 * address is empty, so opening it fails and the settings say it cannot be opened.
 *
 * Not stood in (no call reaches them, as none of their objects is handed out): the members of the
 * connectors, connector authorization, scheduled session history and local file preview bridges; the file preview bridge's media previews.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>

/* SessionFailure wire values */
enum { SF_SESSION_CLOSED = 1, SF_SERVICE_UNAVAILABLE = 20 };
/* FileFailure wire values */
enum { FF_CANCELLED = 4, FF_SERVICE_UNAVAILABLE = 8 };

static uint64_t failed(int32_t variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

/* The session's answer when the service would be asked: closed, or the service unavailable.
 * Drops the call's reference to the session. */
static uint64_t session_unserved(void *p)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    int closed = s->closed;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    return failed(closed ? SF_SESSION_CLOSED : SF_SERVICE_UNAVAILABLE);
}

/* ------------------------------------------------------------------ connectors */

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors(void *p, RustBuffer language)
{
    rb_release(language);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors_with_authorization(void *p, RustBuffer language,
                                                                               uint64_t browser)
{
    rb_release(language);
    cb_free(VT_authorizationbrowser, browser);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(void *p, RustBuffer language,
                                                                                        uint64_t browser)
{
    rb_release(language);
    cb_free(VT_embeddedauthorizationbrowser, browser);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connector_authorization(void *p, uint64_t browser)
{
    cb_free(VT_authorizationbrowser, browser);
    return session_unserved(p);
}

/* ------------------------------------------------------------------ scheduled session history */

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_scheduled_session_history(void *p)
{
    return session_unserved(p);
}

/* ------------------------------------------------------------------ local file preview */

/* path, display name, optional MIME type, the desktop remote file transport's handle */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_local_file_preview(void *p, RustBuffer path, RustBuffer name,
                                                                   RustBuffer mime_type, uint64_t transport,
                                                                   RustCallStatus *st)
{
    rb_release(path);
    rb_release(name);
    rb_release(mime_type);
    cb_free(VT_desktopremotefiletransport, transport);
    obj_release(p);
    set_panic(st, "local file preview: the desktop remote file service is unavailable");
    return NULL;
}

/* ------------------------------------------------------------------ file preview bridge */

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    int cancelled;
} PreviewCancellation;

static void cancellation_drop(QwObj *o)
{
    pthread_mutex_destroy(&((PreviewCancellation *)o)->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(RustCallStatus *st)
{
    PreviewCancellation *c = obj_new(sizeof *c, "FilePreviewRequestCancellation", cancellation_drop);
    (void)st;
    pthread_mutex_init(&c->mu, NULL);
    return c;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(void *p, RustCallStatus *st)
{
    PreviewCancellation *c = p;
    (void)st;
    pthread_mutex_lock(&c->mu);
    c->cancelled = 1;
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_file_preview(void *p, RustCallStatus *st)
{
    QwObj *bridge = obj_new(sizeof *bridge, "FilePreviewBridge", NULL);
    (void)st;
    obj_release(p);
    return bridge;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_filepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_filepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* A fetch the service would answer: cancelled when the request was, else unavailable. Drops the
 * call's references to the bridge and the cancellation. */
static uint64_t preview_unserved(void *p, void *cancellation)
{
    PreviewCancellation *c = cancellation;
    int cancelled = 0;
    if (c) {
        pthread_mutex_lock(&c->mu);
        cancelled = c->cancelled;
        pthread_mutex_unlock(&c->mu);
        obj_release(c);
    }
    obj_release(p);
    return failed(cancelled ? FF_CANCELLED : FF_SERVICE_UNAVAILABLE);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(void *p, RustBuffer path, void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(void *p, RustBuffer path,
                                                                             void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(void *p, RustBuffer path, void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(void *p, RustBuffer path,
                                                                                        void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(void *p, RustBuffer file_id,
                                                                                RustBuffer access_token,
                                                                                void *cancellation)
{
    rb_release(file_id);
    rb_release(access_token);
    return preview_unserved(p, cancellation);
}

/* An HTML preview of an account file renders what the service serves for it: with no service the
 * preview cannot be opened and fails as the service being unavailable; the previewer's callback
 * handle and the rendering are handed back. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(void *p, RustBuffer path, RustBuffer name,
                                                                            RustBuffer mime_type, uint64_t previewer,
                                                                            void *rendering, RustCallStatus *st)
{
    rb_release(path);
    rb_release(name);
    rb_release(mime_type);
    cb_free(VT_documentfiletransport, previewer);
    obj_release(rendering);
    obj_release(p);
    set_error_variant(st, FF_SERVICE_UNAVAILABLE);
    return NULL;
}

/* ------------------------------------------------------------------ account and home services */

/* SettingsFailure wire values */
enum { SET_UNAUTHENTICATED = 2, SET_SERVICE_UNAVAILABLE = 10 };

/* The account settings' answer when the service would be asked: not signed in, or the service
 * unavailable. Drops the call's reference to the session. */
static uint64_t settings_unserved(void *p)
{
    int in = session_signed_in(p, NULL);
    obj_release(p);
    return failed(in ? SET_SERVICE_UNAVAILABLE : SET_UNAUTHENTICATED);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_website_preview(void *p)
{
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_skill_market(void *p)
{
    return session_unserved(p);
}

/* The credits as the session last knew them: signed in, nothing known (no plan, no credits), each
 * part's last fetch failed as the service being unavailable; not signed in when signed out. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(void *p, RustCallStatus *st)
{
    Session *s = p;
    int in = session_signed_in(p, NULL);
    pthread_mutex_lock(&s->mu);
    int64_t scope = s->profile_scope, revision = s->revision;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    if (!in) {
        set_error_variant(st, SET_UNAUTHENTICATED);
        return rb_empty();
    }
    Wr w = {0};
    w_none(&w);     /* plan */
    w_none(&w);     /* credits */
    w_i32(&w, 1);   /* plan source: ProfileContentSource NONE */
    w_i32(&w, 1);   /* credits source NONE */
    w_i32(&w, 3);   /* ProfileRefreshState FAILED */
    w_i32(&w, 3);
    for (int i = 0; i < 2; i++) { /* remote and credits failures */
        w_some(&w);
        w_i32(&w, SF_SERVICE_UNAVAILABLE);
    }
    w_none(&w);     /* local failure */
    w_i32(&w, 1);   /* ProfileSaveState DISABLED */
    w_none(&w);     /* save failure */
    w_i64(&w, scope);
    w_i64(&w, revision);
    return w_finish(&w);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_subscription_credits(void *p, RustBuffer reason)
{
    rb_release(reason);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_observe_subscription_credits(void *p, uint64_t observer)
{
    cb_free(VT_subscriptioncreditslistener, observer);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_account_cancellation_overview(void *p)
{
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(void *p)
{
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_submit_account_cancellation(void *p, RustBuffer reason,
                                                                             RustBuffer detail, RustBuffer code)
{
    rb_release(reason);
    rb_release(detail);
    rb_release(code);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_im_connections(void *p)
{
    return settings_unserved(p);
}

/* subscription_management_url(destination): the address of the service's subscription or billing
 * page; none without the service. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_subscription_management_url(RustBuffer destination, RustCallStatus *st)
{
    (void)st;
    rb_release(destination);
    return str_val("");
}
