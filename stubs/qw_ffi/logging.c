/*
 * qw_ffi stand-in: logging, automatic diagnostics, performance monitoring and the analytics
 * account reporting.
 *
 * Log entries written by the app (write_log) are filtered by the level given at initialisation
 * and handed to the app's LogSink as (level, target, message). Automatic diagnostics keep an
 * event file under the working root the app hands in. The performance reporter registered by
 * the app receives the timings the chat stand-in measures. The analytics account reporter the app
 * installs is told the account (always anonymous), and the account submissions and resets go to the
 * app's SDK senders.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* LoggingInitializationFailure: DiagnosticFileUnavailable, AlreadyInitialized, InvalidUtcOffset */
enum { LOGGING_DIAGNOSTIC_FILE_UNAVAILABLE = 1, LOGGING_ALREADY_INITIALIZED = 2 };

typedef struct {
    QwObj base;
    int active;
} Logging;

static pthread_mutex_t g_log_mu = PTHREAD_MUTEX_INITIALIZER;
static Logging *g_logging;      /* the live logging owner, if any */
static int32_t g_log_min = 1;   /* LogLevel wire value: TRACE 1 .. ERROR 5 */

/* A callback handle the library calls from any thread (the log sink, the performance reporter). A
 * handle replaced while calls to it are still running is handed back to the bindings only once
 * the last of them returns, so no call reaches a handle the bindings have already dropped. */
typedef struct {
    int vt;
    uint64_t handle;
    int calls;            /* calls running, through this or an earlier handle */
    uint64_t retired[8];  /* earlier handles waiting for those calls to return */
    int nretired;
} SharedCb;

static SharedCb g_log_sink = {VT_logsink, QW_NO_HANDLE, 0, {0}, 0};
static SharedCb g_perf_reporter = {VT_performancereporter, QW_NO_HANDLE, 0, {0}, 0};

/* Replaces the handle (caller holds g_log_mu); returns a handle to hand back now, or QW_NO_HANDLE. */
static uint64_t shared_replace_locked(SharedCb *cb, uint64_t handle)
{
    uint64_t old = cb->handle;
    cb->handle = handle;
    if (old == handle) return QW_NO_HANDLE;
    if (old == QW_NO_HANDLE || cb->calls == 0 || cb->nretired == 8) return old;
    cb->retired[cb->nretired++] = old;
    return QW_NO_HANDLE;
}

/* The handle for one call (caller holds g_log_mu), counted until shared_done. */
static uint64_t shared_begin_locked(SharedCb *cb)
{
    if (cb->handle != QW_NO_HANDLE) cb->calls++;
    return cb->handle;
}

static void shared_done(SharedCb *cb)
{
    uint64_t back[8];
    int n = 0;
    pthread_mutex_lock(&g_log_mu);
    if (--cb->calls == 0) {
        n = cb->nretired;
        memcpy(back, cb->retired, sizeof back);
        cb->nretired = 0;
    }
    pthread_mutex_unlock(&g_log_mu);
    for (int i = 0; i < n; i++) cb_free(cb->vt, back[i]);
}

static void logging_stop(Logging *l)
{
    uint64_t sink = QW_NO_HANDLE;
    pthread_mutex_lock(&g_log_mu);
    if (l->active) {
        l->active = 0;
        if (g_logging == l) {
            g_logging = NULL;
            sink = shared_replace_locked(&g_log_sink, QW_NO_HANDLE);
        }
    }
    pthread_mutex_unlock(&g_log_mu);
    cb_free(VT_logsink, sink);
}

static void logging_drop(QwObj *o)
{
    logging_stop((Logging *)o);
}

static void *logging_start(uint64_t sink, RustBuffer level, RustCallStatus *st)
{
    Rd r = rd_of(level);
    int32_t min = r_i32(&r);
    rb_release(level);
    pthread_mutex_lock(&g_log_mu);
    if (g_logging) {
        pthread_mutex_unlock(&g_log_mu);
        cb_free(VT_logsink, sink);
        set_error_variant(st, LOGGING_ALREADY_INITIALIZED);
        return NULL;
    }
    Logging *l = obj_new(sizeof *l, "Logging", logging_drop);
    l->active = 1;
    g_logging = l;
    uint64_t old = shared_replace_locked(&g_log_sink, sink);
    g_log_min = (min >= 1 && min <= 5) ? min : 3;
    pthread_mutex_unlock(&g_log_mu);
    cb_free(VT_logsink, old);
    return l;
}

QW_EXPORT void *uniffi_qw_ffi_fn_func_initialize_logging(uint64_t sink, RustBuffer min_level, int16_t flush_threshold_kb,
                                                         RustCallStatus *st)
{
    (void)flush_threshold_kb;
    return logging_start(sink, min_level, st);
}

QW_EXPORT void *uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(uint64_t sink, int8_t debug, RustBuffer min_level,
                                                                          int16_t flush_threshold_kb, RustBuffer device_id,
                                                                          RustBuffer diagnostic_sources, RustCallStatus *st)
{
    (void)debug;
    (void)flush_threshold_kb;
    rb_release(device_id);
    rb_release(diagnostic_sources);
    return logging_start(sink, min_level, st);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_logging(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_logging(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_logging_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    logging_stop(p);
    obj_release(p);
}

/* Hands one line to the app's sink when logging is on and the level passes. */
void qw_log(int32_t level, const char *target, const char *message)
{
    uint64_t sink;
    pthread_mutex_lock(&g_log_mu);
    sink = (g_logging && level >= g_log_min) ? shared_begin_locked(&g_log_sink) : QW_NO_HANDLE;
    pthread_mutex_unlock(&g_log_mu);
    if (sink == QW_NO_HANDLE) return;
    Wr w = {0};
    w_i32(&w, level);
    w_str(&w, target);
    w_str(&w, message);
    cb_call_buf(VT_logsink, 0, sink, w_finish(&w));
    shared_done(&g_log_sink);
}

/* LogEntry: level, message, target, fields, language, source location. */
QW_EXPORT void uniffi_qw_ffi_fn_func_write_log(RustBuffer entry, RustCallStatus *st)
{
    Rd r = rd_of(entry);
    int32_t level = r_i32(&r);
    char *message = r_str(&r);
    char *target = r_str(&r);
    (void)st;
    if (!r.bad) qw_log(level, target, message);
    free(message);
    free(target);
    rb_release(entry);
}

QW_EXPORT void uniffi_qw_ffi_fn_func_install_performance_monitoring(uint64_t reporter, RustCallStatus *st)
{
    (void)st;
    pthread_mutex_lock(&g_log_mu);
    uint64_t old = shared_replace_locked(&g_perf_reporter, reporter);
    pthread_mutex_unlock(&g_log_mu);
    cb_free(VT_performancereporter, old);
}

/* Reports one PerformanceAlarm (module, monitor point, success, error code?, error message?) to the
 * installed performance reporter. */
void qw_report_performance(const char *module, const char *monitor_point, int success, const char *error_code,
                           const char *error_msg)
{
    uint64_t reporter;
    pthread_mutex_lock(&g_log_mu);
    reporter = shared_begin_locked(&g_perf_reporter);
    pthread_mutex_unlock(&g_log_mu);
    if (reporter == QW_NO_HANDLE) return;
    Wr w = {0};
    w_str(&w, module);
    w_str(&w, monitor_point);
    w_bool(&w, success);
    w_opt_str(&w, error_code);
    w_opt_str(&w, error_msg);
    cb_call_buf(VT_performancereporter, 0, reporter, w_finish(&w));
    shared_done(&g_perf_reporter);
}

/* ------------------------------------------------------------------ analytics account */

/* The analytics SDK is told which account the app runs under. The app installs an
 * AnalyticsAccountReporter; the core reports the current account to it (an
 * AnalyticsAccountSnapshot: sequence number, UserAuthState, time in ms) and the app submits each
 * snapshot back, with its SDK sender, through submit_analytics_account. No sign-in stands behind
 * this stand-in, so the account reported is always Anonymous (UserAuthState tag 1; Authenticated 2
 * carries a user id). */
enum { ANALYTICS_ACCEPTED = 1, ANALYTICS_FAILED = 2, ANALYTICS_UNSUPPORTED = 3 }; /* SDK call and submission results */
enum { USER_ANONYMOUS = 1 };

typedef struct AccountReporter {
    struct AccountReporter *next;
    uint64_t id;       /* the registration handed back to the app */
    uint64_t reporter; /* AnalyticsAccountReporter callback handle */
} AccountReporter;

static AccountReporter *g_account_reporters;
static uint64_t g_account_reporter_ids;
static int64_t g_account_sequence;

/* Tells one reporter the current account (update, slot 0). */
static void account_report(uint64_t reporter)
{
    Wr w = {0};
    pthread_mutex_lock(&g_log_mu);
    int64_t sequence = ++g_account_sequence;
    pthread_mutex_unlock(&g_log_mu);
    w_i64(&w, sequence);
    w_i32(&w, USER_ANONYMOUS);
    w_i64(&w, now_ms());
    cb_call_buf(VT_analyticsaccountreporter, 0, reporter, w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_func_install_analytics_account_reporter(uint64_t reporter, RustCallStatus *st)
{
    AccountReporter *r = calloc(1, sizeof *r);
    (void)st;
    r->reporter = reporter;
    pthread_mutex_lock(&g_log_mu);
    r->id = ++g_account_reporter_ids;
    r->next = g_account_reporters;
    g_account_reporters = r;
    pthread_mutex_unlock(&g_log_mu);
    account_report(reporter);
    return r->id;
}

/* Stops the reports to an installed reporter and hands it back; an unknown handle changes nothing. */
QW_EXPORT void uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(uint64_t id, RustCallStatus *st)
{
    AccountReporter *found = NULL;
    (void)st;
    pthread_mutex_lock(&g_log_mu);
    for (AccountReporter **pp = &g_account_reporters; *pp; pp = &(*pp)->next) {
        if ((*pp)->id == id) {
            found = *pp;
            *pp = found->next;
            break;
        }
    }
    pthread_mutex_unlock(&g_log_mu);
    if (!found) return;
    cb_free(VT_analyticsaccountreporter, found->reporter);
    free(found);
}

/* The SDK call's AnalyticsSdkCallResult as an AnalyticsSubmissionResult (the first three share their
 * wire values); a call that failed or answered nothing readable is FAILED. */
static RustBuffer submission_result(int code, RustBuffer out)
{
    int32_t result = ANALYTICS_FAILED;
    if (code == 0) {
        Rd r = rd_of(out);
        int32_t v = r_i32(&r);
        if (!r.bad && v >= ANALYTICS_ACCEPTED && v <= ANALYTICS_UNSUPPORTED) result = v;
    }
    rb_release(out);
    Wr w = {0};
    w_i32(&w, result);
    return w_finish(&w);
}

/* Hands the snapshot's account (its UserAuthState) to the SDK sender (send, slot 0), then hands the
 * sender back. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_submit_analytics_account(RustBuffer snapshot, uint64_t sender, RustCallStatus *st)
{
    Rd r = rd_of(snapshot);
    RustBuffer out = rb_empty();
    RustCallStatus cs = {0, {0, 0, NULL}};
    (void)st;
    r_i64(&r); /* sequence number */
    size_t start = r.pos;
    int32_t tag = r_i32(&r);
    char *user = tag == 2 ? r_str(&r) : NULL;
    size_t end = r.pos;
    free(user);
    CbBufBuf send = (CbBufBuf)vt_slot(VT_analyticsaccountsdksender, 0);
    if (!r.bad && send) send(sender, rb_copy(snapshot.data + start, end - start), &out, &cs);
    else cs.code = 2;
    if (cs.code) rb_release(cs.error_buf);
    rb_release(snapshot);
    cb_free(VT_analyticsaccountsdksender, sender);
    return submission_result(cs.code, out);
}

/* Clears the account the SDK kept (reset, slot 0), then hands the sender back. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_reset_analytics_sdk(uint64_t sender, RustCallStatus *st)
{
    RustBuffer out = rb_empty();
    RustCallStatus cs = {0, {0, 0, NULL}};
    (void)st;
    CbBuf reset = (CbBuf)vt_slot(VT_analyticssdkresetsender, 0);
    if (reset) reset(sender, &out, &cs);
    else cs.code = 2;
    if (cs.code) rb_release(cs.error_buf);
    cb_free(VT_analyticssdkresetsender, sender);
    return submission_result(cs.code, out);
}

/* ------------------------------------------------------------------ automatic diagnostics */

/* AutomaticDiagnosticsUnavailable wire values */
enum {
    DIAG_WORKING_DIRECTORY_UNAVAILABLE = 1,
    DIAG_LOGGING_UNAVAILABLE = 2,
    DIAG_ALREADY_RUNNING = 5,
};

typedef struct Diag {
    QwObj base;
    struct Diag *next;
    Logging *logging;
    char *root;
    char *events;
    int running;
    int foreground;
    uint64_t platform; /* FeedbackPlatformDiagnostics callback handle (passed in pointer form) */
} Diag;

static pthread_mutex_t g_diag_mu = PTHREAD_MUTEX_INITIALIZER;
static Diag *g_diags;

static void diag_event(Diag *d, const char *what)
{
    FILE *fp;
    pthread_mutex_lock(&g_diag_mu);
    if (d->running && (fp = fopen(d->events, "a"))) {
        fprintf(fp, "%lld %s\n", (long long)now_ms(), what);
        fclose(fp);
    }
    pthread_mutex_unlock(&g_diag_mu);
    qw_log(3, "automatic_diagnostics", what);
}

static void diag_stop(Diag *d)
{
    pthread_mutex_lock(&g_diag_mu);
    int was = d->running;
    pthread_mutex_unlock(&g_diag_mu);
    if (was) diag_event(d, "shutdown");
    pthread_mutex_lock(&g_diag_mu);
    d->running = 0;
    for (Diag **pp = &g_diags; *pp; pp = &(*pp)->next) {
        if (*pp == d) {
            *pp = d->next;
            break;
        }
    }
    pthread_mutex_unlock(&g_diag_mu);
}

static void diag_drop(QwObj *o)
{
    Diag *d = (Diag *)o;
    diag_stop(d);
    obj_release(d->logging);
    cb_free(VT_feedbackplatformdiagnostics, d->platform);
    free(d->root);
    free(d->events);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(void *logging, RustBuffer working_root,
                                                                           RustBuffer platform_facts, void *handle,
                                                                           RustCallStatus *st)
{
    char *root = take_str(working_root);
    uint64_t platform = (uint64_t)(uintptr_t)handle;
    rb_release(platform_facts);
    if (!logging || !((Logging *)logging)->active) {
        obj_release(logging);
        cb_free(VT_feedbackplatformdiagnostics, platform);
        free(root);
        set_error_variant(st, DIAG_LOGGING_UNAVAILABLE);
        return NULL;
    }
    char *dir = qw_printf("%s/automatic_diagnostics", root);
    if (!root[0] || mkdirs(dir) != 0) {
        obj_release(logging);
        cb_free(VT_feedbackplatformdiagnostics, platform);
        free(root);
        free(dir);
        set_error_variant(st, DIAG_WORKING_DIRECTORY_UNAVAILABLE);
        return NULL;
    }
    pthread_mutex_lock(&g_diag_mu);
    for (Diag *o = g_diags; o; o = o->next) {
        if (o->running && strcmp(o->root, root) == 0) {
            pthread_mutex_unlock(&g_diag_mu);
            obj_release(logging);
            cb_free(VT_feedbackplatformdiagnostics, platform);
            free(root);
            free(dir);
            set_error_variant(st, DIAG_ALREADY_RUNNING);
            return NULL;
        }
    }
    Diag *d = obj_new(sizeof *d, "AutomaticDiagnosticsBridge", diag_drop);
    d->logging = logging;
    d->platform = platform;
    d->root = root;
    d->events = qw_printf("%s/events.log", dir);
    d->running = 1;
    d->next = g_diags;
    g_diags = d;
    pthread_mutex_unlock(&g_diag_mu);
    free(dir);
    diag_event(d, "started");
    return d;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(void *p, RustCallStatus *st)
{
    Diag *d = p;
    (void)st;
    if (!d->foreground) {
        d->foreground = 1;
        diag_event(d, "foreground");
    }
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(void *p, RustCallStatus *st)
{
    Diag *d = p;
    (void)st;
    if (d->foreground) {
        d->foreground = 0;
        diag_event(d, "background");
    }
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    diag_stop(p);
    obj_release(p);
}
