/*
 * qw_ffi stand-in: the session's expert suite (home -> extension/sidebar features, and the
 * composer's expert picker).
 *
 * The real core lists the featured, organisation and installed experts from the service's servers
 * and installs, toggles and uses them there. No such service is behind this stand-in: the suite
 * keeps the page's own state (tab, search query, revision) and answers every load of the home
 * with its lists failed and the home failure "list unavailable", handed to the listener the app
 * subscribed. Nothing is listed, so nothing is pending to be used or uninstalled (those answer
 * false). Once shut down, the suite tells the listener nothing more.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* ExpertSuiteHomeTabFfi, ExpertSuiteListPhaseFfi and ExpertSuiteFailureFfi wire tags */
enum { TAB_FEATURED = 1 };
enum { PHASE_FAILED = 4 };
enum { FAILURE_LIST_UNAVAILABLE = 1 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    uint64_t listener; /* ExpertSuiteListenerFfi callback handle */
    int32_t tab;
    char *query;
    int64_t revision;
    int shut;
} Suite;

static void suite_drop(QwObj *o)
{
    Suite *s = (Suite *)o;
    cb_free(VT_expertsuitelistenerffi, s->listener);
    free(s->query);
    pthread_mutex_destroy(&s->mu);
}

static void *suite_open(void *session, uint64_t listener)
{
    obj_release(session);
    Suite *s = obj_new(sizeof(Suite), "ExpertSuiteBridge", suite_drop);
    pthread_mutex_init(&s->mu, NULL);
    s->listener = listener;
    s->tab = TAB_FEATURED;
    s->query = strdup("");
    return s;
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_expert_suite(void *p, uint64_t listener, RustCallStatus *st)
{
    (void)st;
    return suite_open(p, listener);
}

/* the use language (ExpertSuiteUseLanguageFfi) is only needed to prepare uses, which list nothing here */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_expert_suite_with_use(void *p, uint64_t listener, RustBuffer language,
                                                                      RustCallStatus *st)
{
    (void)st;
    rb_release(language);
    return suite_open(p, listener);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_expertsuitebridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_expertsuitebridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* A list that failed to load: no cards, initialised, no timeout, no categories, none selected. */
static void write_failed_list(Wr *w)
{
    w_i32(w, 0);
    w_i32(w, PHASE_FAILED);
    w_bool(w, 1);
    w_i64(w, 0);
    w_i32(w, 0);
    w_none(w);
}

/* Hands the listener the home as it stands (unless shut down), a new revision. Drops the call's
 * reference. */
static uint64_t suite_publish(Suite *s)
{
    pthread_mutex_lock(&s->mu);
    int shut = s->shut;
    Wr w = {0};
    if (!shut) {
        s->revision++;
        w_i32(&w, s->tab);
        w_str(&w, s->query);
        w_bool(&w, 0); /* searching */
        write_failed_list(&w); /* featured */
        write_failed_list(&w); /* org */
        write_failed_list(&w); /* installed */
        w_i64(&w, 0);  /* installed total */
        w_bool(&w, 0); /* org visible */
        w_some(&w);
        w_i32(&w, FAILURE_LIST_UNAVAILABLE);
        w_none(&w);    /* write failure */
        w_i64(&w, s->revision);
        w_none(&w);    /* installing */
        w_none(&w);    /* using */
        w_none(&w);    /* use outcome */
    }
    uint64_t listener = s->listener;
    pthread_mutex_unlock(&s->mu);
    if (!shut)
        cb_call_buf(VT_expertsuitelistenerffi, 0, listener, w_finish(&w));
    obj_release(s);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(void *p)
{
    return suite_publish(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(void *p)
{
    return suite_publish(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(void *p)
{
    return suite_publish(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(void *p)
{
    return suite_publish(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(void *p, int64_t generation,
                                                                                      int8_t clear_hint)
{
    (void)generation;
    (void)clear_hint;
    return suite_publish(p);
}

/* tab: the lowered ExpertSuiteHomeTabFfi (an i32 tag) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(void *p, RustBuffer tab)
{
    Suite *s = p;
    Rd r = rd_of(tab);
    int32_t t = r_i32(&r);
    rb_release(tab);
    pthread_mutex_lock(&s->mu);
    if (!r.bad && t >= 1 && t <= 3)
        s->tab = t;
    pthread_mutex_unlock(&s->mu);
    return suite_publish(s);
}

/* category: an optional string; no categories are listed, so the lists stay as they are */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(void *p, RustBuffer category)
{
    rb_release(category);
    return suite_publish(p);
}

static uint64_t suite_search(Suite *s, char *query)
{
    pthread_mutex_lock(&s->mu);
    free(s->query);
    s->query = query ? query : strdup("");
    pthread_mutex_unlock(&s->mu);
    return suite_publish(s);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(void *p, RustBuffer query)
{
    return suite_search(p, take_str(query));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(void *p, RustBuffer query)
{
    return suite_search(p, take_str(query));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(void *p)
{
    return suite_search(p, NULL);
}

/* No detail is open (nothing is listed to open), so closing it only brings the home up to date. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(void *p)
{
    return suite_publish(p);
}

/* Nothing listed, so no use or uninstall is pending: each answers false. */
static uint64_t suite_nothing_pending(void *p, RustBuffer arg)
{
    rb_release(arg);
    obj_release(p);
    return fut_done_i(0);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(void *p, RustBuffer context)
{
    return suite_nothing_pending(p, context);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(void *p, RustBuffer context)
{
    return suite_nothing_pending(p, context);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(void *p, RustBuffer remote_id)
{
    return suite_nothing_pending(p, remote_id);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(void *p, int64_t use_id, RustCallStatus *st)
{
    (void)use_id;
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(void *p, int64_t use_id,
                                                                             RustCallStatus *st)
{
    (void)use_id;
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    Suite *s = p;
    pthread_mutex_lock(&s->mu);
    s->shut = 1;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
}
