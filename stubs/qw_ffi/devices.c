/*
 * qw_ffi stand-in: the session's devices bridge (the user's other devices and connections to them).
 *
 * The real core keeps a gateway connection to the service that lists the account's devices. No such
 * service is behind this stand-in: once started, a signed-out session reports that authentication
 * is required, a signed-in one that the gateway is unavailable, and the lists stay empty and, after
 * a refresh, stale. Foreground changes, starts and refreshes are counted as versions and handed to
 * the change listeners the app registers.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* DeviceGatewayState and DeviceListFreshness wire values */
enum { GW_IDLE = 1, GW_AUTHENTICATION_REQUIRED = 5, GW_UNAVAILABLE = 6 };
enum { FRESH_UNKNOWN = 1, FRESH_STALE = 4 };

/* Guards the listener lists and is held while listeners are told, so that a shutdown never hands a
 * listener back while it is being called; recursive, as a listener may shut its subscription down. */
static pthread_mutex_t g_subs_mu = PTHREAD_RECURSIVE_MUTEX_INITIALIZER_NP;

typedef struct DevicesSub {
    QwObj base;
    struct DevicesSub *next;
    uint64_t listener;
    int active;
} DevicesSub;

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    RustBuffer registration; /* DeviceRegistration as the bindings lowered it */
    int foreground;
    int started;
    int refreshed;
    int64_t version;
    DevicesSub *subs;
} Devices;

static void devices_sub_drop(QwObj *o)
{
    DevicesSub *sub = (DevicesSub *)o;
    if (sub->active) cb_free(VT_deviceschangelistener, sub->listener);
}

static void devices_drop(QwObj *o)
{
    Devices *d = (Devices *)o;
    pthread_mutex_lock(&g_subs_mu);
    DevicesSub *subs = d->subs;
    d->subs = NULL;
    pthread_mutex_unlock(&g_subs_mu);
    while (subs) {
        DevicesSub *sub = subs;
        subs = sub->next;
        obj_release(sub);
    }
    obj_release(d->session);
    rb_release(d->registration);
    pthread_mutex_destroy(&d->mu);
}

/* Bumps the version and tells each active listener (onChanged(version)). */
static void devices_changed(Devices *d)
{
    typedef void (*CbLong)(uint64_t h, int64_t v, void *out, RustCallStatus *st);
    CbLong fn = (CbLong)vt_slot(VT_deviceschangelistener, 0);
    pthread_mutex_lock(&d->mu);
    int64_t version = ++d->version;
    pthread_mutex_unlock(&d->mu);
    pthread_mutex_lock(&g_subs_mu);
    for (DevicesSub *s = d->subs; fn && s; s = s->next) {
        if (!s->active) continue;
        RustCallStatus st = {0, {0, 0, NULL}};
        uint64_t unused = 0;
        fn(s->listener, version, &unused, &st);
        if (st.code) rb_release(st.error_buf);
    }
    pthread_mutex_unlock(&g_subs_mu);
}

/* DevicesSnapshot: gateway, devices, connections, two freshness values, requests, error? */
static RustBuffer devices_snapshot(Devices *d)
{
    int signed_in = session_signed_in(d->session, NULL);
    Wr w = {0};
    pthread_mutex_lock(&d->mu);
    w_i32(&w, !d->started ? GW_IDLE : signed_in ? GW_UNAVAILABLE : GW_AUTHENTICATION_REQUIRED);
    w_i32(&w, 0); /* devices */
    w_i32(&w, 0); /* connections */
    w_i32(&w, d->refreshed ? FRESH_STALE : FRESH_UNKNOWN);
    w_i32(&w, d->refreshed ? FRESH_STALE : FRESH_UNKNOWN);
    w_i32(&w, 0); /* connection requests */
    w_none(&w);   /* no error */
    pthread_mutex_unlock(&d->mu);
    return w_finish(&w);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_devices(void *p, RustBuffer registration, RustCallStatus *st)
{
    Devices *d = obj_new(sizeof *d, "DevicesBridge", devices_drop);
    (void)st;
    pthread_mutex_init(&d->mu, NULL);
    d->session = p; /* the call's reference to the session is kept by the bridge */
    d->registration = registration;
    return d;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_devicesbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_devicesbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(void *p, int8_t foreground, RustCallStatus *st)
{
    Devices *d = p;
    (void)st;
    pthread_mutex_lock(&d->mu);
    int changed = d->foreground != (foreground != 0);
    d->foreground = foreground != 0;
    pthread_mutex_unlock(&d->mu);
    if (changed) devices_changed(d);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_devicesbridge_start(void *p, RustCallStatus *st)
{
    Devices *d = p;
    (void)st;
    pthread_mutex_lock(&d->mu);
    int first = !d->started;
    d->started = 1;
    pthread_mutex_unlock(&d->mu);
    if (first) devices_changed(d);
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_devicesbridge_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = devices_snapshot(p);
    obj_release(p);
    return b;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = devices_snapshot(p);
    obj_release(p);
    return b;
}

/* A refresh finds no device service to ask: the lists stay empty and become stale. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_devicesbridge_refresh(void *p)
{
    Devices *d = p;
    pthread_mutex_lock(&d->mu);
    d->refreshed = 1;
    pthread_mutex_unlock(&d->mu);
    devices_changed(d);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(void *p, uint64_t listener, RustCallStatus *st)
{
    Devices *d = p;
    DevicesSub *sub = obj_new(sizeof *sub, "DevicesChangeSubscription", devices_sub_drop);
    (void)st;
    sub->listener = listener;
    sub->active = 1;
    pthread_mutex_lock(&g_subs_mu);
    sub->next = d->subs;
    d->subs = obj_clone(sub); /* the bridge's reference; the returned one is the caller's */
    pthread_mutex_unlock(&g_subs_mu);
    obj_release(p);
    return sub;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_deviceschangesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_deviceschangesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* Stops the notifications and hands the listener back. */
QW_EXPORT void uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(void *p, RustCallStatus *st)
{
    DevicesSub *sub = p;
    (void)st;
    pthread_mutex_lock(&g_subs_mu);
    int active = sub->active;
    sub->active = 0;
    pthread_mutex_unlock(&g_subs_mu);
    if (active) cb_free(VT_deviceschangelistener, sub->listener);
    obj_release(p);
}
