/*
 * qw_ffi stand-in: the chat's model catalog and file uploads of a session.
 *
 * The real core asks the service which models the account may choose. No such service stands
 * behind this stand-in, and its own assistant (chat.c) is the only one it has, so the catalog it
 * answers lists no models to choose from; loading snapshots tell that the catalog came from memory,
 * with nothing to choose. The upload bridge keeps no upload sessions, so none is ever left over;
 * the files the chat composer attaches are kept in its folder (uploads_dir) as the service's copy.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* ChatModelContentSource and ChatModelSaveState wire values */
enum { SOURCE_NONE = 1, SOURCE_MEMORY = 2 };
enum { SAVE_IDLE = 1 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    int fetched;      /* fetch_options ran at least once */
    int64_t revision; /* of the loading snapshot */
} Catalog;

typedef struct {
    QwObj base;
    uint64_t listener; /* ChatModelLoadingListener callback handle */
    int active;
} LoadingSub;

static void catalog_drop(QwObj *o)
{
    Catalog *c = (Catalog *)o;
    obj_release(c->session);
    pthread_mutex_destroy(&c->mu);
}

/* ChatModelCatalog: options, plan options, model ids — all empty */
static void w_empty_catalog(Wr *w)
{
    w_i32(w, 0);
    w_i32(w, 0);
    w_i32(w, 0);
}

/* ChatModelLoadingSnapshot */
static RustBuffer catalog_snapshot(Catalog *c)
{
    Wr w = {0};
    pthread_mutex_lock(&c->mu);
    w_i64(&w, 1); /* identity generation: one signed-in identity per session */
    if (c->fetched) {
        w_some(&w);
        w_empty_catalog(&w);
    } else {
        w_none(&w);
    }
    w_bool(&w, 0);                                 /* nothing to choose */
    w_i32(&w, c->fetched ? SOURCE_MEMORY : SOURCE_NONE);
    w_bool(&w, 0);                                 /* not refreshing */
    w_none(&w);                                    /* no catalog failure */
    w_none(&w);                                    /* no local failure */
    w_i32(&w, SAVE_IDLE);
    w_bool(&w, 0);                                 /* plan not refreshing */
    w_none(&w);                                    /* no plan failure */
    w_i32(&w, SAVE_IDLE);                          /* plan save */
    w_none(&w);                                    /* no plan local failure */
    w_i64(&w, c->revision);
    pthread_mutex_unlock(&c->mu);
    return w_finish(&w);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_chat_model_catalog(void *p, RustCallStatus *st)
{
    Catalog *c = obj_new(sizeof *c, "ChatModelCatalogBridge", catalog_drop);
    (void)st;
    pthread_mutex_init(&c->mu, NULL);
    c->session = p; /* the call's reference to the session is kept by the catalog */
    c->revision = 1;
    return c;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* fetch_options(target, use shared cache) -> ChatModelCatalog */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(void *p, RustBuffer target, int8_t shared)
{
    Catalog *c = p;
    Wr w = {0};
    (void)shared;
    rb_release(target);
    pthread_mutex_lock(&c->mu);
    if (!c->fetched) {
        c->fetched = 1;
        c->revision++;
    }
    pthread_mutex_unlock(&c->mu);
    w_empty_catalog(&w);
    obj_release(p);
    return fut_done_buf(w_finish(&w));
}

/* Nothing is cached beyond the empty catalog, which stays what it is. */
QW_EXPORT void uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(void *p, RustBuffer target, int8_t active,
                                                                                    RustCallStatus *st)
{
    (void)st;
    (void)active;
    rb_release(target);
    RustBuffer b = catalog_snapshot(p);
    obj_release(p);
    return b;
}

static void loading_sub_drop(QwObj *o)
{
    LoadingSub *s = (LoadingSub *)o;
    if (s->active) cb_free(VT_chatmodelloadinglistener, s->listener);
}

/* observe_loading(target, active, listener): the listener hears the current snapshot at once; the
 * stand-in's catalog does not change later. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(void *p, RustBuffer target, int8_t active,
                                                                                  uint64_t listener)
{
    LoadingSub *s = obj_new(sizeof *s, "ChatModelLoadingSubscription", loading_sub_drop);
    (void)active;
    rb_release(target);
    s->listener = listener;
    s->active = 1;
    cb_call_buf(VT_chatmodelloadinglistener, 0, listener, catalog_snapshot(p));
    obj_release(p);
    return fut_done_ptr(s);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(void *p, RustCallStatus *st)
{
    LoadingSub *s = p;
    (void)st;
    if (__atomic_exchange_n(&s->active, 0, __ATOMIC_ACQ_REL)) cb_free(VT_chatmodelloadinglistener, s->listener);
    obj_release(p);
}

/* ------------------------------------------------------------------ file uploads */

typedef struct {
    QwObj base;
    Session *session;
    Kv *storage; /* the key-value storage the app handed in, or NULL */
} Uploads;

static void uploads_drop(QwObj *o)
{
    Uploads *u = (Uploads *)o;
    obj_release(u->storage);
    obj_release(u->session);
}

static void *uploads_new(void *session, void *storage)
{
    Uploads *u = obj_new(sizeof *u, "ChatFileUploadBridge", uploads_drop);
    u->session = session;
    u->storage = storage;
    return u;
}

char *uploads_dir(void *p)
{
    Uploads *u = p;
    Kv *kv = u->storage ? obj_clone(u->storage) : session_conversation_storage(u->session);
    if (!kv) return NULL;
    char *base = kv_dir(kv);
    obj_release(kv);
    char *dir = qw_printf("%s/chat-uploads", base);
    free(base);
    if (mkdirs(dir) != 0) {
        free(dir);
        return NULL;
    }
    return dir;
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_chat_file_uploads(void *p, RustCallStatus *st)
{
    (void)st;
    return uploads_new(p, NULL);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(void *p, void *storage, RustCallStatus *st)
{
    (void)st;
    return uploads_new(p, storage);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatfileuploadbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatfileuploadbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* The number of upload sessions left over from earlier runs and released: the stand-in keeps none. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(void *p)
{
    obj_release(p);
    return fut_done_i(0);
}
