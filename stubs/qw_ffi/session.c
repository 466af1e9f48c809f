/*
 * qw_ffi stand-in: the session, its storage, the login flow and language preferences.
 *
 * A session opens through the app's SessionStorage callback. Sign-in is a service's (SMS codes,
 * DingTalk, Apple, the account's identities and workspaces), and no service stands behind this
 * stand-in, so it stands in for the SMS one alone: sending a code to a valid number generates a
 * six-digit code and writes it to the app's log as the SMS would carry it, and only that code, for
 * that number, signs in. The account signed in is the phone number's own local account; its bearer
 * token, kept by the app's SessionStorage in the app's files, names that account and restores it on
 * the next start. The identity steps fail as the service being unavailable; signing in with DingTalk
 * fails as DingTalk's service being unavailable. A code's sign-in leads home once the account's
 * language is bound (the startup snapshot says HOME pending until then, confirmed after); a restored
 * account goes home confirmed. The account's profile is kept with the session: its id, and its
 * number, masked, as its name and bound phone.
 * Language choices go to the app's LanguageStore callback. The signed-in session's chat analytics take
 * the chat and settings screens' events and send none (no analytics service); its home recommendations hold none (no
 * recommendation service).
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* SessionFailure wire values */
enum {
    SF_SESSION_CLOSED = 1,
    SF_UNAUTHENTICATED = 3,
    SF_INVALID_INPUT = 6,
    SF_INVALID_VERIFICATION_CODE = 7,
    SF_SESSION_STORAGE_UNAVAILABLE = 15,
    SF_SERVICE_UNAVAILABLE = 20,
};

/* ThirdPartyAuthenticationFailure wire value */
enum { TPA_SERVICE_UNAVAILABLE = 8 };
/* LoginFlowStage */
enum { STAGE_SIGNED_OUT = 2, STAGE_PHONE_CODE_SENT = 3, STAGE_AUTHENTICATED = 8 };
/* LoginFlowFailureKind */
enum { LFK_INVALID_INPUT = 1, LFK_INVALID_VERIFICATION_CODE = 2, LFK_SERVICE_UNAVAILABLE = 12,
       LFK_SESSION_STORAGE_UNAVAILABLE = 13 };
/* LoginTransitionKind */
enum { LT_SIGNED_OUT = 1, LT_VERIFICATION_CODE_SENT = 2, LT_AUTHENTICATED = 4, LT_FAILED = 5 };
/* LoginStartupDestination / LoginStartupConfirmation */
enum { DEST_LOGIN = 2, DEST_HOME = 3, CONFIRMATION_PENDING = 1, CONFIRMATION_CONFIRMED = 2 };

#define PHONE_CODE_COOLDOWN_SECONDS 60

typedef struct StartupSub {
    QwObj base;
    struct StartupSub *next;
    Session *session;
    uint64_t listener;
    int active;
} StartupSub;

static void session_drop(QwObj *o)
{
    Session *s = (Session *)o;
    cb_free(VT_sessionstorage, s->storage);
    cb_free(VT_sessiontitlelistener, s->title_listener);
    cb_free(VT_userbehaviorreporter, s->profile_analytics);
    obj_release(s->conversation_storage);
    rb_release(s->env);
    free(s->language);
    free(s->account_id);
    free(s->token);
    free(s->phone_cc);
    free(s->phone_number);
    free(s->displayed);
    pthread_mutex_destroy(&s->mu);
}

/* ------------------------------------------------------------------ stored session record */

static RustBuffer env_copy(Session *s)
{
    return rb_copy(s->env.data, s->env.len);
}

/* The bearer token of a phone number's local account: "local.<account id>.<random hex>". */
#define TOKEN_PREFIX "local."

static void random_bytes(uint8_t *out, size_t n)
{
    int fd = open("/dev/urandom", O_RDONLY | O_CLOEXEC);
    size_t got = 0;
    if (fd >= 0) {
        while (got < n) {
            ssize_t r = read(fd, out + got, n - got);
            if (r <= 0) break;
            got += (size_t)r;
        }
        close(fd);
    }
    for (; got < n; got++) out[got] = (uint8_t)(rand() ^ (now_ms() >> (got % 8)));
}

/* The account a bearer token names, or NULL when it is no local account's token. */
static char *token_account(const char *token)
{
    if (!token || strncmp(token, TOKEN_PREFIX, strlen(TOKEN_PREFIX)) != 0) return NULL;
    const char *id = token + strlen(TOKEN_PREFIX);
    const char *dot = strchr(id, '.');
    if (!dot || dot == id || strlen(dot + 1) != 32) return NULL;
    for (const char *c = id; c < dot; c++)
        if (!isdigit((unsigned char)*c)) return NULL;
    return strndup(id, (size_t)(dot - id));
}

/* Signs the account in with its bearer token (both taken); the caller holds s->mu. */
static void sign_in_locked(Session *s, char *account, char *token)
{
    s->profile_scope++;
    free(s->account_id);
    free(s->token);
    s->account_id = account;
    s->token = token;
    s->signed_in = 1;
}

/* Loads the StoredSession (bearer token?, cookies, qwen note token?, ws user affinity?): -1 when the
 * storage fails. A local account's token restores that account. */
static int storage_load(Session *s)
{
    CbBufBuf load = (CbBufBuf)vt_slot(VT_sessionstorage, 0);
    RustBuffer out = rb_empty();
    RustCallStatus st = {0, {0, 0, NULL}};
    if (!load) return -1;
    load(s->storage, env_copy(s), &out, &st);
    if (st.code) {
        rb_release(st.error_buf);
        return -1;
    }
    Rd r = rd_of(out);
    char *token = r.len && r_i8(&r) == 1 ? r_opt_str(&r) : NULL;
    char *account = r.bad ? NULL : token_account(token);
    rb_release(out);
    pthread_mutex_lock(&s->mu);
    if (account)
        sign_in_locked(s, account, token);
    else
        free(token);
    pthread_mutex_unlock(&s->mu);
    return 0;
}

/* Saves the StoredSession holding the account's bearer token: -1 when the storage fails. */
static int storage_save(Session *s, const char *token)
{
    CbVoidBuf2 save = (CbVoidBuf2)vt_slot(VT_sessionstorage, 1);
    RustCallStatus st = {0, {0, 0, NULL}};
    uint64_t unused = 0;
    Wr w = {0};
    if (!save) return -1;
    w_opt_str(&w, token);
    w_i32(&w, 0); /* no cookies */
    w_none(&w);   /* no qwen note token */
    w_none(&w);   /* no ws user affinity */
    save(s->storage, env_copy(s), w_finish(&w), &unused, &st);
    if (st.code) rb_release(st.error_buf);
    return st.code ? -1 : 0;
}

static int storage_clear(Session *s)
{
    CbVoidBuf clear = (CbVoidBuf)vt_slot(VT_sessionstorage, 2);
    RustCallStatus st = {0, {0, 0, NULL}};
    uint64_t unused = 0;
    if (!clear) return -1;
    clear(s->storage, env_copy(s), &unused, &st);
    if (st.code) rb_release(st.error_buf);
    return st.code ? -1 : 0;
}

/* ------------------------------------------------------------------ snapshots */

static char *masked_number(const char *n)
{
    size_t len = strlen(n);
    char *m = qw_strdup(n);
    for (size_t i = 3; i + 4 < len; i++) m[i] = '*';
    return m;
}

/* The local account's context (AccountContext): its id, its nickname (the number, masked, until one
 * is saved) and avatar as profile.c keeps them; the number as its bound phone. Called with s->mu held. */
static void write_account_context(Wr *w, Session *s)
{
    char *name = masked_number(s->account_id), *nickname = NULL, *avatar = NULL;
    profile_read(s->conversation_storage, s->account_id, &nickname, &avatar);
    w_str(w, s->account_id);
    w_opt_str(w, nickname ? nickname : name); /* display name */
    w_none(w);            /* username */
    w_none(w);            /* email */
    w_opt_str(w, avatar); /* avatar */
    w_none(w);            /* language */
    w_bool(w, 1);         /* active */
    w_bool(w, 0);         /* blocked */
    w_bool(w, 1);         /* phone: bound, shown, the number */
    w_bool(w, 1);
    w_opt_str(w, name);
    w_none(w);
    free(name);
    free(nickname);
    free(avatar);
}

int session_write_account_context(Wr *w, Session *s)
{
    pthread_mutex_lock(&s->mu);
    int in = s->signed_in && s->account_id;
    if (in) write_account_context(w, s);
    pthread_mutex_unlock(&s->mu);
    return in;
}

/* The local account's profile, kept with the session: its context; nothing is refreshed or saved
 * here, as no service sends one (profile.c keeps the nickname and avatar the account saves). */
int session_write_profile(Wr *w, Session *s)
{
    pthread_mutex_lock(&s->mu);
    int in = s->signed_in && s->account_id;
    if (in) {
        w_some(w);            /* content: AccountContext */
        write_account_context(w, s);
        w_i32(w, 3);          /* ProfileContentSource DISK */
        w_i32(w, 1);          /* ProfileRefreshState IDLE */
        w_none(w);            /* remote failure */
        w_none(w);            /* local failure */
        w_i32(w, 1);          /* ProfileSaveState DISABLED */
        w_none(w);            /* save failure */
        w_i64(w, s->profile_scope);
        w_i64(w, s->revision);
    }
    pthread_mutex_unlock(&s->mu);
    return in;
}

/* LoginFlowSnapshot */
static void write_login_snapshot(Wr *w, Session *s)
{
    pthread_mutex_lock(&s->mu);
    int stage = s->signed_in ? STAGE_AUTHENTICATED : s->code_sent ? STAGE_PHONE_CODE_SENT : STAGE_SIGNED_OUT;
    w_i32(w, stage);
    w_bool(w, 0); /* busy */
    w_none(w);    /* restore failure */
    if (s->failure_kind) { /* operation failure: kind, localization key, server message?, retry after? */
        w_some(w);
        w_i32(w, s->failure_kind);
        w_str(w, s->failure_kind == LFK_INVALID_VERIFICATION_CODE ? "login.error.invalid_verification_code"
                 : s->failure_kind == LFK_INVALID_INPUT             ? "login.error.invalid_input"
                 : s->failure_kind == LFK_SERVICE_UNAVAILABLE       ? "login.error.service_unavailable"
                                                                    : "login.error.session_storage_unavailable");
        w_none(w);
        w_none(w);
    } else {
        w_none(w);
    }
    w_none(w); /* phone login cooldown */
    w_none(w); /* binding cooldown */
    if (s->code_sent && s->phone_number) {
        char *m = masked_number(s->phone_number);
        w_opt_str(w, m);
        free(m);
    } else {
        w_none(w);
    }
    w_none(w);    /* binding masked number */
    w_i32(w, 0);  /* verification recovery generation */
    /* pending identity: phase IDLE, no choices, nothing selected, no flags */
    w_i32(w, 1);
    w_i32(w, 0);
    w_none(w);
    w_none(w);
    w_none(w);
    w_bool(w, 0);
    w_bool(w, 0);
    w_bool(w, 0);
    w_bool(w, 0);
    w_none(w);
    w_bool(w, 0);
    /* workspace decision: phase IDLE, no options, nothing selected, no attachment */
    w_i32(w, 1);
    w_i32(w, 0);
    w_none(w);
    w_none(w);
    if (s->signed_in) { /* authenticated account: user id, server language tag? */
        w_some(w);
        w_str(w, s->account_id);
        w_none(w);
    } else {
        w_none(w);
    }
    pthread_mutex_unlock(&s->mu);
}

static RustBuffer login_snapshot_buf(Session *s)
{
    Wr w = {0};
    write_login_snapshot(&w, s);
    return w_finish(&w);
}

/* LoginStartupSnapshot */
static RustBuffer startup_snapshot_buf(Session *s)
{
    Wr w = {0};
    pthread_mutex_lock(&s->mu);
    int64_t revision = s->revision;
    int signed_in = s->signed_in, pending = s->signed_in && s->home_pending;
    pthread_mutex_unlock(&s->mu);
    w_i64(&w, revision);
    w_i32(&w, signed_in ? DEST_HOME : DEST_LOGIN);
    w_i32(&w, pending ? CONFIRMATION_PENDING : CONFIRMATION_CONFIRMED);
    w_bool(&w, 0);      /* restoring */
    w_i64(&w, revision); /* entry id */
    w_none(&w);         /* target */
    w_none(&w);         /* local failure */
    write_login_snapshot(&w, s);
    return w_finish(&w);
}

/* Session.attach: the profile screens' analytics listener, kept (a later one replaces it) until the
 * session is freed. */
QW_EXPORT void uniffi_qw_ffi_fn_method_session_install_profile_analytics(void *p, uint64_t analytics,
                                                                         RustCallStatus *st)
{
    Session *s = p;
    (void)st;
    pthread_mutex_lock(&s->mu);
    uint64_t old = s->profile_analytics;
    s->profile_analytics = analytics;
    pthread_mutex_unlock(&s->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
}

/* Bumps the revision and tells every startup listener. */
static void session_changed(Session *s)
{
    StartupSub *subs[64];
    int n = 0;
    pthread_mutex_lock(&s->mu);
    s->revision++;
    for (StartupSub *sub = s->startup_subs; sub && n < 64; sub = sub->next) {
        if (sub->active) subs[n++] = obj_clone(sub);
    }
    pthread_mutex_unlock(&s->mu);
    for (int i = 0; i < n; i++) {
        cb_call_buf(VT_loginstartuplistener, 0, subs[i]->listener, startup_snapshot_buf(s));
        obj_release(subs[i]);
    }
}

/* ------------------------------------------------------------------ sign-in stand-in */

static int number_is_valid(const char *n)
{
    size_t len = strlen(n);
    if (len < 5 || len > 15) return 0;
    for (size_t i = 0; i < len; i++)
        if (!isdigit((unsigned char)n[i])) return 0;
    return 1;
}

/* Returns a SessionFailure wire value. A valid number gets a new six-digit code, which the SMS would
 * carry; it goes to the app's log. Takes cc and number. */
static int send_code(Session *s, char *cc, char *number)
{
    if (!number_is_valid(number)) {
        free(cc);
        free(number);
        pthread_mutex_lock(&s->mu);
        s->failure_kind = LFK_INVALID_INPUT;
        pthread_mutex_unlock(&s->mu);
        session_changed(s);
        return SF_INVALID_INPUT;
    }
    uint8_t rnd[4];
    random_bytes(rnd, sizeof rnd);
    uint32_t v = (uint32_t)rnd[0] << 24 | (uint32_t)rnd[1] << 16 | (uint32_t)rnd[2] << 8 | rnd[3];
    char code[8];
    snprintf(code, sizeof code, "%06u", (unsigned)(v % 1000000u));
    char *sms = qw_printf("SMS to +%s %s: your verification code is %s", cc ? cc : "86", number, code);
    qw_log(3, "sms", sms);
    free(sms);
    pthread_mutex_lock(&s->mu);
    free(s->phone_cc);
    free(s->phone_number);
    s->phone_cc = cc ? cc : qw_strdup("86");
    s->phone_number = number;
    memcpy(s->code, code, sizeof code);
    s->code_sent = 1;
    s->failure_kind = 0;
    pthread_mutex_unlock(&s->mu);
    session_changed(s);
    return 0;
}

/* Returns a SessionFailure wire value: with no code sent there is no challenge to answer; only the
 * code last sent checks, and it signs the number's local account in, its token saved. */
static int verify_code(Session *s, const char *code)
{
    pthread_mutex_lock(&s->mu);
    int sent = s->code_sent && s->phone_number;
    int rc = !sent ? SF_INVALID_INPUT : strcmp(code, s->code) == 0 ? 0 : SF_INVALID_VERIFICATION_CODE;
    char *account = rc ? NULL : qw_printf("%s%s", s->phone_cc, s->phone_number);
    pthread_mutex_unlock(&s->mu);
    char *token = NULL;
    if (account) {
        uint8_t rnd[16];
        char hex[33];
        random_bytes(rnd, sizeof rnd);
        for (size_t i = 0; i < sizeof rnd; i++) snprintf(hex + 2 * i, 3, "%02x", rnd[i]);
        token = qw_printf(TOKEN_PREFIX "%s.%s", account, hex);
        if (storage_save(s, token)) {
            rc = SF_SESSION_STORAGE_UNAVAILABLE;
            free(account);
            free(token);
            account = token = NULL;
        }
    }
    pthread_mutex_lock(&s->mu);
    s->failure_kind = rc == SF_INVALID_INPUT ? LFK_INVALID_INPUT
                      : rc == SF_INVALID_VERIFICATION_CODE ? LFK_INVALID_VERIFICATION_CODE
                      : rc ? LFK_SESSION_STORAGE_UNAVAILABLE : 0;
    if (account) {
        sign_in_locked(s, account, token);
        s->home_pending = 1;
        s->code_sent = 0;
        memset(s->code, 0, sizeof s->code);
    }
    pthread_mutex_unlock(&s->mu);
    if (account) qw_log(3, "session", "signed in");
    session_changed(s);
    return rc;
}

static void sign_out(Session *s)
{
    storage_clear(s);
    pthread_mutex_lock(&s->mu);
    s->signed_in = 0;
    s->home_pending = 0;
    s->code_sent = 0;
    memset(s->code, 0, sizeof s->code);
    s->failure_kind = 0;
    free(s->account_id);
    free(s->token);
    s->account_id = s->token = NULL;
    pthread_mutex_unlock(&s->mu);
    session_changed(s);
}

int session_signed_in(Session *s, char **account_id)
{
    pthread_mutex_lock(&s->mu);
    int in = s->signed_in && !s->closed;
    if (account_id) *account_id = in ? qw_strdup(s->account_id) : NULL;
    pthread_mutex_unlock(&s->mu);
    return in;
}

/* ------------------------------------------------------------------ construction */

static Session *session_create(RustBuffer env, uint64_t storage, RustBuffer platform, RustBuffer language,
                               int *failure)
{
    Session *s = obj_new(sizeof *s, "Session", session_drop);
    pthread_mutex_init(&s->mu, NULL);
    Rd r = rd_of(env);
    s->env_value = r_i32(&r);
    s->env = env;
    s->storage = storage;
    s->title_listener = QW_NO_HANDLE;
    s->profile_analytics = QW_NO_HANDLE;
    s->language = take_str(language);
    s->revision = 1;
    rb_release(platform);
    *failure = storage_load(s) == 0 ? 0 : SF_SESSION_STORAGE_UNAVAILABLE;
    if (*failure) {
        obj_release(s);
        return NULL;
    }
    qw_log(3, "session", s->signed_in ? "session restored" : "session created signed out");
    return s;
}

/* Session.withLocalData(environment, storage, platform, language, _, options, config, load options) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_constructor_session_with_local_data(RustBuffer env, uint64_t storage, RustBuffer platform,
                                                                        RustBuffer language, RustBuffer a5, RustBuffer a6,
                                                                        RustBuffer a7, RustBuffer a8)
{
    int failure;
    rb_release(a5);
    rb_release(a6);
    rb_release(a7);
    rb_release(a8);
    Session *s = session_create(env, storage, platform, language, &failure);
    if (!s) {
        Wr w = {0};
        w_i32(&w, failure);
        return fut_done_error(w_finish(&w));
    }
    return fut_done_ptr(s);
}

/* Session.new: the same leading arguments, synchronously. */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_session_new(RustBuffer env, uint64_t storage, RustBuffer platform,
                                                        RustBuffer language, RustBuffer a5, RustBuffer a6, RustBuffer a7,
                                                        RustCallStatus *st)
{
    int failure;
    rb_release(a5);
    rb_release(a6);
    rb_release(a7);
    Session *s = session_create(env, storage, platform, language, &failure);
    if (!s) set_error_variant(st, failure);
    return s;
}

/* Session.forStartupRecovery(request, environment, storage, platform, language, options, config, load options) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(RustBuffer request, RustBuffer env,
                                                                             uint64_t storage, RustBuffer platform,
                                                                             RustBuffer language, RustBuffer a6,
                                                                             RustBuffer a7, RustBuffer a8)
{
    rb_release(request);
    return uniffi_qw_ffi_fn_constructor_session_with_local_data(env, storage, platform, language, rb_empty(), a6, a7, a8);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_session(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_session(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* ------------------------------------------------------------------ session methods */

/* LocalDataState: DISABLED 1 .. ACTIVE 3 */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_local_data_state(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    w_i32(&w, session_signed_in(p, NULL) ? 3 : 1);
    obj_release(p);
    return w_finish(&w);
}

/* Optional<StartupRecoveryFailure>: nothing to recover */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_validate_startup_recovery(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    w_none(&w);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_end_startup_session(void *p)
{
    Wr w = {0};
    w_none(&w);
    obj_release(p);
    return fut_done_buf(w_finish(&w));
}

/* LoginSessionPreparation: KEEP_CURRENT 1, REPLACE_CLOSED 2 */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_prepare_login_session(void *p)
{
    Session *s = p;
    Wr w = {0};
    pthread_mutex_lock(&s->mu);
    w_i32(&w, s->closed ? 2 : 1);
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    return fut_done_buf(w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(void *p)
{
    obj_release(p);
    return fut_done_void();
}

/* The app's foreground and sidebar state; the stand-in has no server session to keep warm. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_set_conversation_foreground(void *p, int8_t foreground)
{
    (void)foreground;
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(void *p, int8_t visible)
{
    (void)visible;
    obj_release(p);
    return fut_done_void();
}

/* Conversation title notifications: the listener is kept until stopped or replaced. The stand-in
 * names a conversation once, when it is created (the chat client hands that title back itself),
 * so no later title change reaches the listener. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_start_session_title_notifications(void *p, uint64_t listener)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    uint64_t old = s->title_listener;
    s->title_listener = listener;
    pthread_mutex_unlock(&s->mu);
    cb_free(VT_sessiontitlelistener, old);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(void *p)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    uint64_t old = s->title_listener;
    s->title_listener = QW_NO_HANDLE;
    pthread_mutex_unlock(&s->mu);
    cb_free(VT_sessiontitlelistener, old);
    obj_release(p);
    return fut_done_void();
}

/* ------------------------------------------------------------------ chat analytics */

/* Optional<AnalyticsEventSourceBridge>: the signed-in account's event source, none when signed out.
 * No analytics service stands behind the stand-in: the chat analytics made over it (ChatAnalyticsBridge)
 * take the chat screens' events and send none anywhere. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_analytics_event_source(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    if (session_signed_in(p, NULL)) {
        w_some(&w);
        w_i64(&w, (int64_t)(intptr_t)obj_new(sizeof(QwObj), "AnalyticsEventSourceBridge", NULL));
    } else {
        w_none(&w);
    }
    obj_release(p);
    return w_finish(&w);
}

typedef struct {
    QwObj base;
    uint64_t reporter; /* the app's UserBehaviorReporter callback handle, or QW_NO_HANDLE */
} ChatAnalytics;

static void chat_analytics_drop(QwObj *o) { cb_free(VT_userbehaviorreporter, ((ChatAnalytics *)o)->reporter); }

/* new(event source, Optional<UserBehaviorReporter>) */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(void *source, RustBuffer reporter, RustCallStatus *st)
{
    ChatAnalytics *a = obj_new(sizeof *a, "ChatAnalyticsBridge", chat_analytics_drop);
    Rd r = rd_of(reporter);
    (void)st;
    a->reporter = r_i8(&r) ? (uint64_t)r_i64(&r) : QW_NO_HANDLE;
    rb_release(reporter);
    obj_release(source);
    return a;
}

#define QW_OBJECT_BASICS(name) \
    QW_EXPORT void *uniffi_qw_ffi_fn_clone_##name(void *p, RustCallStatus *st) { (void)st; return obj_clone(p); } \
    QW_EXPORT void uniffi_qw_ffi_fn_free_##name(void *p, RustCallStatus *st) { (void)st; obj_release(p); }
QW_OBJECT_BASICS(analyticseventsourcebridge)
QW_OBJECT_BASICS(chatanalyticsbridge)
QW_OBJECT_BASICS(homerecommendationsbridge)
QW_OBJECT_BASICS(settingsanalyticsbridge)
QW_OBJECT_BASICS(homerecommendationssubscription)

/* An event taken and dropped: its buffers released (nb of them), the bridge's call reference let go. */
static void event_dropped(void *p, int nb, RustBuffer *b)
{
    for (int i = 0; i < nb; i++) rb_release(b[i]);
    obj_release(p);
}
#define QW_EVENT0(obj, name) \
    QW_EXPORT void uniffi_qw_ffi_fn_method_##obj##_##name(void *p, RustCallStatus *st) { (void)st; event_dropped(p, 0, NULL); }
#define QW_EVENT1(obj, name) \
    QW_EXPORT void uniffi_qw_ffi_fn_method_##obj##_##name(void *p, RustBuffer a, RustCallStatus *st) \
    { (void)st; event_dropped(p, 1, &a); }
#define QW_EVENT2(obj, name) \
    QW_EXPORT void uniffi_qw_ffi_fn_method_##obj##_##name(void *p, RustBuffer a, RustBuffer b, RustCallStatus *st) \
    { (void)st; event_dropped(p, 2, (RustBuffer[]){a, b}); }
QW_EVENT0(analyticseventsourcebridge, shutdown)
QW_EVENT0(chatanalyticsbridge, shutdown)
QW_EVENT0(chatanalyticsbridge, attachment_album_clicked)
QW_EVENT0(chatanalyticsbridge, attachment_camera_clicked)
QW_EVENT0(chatanalyticsbridge, attachment_entry_clicked)
QW_EVENT0(chatanalyticsbridge, attachment_local_clicked)
QW_EVENT0(chatanalyticsbridge, attachment_panel_closed)
QW_EVENT0(chatanalyticsbridge, model_panel_exposure_closed)
QW_EVENT0(chatanalyticsbridge, model_panel_hidden)
QW_EVENT0(chatanalyticsbridge, more_menu_closed)
QW_EVENT0(chatanalyticsbridge, more_menu_hidden)
QW_EVENT0(chatanalyticsbridge, new_conversation_clicked)
QW_EVENT0(chatanalyticsbridge, note_draft_manually_edited)
QW_EVENT1(chatanalyticsbridge, artifact_card_closed)
QW_EVENT1(chatanalyticsbridge, artifact_card_hidden)
QW_EVENT1(chatanalyticsbridge, artifact_closed)
QW_EVENT1(chatanalyticsbridge, artifact_list_page_destroyed)
QW_EVENT1(chatanalyticsbridge, chat_page_destroyed)
QW_EVENT1(chatanalyticsbridge, model_selector_opened)
QW_EVENT1(chatanalyticsbridge, report_answer_result)
QW_EVENT1(chatanalyticsbridge, report_first_token)
QW_EVENT1(chatanalyticsbridge, report_send_clicked)
QW_EVENT1(chatanalyticsbridge, report_send_result)
QW_EVENT1(chatanalyticsbridge, report_stop_clicked)
QW_EVENT2(chatanalyticsbridge, artifact_all_entry_clicked)
QW_EVENT2(chatanalyticsbridge, attachment_removed)
QW_EVENT2(chatanalyticsbridge, more_menu_action_clicked)
QW_EVENT2(chatanalyticsbridge, permission_result)
QW_EVENT2(chatanalyticsbridge, report_chat_delete_result)

/* The settings screens' analytics over the same event source (SettingsAnalyticsBridge): their events are
 * taken and dropped like the chat screens'; an event that answers whether it went out answers no. */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(void *source, RustBuffer consent, RustCallStatus *st)
{
    (void)st;
    rb_release(consent);
    obj_release(source);
    return obj_new(sizeof(QwObj), "SettingsAnalyticsBridge", NULL);
}
QW_EVENT0(settingsanalyticsbridge, shutdown)
QW_EVENT0(settingsanalyticsbridge, about_clicked)
QW_EVENT0(settingsanalyticsbridge, privacy_page_closed)
QW_EVENT0(settingsanalyticsbridge, profile_edit_clicked)
QW_EVENT0(settingsanalyticsbridge, profile_page_closed)
QW_EVENT1(settingsanalyticsbridge, profile_organization_clicked)

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(void *p, int8_t confirmed, RustCallStatus *st)
{
    (void)st;
    (void)confirmed;
    event_dropped(p, 0, NULL);
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(void *p, RustBuffer kind, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 1, &kind);
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(void *p, RustBuffer state, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 1, &state);
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(void *p, RustBuffer from, RustBuffer to,
                                                                                          RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 2, (RustBuffer[]){from, to});
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(void *p, RustBuffer type, RustBuffer status,
                                                                                      int8_t cliff, RustCallStatus *st)
{
    (void)st;
    (void)cliff;
    event_dropped(p, 2, (RustBuffer[]){type, status});
    return 0;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(void *p, RustBuffer a, RustBuffer b, RustBuffer c,
                                                                         RustBuffer d, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 4, (RustBuffer[]){a, b, c, d});
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(void *p, RustBuffer a, RustBuffer b,
                                                                               RustBuffer c, RustBuffer d, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 4, (RustBuffer[]){a, b, c, d});
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(void *p, RustBuffer a, RustBuffer b,
                                                                                     RustBuffer c, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 3, (RustBuffer[]){a, b, c});
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(void *p, int32_t count, RustBuffer a,
                                                                                    RustCallStatus *st)
{
    (void)st;
    (void)count;
    event_dropped(p, 1, &a);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(void *p, RustBuffer a, RustBuffer b,
                                                                                int32_t count, RustBuffer c, RustBuffer d,
                                                                                RustCallStatus *st)
{
    (void)st;
    (void)count;
    event_dropped(p, 4, (RustBuffer[]){a, b, c, d});
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(void *p, RustBuffer a, int8_t empty, RustBuffer b,
                                                                           RustBuffer c, RustCallStatus *st)
{
    (void)st;
    (void)empty;
    event_dropped(p, 3, (RustBuffer[]){a, b, c});
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(void *p, RustBuffer a, int32_t chars,
                                                                             RustCallStatus *st)
{
    (void)st;
    (void)chars;
    event_dropped(p, 1, &a);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(void *p, int8_t changed, RustBuffer a,
                                                                            RustCallStatus *st)
{
    (void)st;
    (void)changed;
    event_dropped(p, 1, &a);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(void *p, RustBuffer a, RustBuffer b,
                                                                                         RustBuffer c, RustBuffer d,
                                                                                         int64_t size, RustBuffer e,
                                                                                         RustCallStatus *st)
{
    (void)st;
    (void)size;
    event_dropped(p, 5, (RustBuffer[]){a, b, c, d, e});
}

/* Exposure events answer whether they were counted: with no service, never. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(void *p, RustBuffer a, RustBuffer b,
                                                                                 RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 2, (RustBuffer[]){a, b});
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(void *p, RustBuffer a, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 1, &a);
    return 0;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(void *p, RustCallStatus *st)
{
    (void)st;
    event_dropped(p, 0, NULL);
    return 0;
}

/* ------------------------------------------------------------------ home recommendations */

/* The home page's recommendations: no recommendation service stands behind the stand-in, so the
 * bridge holds none (no tags, nothing expanded, not closed) and never changes; what the page does
 * with its tags and prompts finds none of them. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_home_recommendations(void *p, void *analytics)
{
    obj_release(analytics);
    obj_release(p);
    return fut_done_ptr(obj_new(sizeof(QwObj), "HomeRecommendationsBridge", NULL));
}

/* HomeRecommendationsViewState(tags, expanded tag?, expanded prompts, closed) */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    w_i32(&w, 0);
    w_none(&w);
    w_i32(&w, 0);
    w_bool(&w, 0);
    obj_release(p);
    return w_finish(&w);
}

typedef struct {
    QwObj base;
    uint64_t listener; /* HomeRecommendationsListener callback handle, or QW_NO_HANDLE once shut down */
    pthread_mutex_t mu;
} RecommendationsSub;

static void recommendations_sub_shutdown(RecommendationsSub *sub)
{
    pthread_mutex_lock(&sub->mu);
    uint64_t old = sub->listener;
    sub->listener = QW_NO_HANDLE;
    pthread_mutex_unlock(&sub->mu);
    cb_free(VT_homerecommendationslistener, old);
}

static void recommendations_sub_drop(QwObj *o) { recommendations_sub_shutdown((RecommendationsSub *)o); }

/* subscribe(listener): the view never changes, so the listener is kept until the subscription ends and never told. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(void *p, uint64_t listener, RustCallStatus *st)
{
    RecommendationsSub *sub = obj_new(sizeof *sub, "HomeRecommendationsSubscription", recommendations_sub_drop);
    (void)st;
    pthread_mutex_init(&sub->mu, NULL);
    sub->listener = listener;
    obj_release(p);
    return sub;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    recommendations_sub_shutdown(p);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(void *p, int8_t visible, RustCallStatus *st)
{
    (void)st;
    (void)visible;
    obj_release(p);
}

QW_EVENT0(homerecommendationsbridge, collapse)
QW_EVENT1(homerecommendationsbridge, expand_tag)
QW_EVENT1(homerecommendationsbridge, tag_visible)
QW_EVENT1(homerecommendationsbridge, tag_hidden)
QW_EVENT2(homerecommendationsbridge, select_prompt)
QW_EVENT2(homerecommendationsbridge, prompt_visible)
QW_EVENT2(homerecommendationsbridge, prompt_hidden)

QW_EXPORT void uniffi_qw_ffi_fn_method_session_set_conversation_storage(void *p, void *storage, RustCallStatus *st)
{
    Session *s = p;
    (void)st;
    pthread_mutex_lock(&s->mu);
    Kv *old = s->conversation_storage;
    s->conversation_storage = storage;
    pthread_mutex_unlock(&s->mu);
    obj_release(old);
    obj_release(p);
}

Kv *session_conversation_storage(Session *s)
{
    pthread_mutex_lock(&s->mu);
    Kv *kv = obj_clone(s->conversation_storage);
    pthread_mutex_unlock(&s->mu);
    return kv;
}

/* Marks a conversation as the one on screen (or no longer); returns whether that changed. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_session_set_displayed_conversation(void *p, RustBuffer id_buf, int8_t displayed,
                                                                           RustCallStatus *st)
{
    Session *s = p;
    char *id = take_str(id_buf);
    int8_t changed = 0;
    (void)st;
    pthread_mutex_lock(&s->mu);
    if (displayed) {
        changed = !s->displayed || strcmp(s->displayed, id) != 0;
        free(s->displayed);
        s->displayed = id;
        id = NULL;
    } else if (s->displayed && strcmp(s->displayed, id) == 0) {
        free(s->displayed);
        s->displayed = NULL;
        changed = 1;
    }
    pthread_mutex_unlock(&s->mu);
    free(id);
    obj_release(p);
    return changed;
}

/* ContinuationResult: kind, recovery directive?, failure?, cooldown seconds? */
static RustBuffer continuation_result(int kind, int directive, int cooldown)
{
    Wr w = {0};
    w_i32(&w, kind);
    if (directive) {
        w_some(&w);
        w_i32(&w, directive);
    } else {
        w_none(&w);
    }
    w_none(&w);
    if (cooldown) {
        w_some(&w);
        w_i32(&w, cooldown);
    } else {
        w_none(&w);
    }
    return w_finish(&w);
}

static uint64_t failure_future(int variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

static int read_phone(RustBuffer b, char **cc, char **number)
{
    Rd r = rd_of(b);
    *cc = r_str(&r);
    *number = r_str(&r);
    return r.bad ? -1 : 0;
}

/* PhoneNumber(country code, national number) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_send_formal_phone_code(void *p, RustBuffer phone)
{
    char *cc, *number;
    int rc = read_phone(phone, &cc, &number);
    rb_release(phone);
    rc = rc ? SF_INVALID_INPUT : send_code(p, cc, number);
    obj_release(p);
    if (rc) return failure_future(rc);
    return fut_done_buf(continuation_result(LT_VERIFICATION_CODE_SENT, 0, PHONE_CODE_COOLDOWN_SECONDS));
}

/* PhoneVerificationInput(phone, code) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(void *p, RustBuffer input)
{
    Session *s = p;
    Rd r = rd_of(input);
    char *cc = r_str(&r), *number = r_str(&r), *code = r_str(&r);
    int rc = r.bad ? SF_INVALID_INPUT : 0;
    rb_release(input);
    if (!rc) {
        pthread_mutex_lock(&s->mu);
        int same = s->code_sent && s->phone_number && strcmp(s->phone_number, number) == 0;
        pthread_mutex_unlock(&s->mu);
        rc = same ? verify_code(s, code) : SF_INVALID_INPUT;
    }
    free(cc);
    free(number);
    free(code);
    obj_release(p);
    if (rc) return failure_future(rc);
    return fut_done_buf(continuation_result(LT_AUTHENTICATED, 0, 0));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_restore_formal_login(void *p)
{
    int in = session_signed_in(p, NULL);
    obj_release(p);
    return fut_done_buf(continuation_result(in ? LT_AUTHENTICATED : LT_SIGNED_OUT, 0, 0));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(void *p)
{
    int in = session_signed_in(p, NULL);
    obj_release(p);
    if (!in) return failure_future(SF_UNAUTHENTICATED);
    return fut_done_buf(continuation_result(LT_AUTHENTICATED, 0, 0));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_logout_formal_login(void *p)
{
    sign_out(p);
    obj_release(p);
    return fut_done_buf(continuation_result(LT_SIGNED_OUT, 0, 0));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_logout(void *p)
{
    sign_out(p);
    obj_release(p);
    return fut_done_void();
}

/* ------------------------------------------------------------------ login flow */

typedef struct {
    QwObj base;
    Session *session;
    uint64_t recent_workspaces; /* RecentWorkspaceStore callback handle (the login config) */
    pthread_mutex_t mu;
    uint64_t analytics; /* UserBehaviorReporter callback handle, QW_NO_HANDLE until attached */
} LoginFlow;

static void login_flow_drop(QwObj *o)
{
    LoginFlow *f = (LoginFlow *)o;
    cb_free(VT_recentworkspacestore, f->recent_workspaces);
    cb_free(VT_userbehaviorreporter, f->analytics);
    pthread_mutex_destroy(&f->mu);
    obj_release(f->session);
}

/* Signing in with DingTalk asks DingTalk's authorization service, which is not behind this
 * stand-in: the sign-in fails as that service being unavailable (ThirdPartyAuthenticationFailure). */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_login_with_dingtalk(void *p)
{
    Wr w = {0};
    obj_release(p);
    w_i32(&w, TPA_SERVICE_UNAVAILABLE);
    return fut_done_error(w_finish(&w));
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_login_flow(void *p, uint64_t config, RustCallStatus *st)
{
    LoginFlow *f = obj_new(sizeof *f, "LoginFlowBridge", login_flow_drop);
    (void)st;
    f->session = p; /* takes over the reference this call was given */
    f->recent_workspaces = config;
    f->analytics = QW_NO_HANDLE;
    pthread_mutex_init(&f->mu, NULL);
    return f;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_loginflowbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_loginflowbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

#define FLOW_SESSION(p) (((LoginFlow *)(p))->session)

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = login_snapshot_buf(FLOW_SESSION(p));
    obj_release(p);
    return b;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = startup_snapshot_buf(FLOW_SESSION(p));
    obj_release(p);
    return b;
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(void *p)
{
    RustBuffer b = startup_snapshot_buf(FLOW_SESSION(p));
    obj_release(p);
    return fut_done_buf(b);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_restore(void *p)
{
    Session *s = FLOW_SESSION(p);
    storage_load(s);
    RustBuffer b = login_snapshot_buf(s);
    obj_release(p);
    return fut_done_buf(b);
}

static void startup_sub_drop(QwObj *o)
{
    StartupSub *sub = (StartupSub *)o;
    cb_free(VT_loginstartuplistener, sub->listener);
    obj_release(sub->session);
}

static void startup_sub_stop(StartupSub *sub)
{
    Session *s = sub->session;
    int was = 0;
    pthread_mutex_lock(&s->mu);
    for (StartupSub **pp = &s->startup_subs; *pp; pp = &(*pp)->next) {
        if (*pp == sub) {
            *pp = sub->next;
            was = 1;
            break;
        }
    }
    sub->active = 0;
    pthread_mutex_unlock(&s->mu);
    if (was) obj_release(sub); /* the session's list held one reference */
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(void *p, uint64_t listener)
{
    Session *s = FLOW_SESSION(p);
    StartupSub *sub = obj_new(sizeof *sub, "LoginStartupSubscription", startup_sub_drop);
    sub->session = obj_clone(s);
    sub->listener = listener;
    sub->active = 1;
    pthread_mutex_lock(&s->mu);
    sub->next = s->startup_subs;
    s->startup_subs = obj_clone(sub);
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    return fut_done_ptr(sub);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_loginstartupsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_loginstartupsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    startup_sub_stop(p);
    obj_release(p);
}

/* Attaches the automatic diagnostics to the login flow; the stand-in accepts them. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(void *p, void *diagnostics, RustCallStatus *st)
{
    (void)st;
    obj_release(diagnostics);
    obj_release(p);
    return 1;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(void *p, uint64_t handle, RustBuffer message,
                                                                         RustCallStatus *st)
{
    (void)st;
    (void)handle;
    rb_release(message);
    obj_release(p);
}

/* A step of the flow answers with the flow's snapshot, its failure (rc, a SessionFailure wire value)
 * as the snapshot's operation failure: the flow's calls declare no error. */
static uint64_t flow_result(void *p, int rc)
{
    Session *s = FLOW_SESSION(p);
    if (rc) {
        pthread_mutex_lock(&s->mu);
        if (!s->failure_kind) s->failure_kind = LFK_INVALID_INPUT;
        pthread_mutex_unlock(&s->mu);
    }
    RustBuffer b = login_snapshot_buf(s);
    obj_release(p);
    return fut_done_buf(b);
}

/* The phone number as typed and normalised by the app (a mainland number) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(void *p, RustBuffer input)
{
    int rc = send_code(FLOW_SESSION(p), qw_strdup("86"), take_str(input));
    return flow_result(p, rc);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(void *p)
{
    Session *s = FLOW_SESSION(p);
    pthread_mutex_lock(&s->mu);
    char *cc = s->phone_cc ? qw_strdup(s->phone_cc) : NULL;
    char *number = s->phone_number ? qw_strdup(s->phone_number) : NULL;
    pthread_mutex_unlock(&s->mu);
    int rc = number ? send_code(s, cc, number) : (free(cc), SF_INVALID_INPUT);
    return flow_result(p, rc);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(void *p)
{
    return flow_result(p, 0);
}

/* The verification code of the current challenge */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(void *p, RustBuffer input)
{
    char *code = take_str(input);
    int rc = verify_code(FLOW_SESSION(p), code);
    free(code);
    return flow_result(p, rc);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(void *p, RustBuffer challenge, RustBuffer input)
{
    rb_release(challenge);
    return uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(p, input);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(void *p)
{
    Session *s = FLOW_SESSION(p);
    pthread_mutex_lock(&s->mu);
    s->code_sent = 0;
    s->failure_kind = 0;
    pthread_mutex_unlock(&s->mu);
    session_changed(s);
    return flow_result(p, 0);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(void *p, RustCallStatus *st)
{
    Session *s = FLOW_SESSION(p);
    (void)st;
    pthread_mutex_lock(&s->mu);
    s->code_sent = 0;
    s->failure_kind = 0;
    pthread_mutex_unlock(&s->mu);
    RustBuffer b = login_snapshot_buf(s);
    obj_release(p);
    return b;
}

/* The identity steps that follow a sign-in (binding a phone to a DingTalk account, pending
 * identities, workspace selection and seats, personal account creation, Apple sign-in) are the
 * account service's. Nobody is signed in here, so there is no binding, identity, workspace or seat
 * to act on: a step that would ask the service fails in the snapshot as the service unavailable, a
 * choice among the (empty) choices as invalid input, and closing or dismissing leaves the state. */
static void flow_fail(void *p, int kind)
{
    Session *s = FLOW_SESSION(p);
    pthread_mutex_lock(&s->mu);
    s->failure_kind = kind;
    pthread_mutex_unlock(&s->mu);
    session_changed(s);
}

static uint64_t flow_unserved(void *p)
{
    flow_fail(p, LFK_SERVICE_UNAVAILABLE);
    return flow_result(p, 0);
}

static RustBuffer flow_snapshot(void *p)
{
    RustBuffer b = login_snapshot_buf(FLOW_SESSION(p));
    obj_release(p);
    return b;
}

/* enter_phone_binding(DingTalk account cipher, its iv?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(void *p, RustBuffer cipher, RustBuffer iv)
{
    rb_release(cipher);
    rb_release(iv);
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(void *p, RustBuffer phone)
{
    rb_release(phone);
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(void *p, RustBuffer cipher, RustBuffer iv)
{
    rb_release(cipher);
    rb_release(iv);
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(void *p, RustBuffer code)
{
    rb_release(code);
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(void *p) { return flow_unserved(p); }

/* begin_workspace_selection(phone cipher, its iv?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(void *p, RustBuffer cipher, RustBuffer iv)
{
    rb_release(cipher);
    rb_release(iv);
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(void *p) { return flow_unserved(p); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(void *p)
{
    return flow_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(void *p) { return flow_result(p, 0); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(void *p) { return flow_result(p, 0); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(void *p) { return flow_result(p, 0); }

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(void *p) { return flow_result(p, 0); }

/* Closing the phone verification leaves the code step, as restarting the login does; the service's
 * acknowledgement comes back later, as from its servers (the login screen leaves the code step meanwhile). */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(void *p)
{
    Session *s = FLOW_SESSION(p);
    pthread_mutex_lock(&s->mu);
    s->code_sent = 0;
    s->failure_kind = 0;
    pthread_mutex_unlock(&s->mu);
    session_changed(s);
    RustBuffer b = login_snapshot_buf(s);
    obj_release(p);
    return fut_later_buf(b);
}

/* The workspace administration link (String?) comes from the workspace service: SettingsFailure. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(void *p)
{
    Wr w = {0};
    int in = session_signed_in(FLOW_SESSION(p), NULL);
    obj_release(p);
    w_i32(&w, in ? 10 /* ServiceUnavailable */ : 2 /* Unauthenticated */);
    return fut_done_error(w_finish(&w));
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(void *p, RustCallStatus *st)
{
    (void)st;
    return flow_snapshot(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(void *p, RustCallStatus *st)
{
    (void)st;
    return flow_snapshot(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(void *p, RustCallStatus *st)
{
    (void)st;
    flow_fail(p, LFK_SERVICE_UNAVAILABLE);
    return flow_snapshot(p);
}

/* select_pending_identity / select_pending_member / select_workspace(id): none is among no choices. */
static RustBuffer flow_select(void *p, RustBuffer id)
{
    rb_release(id);
    flow_fail(p, LFK_INVALID_INPUT);
    return flow_snapshot(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(void *p, RustBuffer id, RustCallStatus *st)
{
    (void)st;
    return flow_select(p, id);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(void *p, RustBuffer id, RustCallStatus *st)
{
    (void)st;
    return flow_select(p, id);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(void *p, RustBuffer id, RustCallStatus *st)
{
    (void)st;
    return flow_select(p, id);
}

/* Apple sign-in: no authorization request begins (Option<u64> none), and the flow shows the service
 * unavailable; an answer to a request never begun changes nothing. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(void *p, RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    flow_fail(p, LFK_SERVICE_UNAVAILABLE);
    obj_release(p);
    w_none(&w);
    return w_finish(&w);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(void *p, uint64_t request, RustBuffer answer,
                                                                                  RustCallStatus *st)
{
    (void)st;
    (void)request;
    rb_release(answer);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(void *p, uint64_t request, RustBuffer status,
                                                                          int8_t recovered, RustCallStatus *st)
{
    (void)st;
    (void)request;
    (void)recovered;
    rb_release(status);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(void *p, uint64_t seed, RustCallStatus *st)
{
    (void)st;
    (void)seed;
    obj_release(p);
}

/* Keeps the flow's user behaviour reporter (the latest one) until the flow is freed. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(void *p, uint64_t reporter,
                                                                                       RustCallStatus *st)
{
    LoginFlow *f = p;
    (void)st;
    pthread_mutex_lock(&f->mu);
    uint64_t old = f->analytics;
    f->analytics = reporter;
    pthread_mutex_unlock(&f->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
    return 1;
}

/* ------------------------------------------------------------------ language preferences */

/* AppLanguage: ZH_CN 1, EN_US 2 */
static const char *language_tag(int lang) { return lang == 1 ? "zh-CN" : "en-US"; }

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    uint64_t store; /* LanguageStore callback handle */
    uint64_t analytics; /* UserBehaviorReporter callback handle, QW_NO_HANDLE until installed */
    int current;
    int synced;
    char *account;
    Session *session; /* the session it was made for */
} LangPrefs;

static void lang_drop(QwObj *o)
{
    LangPrefs *l = (LangPrefs *)o;
    obj_release(l->session);
    cb_free(VT_languagestore, l->store);
    cb_free(VT_userbehaviorreporter, l->analytics);
    free(l->account);
    pthread_mutex_destroy(&l->mu);
}

/* Calls a LanguageStore method returning Optional<...>; returns the AppLanguage found or 0. */
static int lang_store_load(LangPrefs *l, int slot, const char *user)
{
    RustBuffer out = rb_empty();
    RustCallStatus st = {0, {0, 0, NULL}};
    void *fn = vt_slot(VT_languagestore, slot);
    if (!fn) return 0;
    if (user) ((CbBufBuf)fn)(l->store, str_buf(user), &out, &st);
    else ((CbBuf)fn)(l->store, &out, &st);
    if (st.code) {
        rb_release(st.error_buf);
        return 0;
    }
    Rd r = rd_of(out);
    int lang = (out.len && r_i8(&r)) ? r_i32(&r) : 0;
    rb_release(out);
    return (lang == 1 || lang == 2) ? lang : 0;
}

static void lang_store_save_device(LangPrefs *l, int lang)
{
    Wr w = {0};
    w_i32(&w, lang);
    cb_call_buf(VT_languagestore, 1, l->store, w_finish(&w));
}

/* AccountLanguageRecord: language, tag */
static void lang_store_save_account(LangPrefs *l, const char *user, int lang)
{
    CbVoidBuf2 fn = (CbVoidBuf2)vt_slot(VT_languagestore, 3);
    RustCallStatus st = {0, {0, 0, NULL}};
    uint64_t unused = 0;
    if (!fn) return;
    Wr w = {0};
    w_i32(&w, lang);
    w_str(&w, language_tag(lang));
    fn(l->store, str_buf(user), w_finish(&w), &unused, &st);
    if (st.code) rb_release(st.error_buf);
}

/* SessionResult: language, tag, synced */
static RustBuffer lang_result(LangPrefs *l)
{
    Wr w = {0};
    pthread_mutex_lock(&l->mu);
    w_i32(&w, l->current);
    w_str(&w, language_tag(l->current));
    w_bool(&w, l->synced);
    pthread_mutex_unlock(&l->mu);
    return w_finish(&w);
}

/* An Optional<AppLanguage> argument: the language, or 0 when absent. Frees the buffer. */
static int take_opt_language(RustBuffer b)
{
    Rd r = rd_of(b);
    int lang = (b.len && r_i8(&r)) ? r_i32(&r) : 0;
    rb_release(b);
    return (lang == 1 || lang == 2) ? lang : 0;
}

/* language_preferences(store, profile preference?, account preference?, system language tag): the
 * language stored on the device wins, then the account's, then the profile's, then the system's. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_language_preferences(void *p, uint64_t store, RustBuffer profile_buf,
                                                                     RustBuffer account_buf, RustBuffer locale_buf,
                                                                     RustCallStatus *st)
{
    LangPrefs *l = obj_new(sizeof *l, "LanguagePreferencesBridge", lang_drop);
    (void)st;
    pthread_mutex_init(&l->mu, NULL);
    l->store = store;
    l->analytics = QW_NO_HANDLE;
    int profile = take_opt_language(profile_buf);
    int account = take_opt_language(account_buf);
    char *locale = take_str(locale_buf);
    int stored = lang_store_load(l, 0, NULL);
    l->current = stored     ? stored
                 : account  ? account
                 : profile  ? profile
                 : strncmp(locale, "zh", 2) == 0 ? 1 : 2;
    l->synced = stored != 0;
    free(locale);
    l->session = p;
    return l;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_languagepreferencesbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_languagepreferencesbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = lang_result(p);
    obj_release(p);
    return b;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(void *p, RustCallStatus *st)
{
    LangPrefs *l = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&l->mu);
    w_i32(&w, l->current);
    pthread_mutex_unlock(&l->mu);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(void *p, uint64_t analytics,
                                                                                  RustCallStatus *st)
{
    LangPrefs *l = p;
    (void)st;
    pthread_mutex_lock(&l->mu);
    uint64_t old = l->analytics;
    l->analytics = analytics;
    pthread_mutex_unlock(&l->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
}

/* select(language, analytics source?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(void *p, RustBuffer lang_buf, RustBuffer source)
{
    LangPrefs *l = p;
    Rd r = rd_of(lang_buf);
    int lang = r_i32(&r);
    rb_release(lang_buf);
    rb_release(source);
    if (lang != 1 && lang != 2) {
        obj_release(p);
        return failure_future(1);
    }
    lang_store_save_device(l, lang);
    pthread_mutex_lock(&l->mu);
    l->current = lang;
    l->synced = 1;
    char *account = l->account ? qw_strdup(l->account) : NULL;
    pthread_mutex_unlock(&l->mu);
    if (account) lang_store_save_account(l, account, lang);
    free(account);
    RustBuffer b = lang_result(l);
    obj_release(p);
    return fut_done_buf(b);
}

/* Binds an account: its stored language wins, else the one asked for, else the current one. */
static RustBuffer lang_bind(LangPrefs *l, RustBuffer user_buf, RustBuffer requested_buf, uint64_t observer)
{
    char *user = take_str(user_buf);
    Rd r = rd_of(requested_buf);
    int requested = (requested_buf.len && r_i8(&r)) ? r_i32(&r) : 0;
    rb_release(requested_buf);
    int stored = lang_store_load(l, 2, user);
    pthread_mutex_lock(&l->mu);
    int lang = stored ? stored : (requested == 1 || requested == 2) ? requested : l->current;
    l->current = lang;
    l->synced = 1;
    free(l->account);
    l->account = qw_strdup(user);
    pthread_mutex_unlock(&l->mu);
    if (!stored) lang_store_save_account(l, user, lang);
    if (observer != QW_NO_HANDLE) { /* the local confirmation: language, tag */
        Wr w = {0};
        w_i32(&w, lang);
        w_str(&w, language_tag(lang));
        cb_call_buf(VT_languagelocalupdateobserver, 0, observer, w_finish(&w));
        cb_free(VT_languagelocalupdateobserver, observer);
    }
    /* the account signed in by a code has its language now: its home is confirmed */
    Session *s = l->session;
    pthread_mutex_lock(&s->mu);
    int confirmed = s->signed_in && s->home_pending && s->account_id && strcmp(s->account_id, user) == 0;
    if (confirmed) s->home_pending = 0;
    pthread_mutex_unlock(&s->mu);
    if (confirmed) session_changed(s);
    free(user);
    return lang_result(l);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(void *p, RustBuffer user, RustBuffer requested)
{
    RustBuffer b = lang_bind(p, user, requested, QW_NO_HANDLE);
    obj_release(p);
    return fut_done_buf(b);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(void *p, RustBuffer user,
                                                                                  RustBuffer requested)
{
    return uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(p, user, requested);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(void *p, RustBuffer user,
                                                                                           RustBuffer requested,
                                                                                           uint64_t observer)
{
    RustBuffer b = lang_bind(p, user, requested, observer);
    obj_release(p);
    return fut_done_buf(b);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(void *p, RustBuffer user,
                                                                                                   RustBuffer requested,
                                                                                                   uint64_t observer)
{
    return uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(p, user, requested, observer);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(void *p)
{
    LangPrefs *l = p;
    pthread_mutex_lock(&l->mu);
    free(l->account);
    l->account = NULL;
    pthread_mutex_unlock(&l->mu);
    obj_release(p);
    return fut_done_void();
}

/* Forgets the account's language (slot 4: deleteAccountLanguage) and returns the device's. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(void *p, RustBuffer user_buf)
{
    LangPrefs *l = p;
    char *user = take_str(user_buf);
    CbVoidBuf fn = (CbVoidBuf)vt_slot(VT_languagestore, 4);
    if (fn) {
        RustCallStatus st = {0, {0, 0, NULL}};
        uint64_t unused = 0;
        fn(l->store, str_buf(user), &unused, &st);
        if (st.code) rb_release(st.error_buf);
    }
    int device = lang_store_load(l, 0, NULL);
    pthread_mutex_lock(&l->mu);
    if (device) l->current = device;
    free(l->account);
    l->account = NULL;
    pthread_mutex_unlock(&l->mu);
    free(user);
    RustBuffer b = lang_result(l);
    obj_release(p);
    return fut_done_buf(b);
}

/* ------------------------------------------------------------------ startup recovery */

/* Recovery at start runs one step, restoring the stored session, and settles on the result.
 * State (StartupRecoveryState2, FfiConverterTypeStartupRecoveryState's tags): Checking 1,
 * Running(operation) 2, RetryAvailable(reason) 3, Idle 4, Ready 5, LoginBlocked(reason) 6.
 * An operation is (id, StartupRecoveryAction). */
enum { REC_RUNNING = 2, REC_RETRY_AVAILABLE = 3, REC_IDLE = 4, REC_READY = 5 };
enum { ACTION_RESTORE = 1 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    int state;
    int reason;        /* StartupRecoveryFailure while RetryAvailable */
    int64_t operation; /* id of the running operation */
} Recovery;

static void recovery_drop(QwObj *o)
{
    pthread_mutex_destroy(&((Recovery *)o)->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new(RustCallStatus *st)
{
    Recovery *r = obj_new(sizeof *r, "StartupRecoveryBridge", recovery_drop);
    (void)st;
    pthread_mutex_init(&r->mu, NULL);
    r->state = REC_IDLE;
    return r;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_startuprecoverybridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_startuprecoverybridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(void *p, RustCallStatus *st)
{
    Recovery *r = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&r->mu);
    w_i32(&w, r->state);
    if (r->state == REC_RUNNING) {
        w_i64(&w, r->operation);
        w_i32(&w, ACTION_RESTORE);
    } else if (r->state == REC_RETRY_AVAILABLE) {
        w_i32(&w, r->reason);
    }
    pthread_mutex_unlock(&r->mu);
    obj_release(p);
    return w_finish(&w);
}

/* Starts the restore step unless one runs or recovery is over; Optional<operation>. */
static RustBuffer recovery_begin(Recovery *r, int from_state)
{
    Wr w = {0};
    pthread_mutex_lock(&r->mu);
    if (r->state == from_state) {
        r->state = REC_RUNNING;
        r->operation++;
        w_some(&w);
        w_i64(&w, r->operation);
        w_i32(&w, ACTION_RESTORE);
    } else {
        w_none(&w);
    }
    pthread_mutex_unlock(&r->mu);
    return w_finish(&w);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_startuprecoverybridge_start(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = recovery_begin(p, REC_IDLE);
    obj_release(p);
    return b;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = recovery_begin(p, REC_RETRY_AVAILABLE);
    obj_release(p);
    return b;
}

/* complete(operation, result): result Running 1, Done 2, Pending 3, Failed(reason) 4.
 * Returns the next operation, which the stand-in never needs: Optional<operation> = None. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(void *p, RustBuffer operation, RustBuffer result,
                                                                           RustCallStatus *st)
{
    Recovery *r = p;
    Rd ro = rd_of(operation), rr = rd_of(result);
    int64_t id = r_i64(&ro);
    int32_t outcome = r_i32(&rr);
    int32_t reason = outcome == 4 ? r_i32(&rr) : 0;
    (void)st;
    rb_release(operation);
    rb_release(result);
    pthread_mutex_lock(&r->mu);
    if (r->state == REC_RUNNING && id == r->operation) {
        if (outcome == 4) {
            r->state = REC_RETRY_AVAILABLE;
            r->reason = reason >= 1 && reason <= 3 ? reason : 3;
        } else {
            r->state = REC_READY;
        }
    }
    pthread_mutex_unlock(&r->mu);
    Wr w = {0};
    w_none(&w);
    obj_release(p);
    return w_finish(&w);
}

/* ------------------------------------------------------------------ phone input */

/* The digits of a typed mainland number: separators and a leading +86 or 0086 dropped, at most 11. */
static char *phone_digits(const char *in)
{
    char *d = malloc(strlen(in) + 1);
    size_t n = 0;
    for (const char *p = in; *p; p++)
        if (isdigit((unsigned char)*p)) d[n++] = *p;
    d[n] = 0;
    const char *s = d;
    if (in[strspn(in, " ")] == '+' && strncmp(s, "86", 2) == 0 && n > 11) s += 2;
    else if (strncmp(s, "0086", 4) == 0 && n > 11) s += 4;
    char *out = qw_printf("%.11s", s);
    free(d);
    return out;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_normalize_phone_input(RustBuffer input, RustCallStatus *st)
{
    char *in = take_str(input);
    char *digits = phone_digits(in);
    (void)st;
    RustBuffer b = str_val(digits);
    free(in);
    free(digits);
    return b;
}

/* A mainland mobile number: 11 digits starting with 1. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_func_is_submittable_phone(RustBuffer input, RustCallStatus *st)
{
    char *in = take_str(input);
    size_t n = strlen(in);
    int8_t ok = n == 11 && in[0] == '1';
    (void)st;
    for (size_t i = 0; ok && i < n; i++) ok = isdigit((unsigned char)in[i]) != 0;
    free(in);
    return ok;
}

/* Groups the digits 3-4-4 with spaces: "13800138000" reads "138 0013 8000". */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_group_phone_3_4_4(RustBuffer input, RustCallStatus *st)
{
    char *in = take_str(input);
    char *digits = phone_digits(in);
    Wr w = {0};
    (void)st;
    for (size_t i = 0; digits[i]; i++) {
        if (i == 3 || i == 7) w_bytes(&w, " ", 1);
        w_bytes(&w, digits + i, 1);
    }
    w_bytes(&w, "", 1);
    RustBuffer grouped = w_finish(&w);
    RustBuffer b = str_val((const char *)grouped.data);
    rb_release(grouped);
    free(in);
    free(digits);
    return b;
}

/* application_data_loading_policy() -> DataLoadingPolicy (enum tag, 1-based). The stand-in keeps the session's
 * data in files on this machine, so sessions load that local copy first and then refresh: LOCAL_THEN_REFRESH. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_application_data_loading_policy(RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    w_i32(&w, 2);
    return w_finish(&w);
}
