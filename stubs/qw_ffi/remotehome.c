/*
 * qw_ffi stand-in: the session's desktop remote home (the remote task list on the user's computers,
 * its search and the device the home works on).
 *
 * The real core lists the tasks the account runs on its desktop devices through the device service.
 * No such service is behind this stand-in (devices.c lists no device): the home has no device, needs
 * a connection, and its task list and search stay empty. Opening, refreshing, paging and searching
 * complete at once over that empty list; selecting a device fails as the device service being
 * unavailable. The home's view changes are handed to the listeners the app subscribes.
 *
 * The home's full snapshot and its list display need the device service's answers: they fail as it
 * being unavailable; so does opening the remote task history (with a message). Not stood in (the bindings fail when they reach them): task actions, the
 * new-task composer and its attachments.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* DesktopRemoteHomeFailure wire values */
enum { DRH_CLOSED = 1, DRH_UNAVAILABLE = 4 };

/* Held while listeners are told and while the lists change; recursive, as a listener may shut its
 * subscription down from the call. */
static pthread_mutex_t g_home_subs_mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;

typedef struct HomeSub {
    QwObj base;
    struct HomeSub *next;
    uint64_t listener;
    int active;
} HomeSub;

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    void *devices;  /* the devices bridge the home was opened over */
    int opened;     /* the task list was loaded once */
    int closed;
    char *query;    /* the search text, "" when no search is open */
    int searching;
    HomeSub *subs;
} Home;

static void home_sub_drop(QwObj *o)
{
    HomeSub *sub = (HomeSub *)o;
    if (sub->active) cb_free(VT_desktopremotehomelistener, sub->listener);
}

static void home_drop(QwObj *o)
{
    Home *h = (Home *)o;
    pthread_mutex_lock(&g_home_subs_mu);
    HomeSub *subs = h->subs;
    h->subs = NULL;
    pthread_mutex_unlock(&g_home_subs_mu);
    while (subs) {
        HomeSub *sub = subs;
        subs = sub->next;
        obj_release(sub);
    }
    obj_release(h->session);
    obj_release(h->devices);
    free(h->query);
    pthread_mutex_destroy(&h->mu);
}

/* RemoteLoadState: limit?, sessions, hasMore, isComplete, isEmpty, isRefreshing, error?, warning? */
static void w_load_state(Wr *w, int complete)
{
    w_none(w);        /* no page limit */
    w_i32(w, 0);      /* no sessions */
    w_bool(w, 0);     /* hasMore */
    w_bool(w, complete);
    w_bool(w, complete); /* a loaded list is empty */
    w_bool(w, 0);     /* refreshing */
    w_none(w);        /* error */
    w_none(w);        /* warning */
}

/* DesktopRemoteHomeSnapshot (FfiConverterTaskDetails): devices, devicesLoading, devicesError?,
 * needsConnection, selectedDeviceId?, selectedDeviceOffline, target?, checkingTarget, targetError?,
 * home, search, canSearch, query, searchActive, closed */
static RustBuffer home_view_snapshot(Home *h)
{
    Wr w = {0};
    pthread_mutex_lock(&h->mu);
    w_i32(&w, 0);  /* no devices */
    w_bool(&w, 0);
    w_none(&w);
    w_bool(&w, 1); /* no device connected */
    w_none(&w);
    w_bool(&w, 0);
    w_none(&w);    /* no target */
    w_bool(&w, 0);
    w_none(&w);
    w_load_state(&w, h->opened);
    w_load_state(&w, h->searching);
    w_bool(&w, 0); /* nothing to search */
    w_str(&w, h->query ? h->query : "");
    w_bool(&w, h->searching);
    w_bool(&w, h->closed);
    pthread_mutex_unlock(&h->mu);
    return w_finish(&w);
}

/* Hands each active listener the home's view as it is now (onSnapshot). */
static void home_changed(Home *h)
{
    pthread_mutex_lock(&g_home_subs_mu);
    for (HomeSub *s = h->subs; s; s = s->next)
        if (s->active) cb_call_buf(VT_desktopremotehomelistener, 0, s->listener, home_view_snapshot(h));
    pthread_mutex_unlock(&g_home_subs_mu);
}

static int home_closed(Home *h)
{
    pthread_mutex_lock(&h->mu);
    int closed = h->closed;
    pthread_mutex_unlock(&h->mu);
    return closed;
}

static uint64_t home_failed(int32_t variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_desktop_remote_home(void *p, void *devices, RustCallStatus *st)
{
    Home *h = obj_new(sizeof *h, "DesktopRemoteHomeBridge", home_drop);
    (void)st;
    pthread_mutex_init(&h->mu, NULL);
    h->session = p;       /* the call's reference to the session is kept by the home */
    h->devices = devices; /* and so is the devices bridge's */
    h->query = qw_strdup("");
    return h;
}

/* The history of the remote tasks on the user's computers is the device service's; with none behind
 * this stand-in the history cannot be opened: the call fails with a message (the home shows its
 * history as unavailable). */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_desktop_history(void *p, void *devices, RustCallStatus *st)
{
    obj_release(devices);
    obj_release(p);
    set_panic(st, "desktop remote history: the device service is unavailable");
    return NULL;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_desktopremotehomebridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_desktopremotehomebridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = home_view_snapshot(p);
    obj_release(p);
    return b;
}

/* The home's full snapshot (devices, target, task composer, the running task action) and its list
 * display for a date range are built from the device service's answers; with no such service they
 * fail as the service being unavailable (closed once the home is shut down). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(void *p, RustCallStatus *st)
{
    set_error_variant(st, home_closed(p) ? DRH_CLOSED : DRH_UNAVAILABLE);
    obj_release(p);
    return rb_empty();
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(void *p, RustBuffer range,
                                                                                  RustCallStatus *st)
{
    rb_release(range);
    set_error_variant(st, home_closed(p) ? DRH_CLOSED : DRH_UNAVAILABLE);
    obj_release(p);
    return rb_empty();
}

/* Tasks open on a device; there is none. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
    return 0;
}

/* No task of the (empty) list can be the one on screen. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(void *p, RustBuffer key,
                                                                                     int8_t displayed, RustCallStatus *st)
{
    (void)displayed;
    (void)st;
    rb_release(key);
    obj_release(p);
    return 0;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(void *p, RustCallStatus *st)
{
    Home *h = p;
    (void)st;
    pthread_mutex_lock(&h->mu);
    int first = !h->closed;
    h->closed = 1;
    pthread_mutex_unlock(&h->mu);
    if (first) home_changed(h);
    obj_release(p);
}

/* Loads the task list: empty, with no device service behind it. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(void *p)
{
    Home *h = p;
    if (home_closed(h)) {
        obj_release(p);
        return home_failed(DRH_CLOSED);
    }
    pthread_mutex_lock(&h->mu);
    int first = !h->opened;
    h->opened = 1;
    pthread_mutex_unlock(&h->mu);
    if (first) home_changed(h);
    obj_release(p);
    return fut_done_void();
}

/* Refreshing, paging and retrying the search find nothing new over the empty list. */
static uint64_t home_reload(void *p)
{
    int closed = home_closed(p);
    obj_release(p);
    return closed ? home_failed(DRH_CLOSED) : fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(void *p)
{
    return home_reload(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(void *p)
{
    return home_reload(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(void *p)
{
    return home_reload(p);
}

/* Opens (or changes) the search; an empty text keeps it open with nothing typed. It finds nothing. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(void *p, RustBuffer query)
{
    Home *h = p;
    char *text = take_str(query);
    if (home_closed(h)) {
        free(text);
        obj_release(p);
        return home_failed(DRH_CLOSED);
    }
    pthread_mutex_lock(&h->mu);
    int changed = !h->searching || strcmp(h->query, text) != 0;
    free(h->query);
    h->query = text;
    h->searching = 1;
    pthread_mutex_unlock(&h->mu);
    if (changed) home_changed(h);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT void uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(void *p, RustCallStatus *st)
{
    Home *h = p;
    if (home_closed(h)) {
        set_error_variant(st, DRH_CLOSED);
        obj_release(p);
        return;
    }
    pthread_mutex_lock(&h->mu);
    int changed = h->searching;
    h->searching = 0;
    free(h->query);
    h->query = qw_strdup("");
    pthread_mutex_unlock(&h->mu);
    if (changed) home_changed(h);
    obj_release(p);
}

/* The device service that would know the device is not there. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(void *p, RustBuffer device_id)
{
    int closed = home_closed(p);
    rb_release(device_id);
    obj_release(p);
    return home_failed(closed ? DRH_CLOSED : DRH_UNAVAILABLE);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(void *p, uint64_t listener, RustCallStatus *st)
{
    Home *h = p;
    HomeSub *sub = obj_new(sizeof *sub, "DesktopRemoteHomeSubscription", home_sub_drop);
    (void)st;
    sub->listener = listener;
    sub->active = 1;
    pthread_mutex_lock(&g_home_subs_mu);
    sub->next = h->subs;
    h->subs = obj_clone(sub); /* the home's reference; the returned one is the caller's */
    pthread_mutex_unlock(&g_home_subs_mu);
    obj_release(p);
    return sub;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_desktopremotehomesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* Stops the notifications and hands the listener back. */
QW_EXPORT void uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(void *p, RustCallStatus *st)
{
    HomeSub *sub = p;
    (void)st;
    pthread_mutex_lock(&g_home_subs_mu);
    int active = sub->active;
    sub->active = 0;
    pthread_mutex_unlock(&g_home_subs_mu);
    if (active) cb_free(VT_desktopremotehomelistener, sub->listener);
    obj_release(p);
}
