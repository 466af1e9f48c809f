/*
 * qw_ffi stand-in: the About page's bridge (settings -> About).
 *
 * It keeps the app's version and build that the page hands in, and the state of the update
 * check. The real core asks the app store's service whether a newer build is out; no such service
 * is behind this stand-in, so a check ends with no update offered (Idle) and bumps the snapshot's
 * revision. Taps on the page's card are counted: every fifth one opens the diagnostics (GUESS: the
 * count). Once the owner is closed, a check fails as Closed.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>

/* UpdateState wire tags (FfiConverterUpdateCheckStateDto) and AboutFailure's variant */
enum { US_IDLE = 2 };
enum { AF_CLOSED = 1 };
enum { TAPS_TO_OPEN = 5 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    char *version, *build;
    int32_t state;
    int64_t revision;
    int taps;
    int closed;
} About;

static void about_drop(QwObj *o)
{
    About *a = (About *)o;
    free(a->version);
    free(a->build);
    pthread_mutex_destroy(&a->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_aboutbridge_new(RustBuffer client_name, RustBuffer client_version,
                                                             RustCallStatus *st)
{
    (void)st;
    About *a = obj_new(sizeof *a, "AboutBridge", about_drop);
    pthread_mutex_init(&a->mu, NULL);
    a->version = take_str(client_name);
    a->build = take_str(client_version);
    a->state = US_IDLE;
    a->revision = 1;
    return a;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_aboutbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_aboutbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_aboutbridge_snapshot(void *p, RustCallStatus *st)
{
    About *a = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&a->mu);
    w_str(&w, a->version);
    w_str(&w, a->build);
    w_i32(&w, a->state);
    w_i64(&w, a->revision);
    pthread_mutex_unlock(&a->mu);
    obj_release(p);
    return w_finish(&w);
}

/* No store service answers: the check finds no update. */
QW_EXPORT void uniffi_qw_ffi_fn_method_aboutbridge_check_update(void *p, RustCallStatus *st)
{
    About *a = p;
    pthread_mutex_lock(&a->mu);
    if (a->closed) {
        set_error_variant(st, AF_CLOSED);
    } else {
        a->state = US_IDLE;
        a->revision++;
    }
    pthread_mutex_unlock(&a->mu);
    obj_release(p);
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(void *p, RustCallStatus *st)
{
    About *a = p;
    int open = 0;
    (void)st;
    pthread_mutex_lock(&a->mu);
    if (!a->closed && ++a->taps >= TAPS_TO_OPEN) {
        a->taps = 0;
        open = 1;
    }
    pthread_mutex_unlock(&a->mu);
    obj_release(p);
    return (int8_t)open;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_aboutbridge_close_owner(void *p, RustCallStatus *st)
{
    About *a = p;
    (void)st;
    pthread_mutex_lock(&a->mu);
    a->closed = 1;
    pthread_mutex_unlock(&a->mu);
    obj_release(p);
}
