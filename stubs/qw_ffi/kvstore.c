/*
 * qw_ffi stand-in: key-value storage kept in files.
 *
 * KeyValueStorageBridge.initialize(path) opens the directory the app hands in; each namespace is
 * one file in it ("<hex namespace>.kv", one "type<TAB>hex key<TAB>value" line per entry), read
 * on first use and rewritten whole (write to a temporary file, then rename) on every change.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* KeyValueStorageFailure wire values */
enum { KV_INVALID_INPUT = 1, KV_ALREADY_INITIALIZED = 2, KV_UNAVAILABLE = 3, KV_CLOSED = 4 };

typedef struct KvEntry {
    struct KvEntry *next;
    char *key;
    char type; /* 's', 'i' or 'b' */
    char *s;
    int64_t i;
} KvEntry;

typedef struct KvNs {
    struct KvNs *next;
    char *name;
    KvEntry *entries;
} KvNs;

struct Kv {
    QwObj base;
    struct Kv *next_live;
    pthread_mutex_t mu;
    char *dir;
    int closed;
    KvNs *spaces;
};

static pthread_mutex_t g_kv_mu = PTHREAD_MUTEX_INITIALIZER;
static Kv *g_kv_live;

static char *hex_of(const char *s, size_t n)
{
    static const char digits[] = "0123456789abcdef";
    char *h = malloc(n * 2 + 1);
    for (size_t i = 0; i < n; i++) {
        h[2 * i] = digits[(unsigned char)s[i] >> 4];
        h[2 * i + 1] = digits[(unsigned char)s[i] & 15];
    }
    h[n * 2] = 0;
    return h;
}

static int hex_val(char c)
{
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    return -1;
}

static char *unhex(const char *h, size_t n)
{
    char *s = malloc(n / 2 + 1);
    size_t j = 0;
    for (size_t i = 0; i + 1 < n; i += 2) {
        int a = hex_val(h[i]), b = hex_val(h[i + 1]);
        if (a < 0 || b < 0) break;
        s[j++] = (char)(a * 16 + b);
    }
    s[j] = 0;
    return s;
}

static char *ns_path(Kv *kv, const char *ns)
{
    char *h = hex_of(ns, strlen(ns));
    char *p = qw_printf("%s/%s.kv", kv->dir, h);
    free(h);
    return p;
}

static void entry_free(KvEntry *e)
{
    free(e->key);
    free(e->s);
    free(e);
}

static KvNs *ns_load(Kv *kv, const char *name)
{
    for (KvNs *n = kv->spaces; n; n = n->next)
        if (strcmp(n->name, name) == 0) return n;
    KvNs *n = calloc(1, sizeof *n);
    n->name = qw_strdup(name);
    n->next = kv->spaces;
    kv->spaces = n;
    char *path = ns_path(kv, name);
    char *text = read_file(path, NULL);
    free(path);
    if (!text) return n;
    KvEntry **tail = &n->entries;
    for (char *line = text, *end; *line; line = end) {
        end = strchr(line, '\n');
        end = end ? end + 1 : line + strlen(line);
        char *t1 = memchr(line, '\t', (size_t)(end - line));
        char *t2 = t1 ? memchr(t1 + 1, '\t', (size_t)(end - t1 - 1)) : NULL;
        if (!t2 || t1 != line + 1) continue;
        size_t vlen = (size_t)(end - t2 - 1);
        if (vlen && t2[vlen] == '\n') vlen--;
        KvEntry *e = calloc(1, sizeof *e);
        e->type = line[0];
        e->key = unhex(t1 + 1, (size_t)(t2 - t1 - 1));
        if (e->type == 's') e->s = unhex(t2 + 1, vlen);
        else e->i = strtoll(t2 + 1, NULL, 10);
        *tail = e;
        tail = &e->next;
    }
    free(text);
    return n;
}

static int ns_save(Kv *kv, KvNs *n)
{
    Wr w = {0};
    for (KvEntry *e = n->entries; e; e = e->next) {
        char *k = hex_of(e->key, strlen(e->key));
        char *v = e->type == 's' ? hex_of(e->s, strlen(e->s)) : qw_printf("%lld", (long long)e->i);
        char *line = qw_printf("%c\t%s\t%s\n", e->type, k, v);
        w_bytes(&w, line, strlen(line));
        free(k);
        free(v);
        free(line);
    }
    char *path = ns_path(kv, n->name);
    int rc = write_file_atomic(path, w.p ? (char *)w.p : "", w.len);
    free(path);
    free(w.p);
    return rc;
}

static KvEntry *ns_find(KvNs *n, const char *key)
{
    for (KvEntry *e = n->entries; e; e = e->next)
        if (strcmp(e->key, key) == 0) return e;
    return NULL;
}

/* Checks the arguments and the bridge; on failure sets the status and returns -1. */
static int kv_check(Kv *kv, const char *ns, const char *key, RustCallStatus *st)
{
    if (kv->closed) {
        set_error_variant(st, KV_CLOSED);
        return -1;
    }
    if (!ns || !ns[0] || !key || !key[0]) {
        set_error_variant(st, KV_INVALID_INPUT);
        return -1;
    }
    return 0;
}

int kv_get(Kv *kv, const char *ns, const char *key, char type, char **s, int64_t *i)
{
    int found = 0;
    pthread_mutex_lock(&kv->mu);
    if (!kv->closed) {
        KvEntry *e = ns_find(ns_load(kv, ns), key);
        if (e && e->type == type) {
            found = 1;
            if (s) *s = qw_strdup(e->s);
            if (i) *i = e->i;
        }
    }
    pthread_mutex_unlock(&kv->mu);
    return found;
}

/* type 0 removes the entry. Returns 0, or a KeyValueStorageFailure wire value. */
int kv_put(Kv *kv, const char *ns, const char *key, char type, const char *s, int64_t i)
{
    int rc = 0;
    pthread_mutex_lock(&kv->mu);
    if (kv->closed) {
        pthread_mutex_unlock(&kv->mu);
        return KV_CLOSED;
    }
    KvNs *n = ns_load(kv, ns);
    KvEntry **pp = &n->entries;
    while (*pp && strcmp((*pp)->key, key) != 0) pp = &(*pp)->next;
    if (type == 0) {
        if (*pp) {
            KvEntry *e = *pp;
            *pp = e->next;
            entry_free(e);
        } else {
            pthread_mutex_unlock(&kv->mu);
            return 0;
        }
    } else {
        KvEntry *e = *pp;
        if (!e) {
            e = calloc(1, sizeof *e);
            e->key = qw_strdup(key);
            *pp = e;
        }
        free(e->s);
        e->s = type == 's' ? qw_strdup(s) : NULL;
        e->i = i;
        e->type = type;
    }
    if (ns_save(kv, n) != 0) rc = KV_UNAVAILABLE;
    pthread_mutex_unlock(&kv->mu);
    return rc;
}

static void kv_close(Kv *kv)
{
    pthread_mutex_lock(&g_kv_mu);
    for (Kv **pp = &g_kv_live; *pp; pp = &(*pp)->next_live) {
        if (*pp == kv) {
            *pp = kv->next_live;
            break;
        }
    }
    pthread_mutex_unlock(&g_kv_mu);
    pthread_mutex_lock(&kv->mu);
    kv->closed = 1;
    pthread_mutex_unlock(&kv->mu);
}

static void kv_drop(QwObj *o)
{
    Kv *kv = (Kv *)o;
    kv_close(kv);
    while (kv->spaces) {
        KvNs *n = kv->spaces;
        kv->spaces = n->next;
        while (n->entries) {
            KvEntry *e = n->entries;
            n->entries = e->next;
            entry_free(e);
        }
        free(n->name);
        free(n);
    }
    pthread_mutex_destroy(&kv->mu);
    free(kv->dir);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(RustBuffer path_buf, RustCallStatus *st)
{
    char *path = take_str(path_buf);
    size_t n = strlen(path);
    while (n > 1 && path[n - 1] == '/') path[--n] = 0;
    if (path[0] != '/') {
        free(path);
        set_error_variant(st, KV_INVALID_INPUT);
        return NULL;
    }
    if (mkdirs(path) != 0) {
        free(path);
        set_error_variant(st, KV_UNAVAILABLE);
        return NULL;
    }
    pthread_mutex_lock(&g_kv_mu);
    for (Kv *o = g_kv_live; o; o = o->next_live) {
        if (strcmp(o->dir, path) == 0) {
            pthread_mutex_unlock(&g_kv_mu);
            free(path);
            set_error_variant(st, KV_ALREADY_INITIALIZED);
            return NULL;
        }
    }
    Kv *kv = obj_new(sizeof *kv, "KeyValueStorageBridge", kv_drop);
    pthread_mutex_init(&kv->mu, NULL);
    kv->dir = path;
    kv->next_live = g_kv_live;
    g_kv_live = kv;
    pthread_mutex_unlock(&g_kv_mu);
    return kv;
}

char *kv_dir(Kv *kv)
{
    return qw_strdup(kv->dir);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_keyvaluestoragebridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(void *p, RustBuffer ns_buf, RustBuffer key_buf,
                                                                       RustCallStatus *st)
{
    Kv *kv = p;
    char *ns = take_str(ns_buf), *key = take_str(key_buf);
    int8_t found = 0;
    if (kv_check(kv, ns, key, st) == 0) {
        pthread_mutex_lock(&kv->mu);
        found = ns_find(ns_load(kv, ns), key) != NULL;
        pthread_mutex_unlock(&kv->mu);
    }
    free(ns);
    free(key);
    obj_release(p);
    return found;
}

/* Optional<String> / Optional<i64> / Optional<bool> */
static RustBuffer kv_get_opt(void *p, RustBuffer ns_buf, RustBuffer key_buf, char type, RustCallStatus *st)
{
    Kv *kv = p;
    char *ns = take_str(ns_buf), *key = take_str(key_buf);
    RustBuffer out = rb_empty();
    if (kv_check(kv, ns, key, st) == 0) {
        char *s = NULL;
        int64_t i = 0;
        Wr w = {0};
        if (kv_get(kv, ns, key, type, &s, &i)) {
            w_some(&w);
            if (type == 's') w_str(&w, s);
            else if (type == 'i') w_i64(&w, i);
            else w_bool(&w, (int)i);
        } else {
            w_none(&w);
        }
        free(s);
        out = w_finish(&w);
    }
    free(ns);
    free(key);
    obj_release(p);
    return out;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(void *p, RustBuffer ns, RustBuffer key,
                                                                             RustCallStatus *st)
{
    return kv_get_opt(p, ns, key, 's', st);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(void *p, RustBuffer ns, RustBuffer key,
                                                                          RustCallStatus *st)
{
    return kv_get_opt(p, ns, key, 'i', st);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(void *p, RustBuffer ns, RustBuffer key,
                                                                           RustCallStatus *st)
{
    return kv_get_opt(p, ns, key, 'b', st);
}

static void kv_put_call(void *p, RustBuffer ns_buf, RustBuffer key_buf, char type, const char *s, int64_t i,
                        RustCallStatus *st)
{
    Kv *kv = p;
    char *ns = take_str(ns_buf), *key = take_str(key_buf);
    if (kv_check(kv, ns, key, st) == 0) {
        int rc = kv_put(kv, ns, key, type, s, i);
        if (rc) set_error_variant(st, rc);
    }
    free(ns);
    free(key);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(void *p, RustBuffer ns, RustBuffer key,
                                                                       RustBuffer value, RustCallStatus *st)
{
    char *v = take_str(value);
    kv_put_call(p, ns, key, 's', v, 0, st);
    free(v);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(void *p, RustBuffer ns, RustBuffer key, int64_t value,
                                                                    RustCallStatus *st)
{
    kv_put_call(p, ns, key, 'i', NULL, value, st);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(void *p, RustBuffer ns, RustBuffer key, int8_t value,
                                                                     RustCallStatus *st)
{
    kv_put_call(p, ns, key, 'b', NULL, value ? 1 : 0, st);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(void *p, RustBuffer ns, RustBuffer key,
                                                                   RustCallStatus *st)
{
    kv_put_call(p, ns, key, 0, NULL, 0, st);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(void *p, RustCallStatus *st)
{
    Kv *kv = p;
    if (kv->closed) set_error_variant(st, KV_CLOSED);
    else kv_close(kv);
    obj_release(p);
}

/* ------------------------------------------------------------------ chat model selection */

/* The model chosen in the chat composer; kept in the key-value storage when one is given. */
typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Kv *kv;
    char *selected;
    int storage_failed;
    int persistence_failed;
    uint32_t panels;       /* panels opened so far */
    uint32_t open_panel;   /* id of the open panel, 0 when none */
    char *panel_model;     /* the model shown when it opened */
} ModelSelection;

#define MODEL_NS "chat.model_selection"
#define MODEL_KEY "selected_mode"

static void model_drop(QwObj *o)
{
    ModelSelection *m = (ModelSelection *)o;
    obj_release(m->kv);
    free(m->selected);
    free(m->panel_model);
    pthread_mutex_destroy(&m->mu);
}

static ModelSelection *model_new(Kv *kv)
{
    ModelSelection *m = obj_new(sizeof *m, "ChatModelSelectionBridge", model_drop);
    pthread_mutex_init(&m->mu, NULL);
    m->kv = kv;
    if (kv) {
        pthread_mutex_lock(&kv->mu);
        m->storage_failed = kv->closed;
        pthread_mutex_unlock(&kv->mu);
        if (!m->storage_failed) kv_get(kv, MODEL_NS, MODEL_KEY, 's', &m->selected, NULL);
    }
    return m;
}

/* new(storage, bearer login?) */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(void *storage, RustBuffer options,
                                                                         RustCallStatus *st)
{
    (void)st;
    rb_release(options);
    return model_new(storage);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(RustCallStatus *st)
{
    (void)st;
    return model_new(NULL);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatmodelselectionbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* Stores the choice (caller holds m->mu); a failed write is reported in the result. */
static void model_set_locked(ModelSelection *m, const char *mode)
{
    free(m->selected);
    m->selected = mode ? qw_strdup(mode) : NULL;
    m->persistence_failed = m->kv && kv_put(m->kv, MODEL_NS, MODEL_KEY, mode ? 's' : 0, mode, 0) != 0;
}

/* ChatModelSelectionResult(selected mode?, persistence failed) */
static RustBuffer model_result_locked(ModelSelection *m)
{
    Wr w = {0};
    w_opt_str(&w, m->selected);
    w_bool(&w, m->persistence_failed);
    return w_finish(&w);
}

/* select(model id, analytics source?) */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(void *p, RustBuffer mode_buf, RustBuffer source,
                                                                            RustCallStatus *st)
{
    ModelSelection *m = p;
    char *mode = take_str(mode_buf);
    (void)st;
    rb_release(source);
    pthread_mutex_lock(&m->mu);
    model_set_locked(m, mode);
    RustBuffer b = model_result_locked(m);
    pthread_mutex_unlock(&m->mu);
    free(mode);
    obj_release(p);
    return b;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(void *p, RustCallStatus *st)
{
    ModelSelection *m = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&m->mu);
    w_opt_str(&w, m->selected);
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return w_finish(&w);
}

/* The selected mode when it is among the available ones, else the first available one. */
static char *model_resolve_locked(ModelSelection *m, RustBuffer modes_buf)
{
    Rd r = rd_of(modes_buf);
    int32_t n = r_i32(&r);
    char *first = NULL, *found = NULL;
    for (int32_t i = 0; i < n && !r.bad; i++) {
        char *mode = r_str(&r);
        if (!first) first = qw_strdup(mode);
        if (!found && m->selected && strcmp(mode, m->selected) == 0) found = qw_strdup(mode);
        free(mode);
    }
    rb_release(modes_buf);
    if (found) {
        free(first);
        return found;
    }
    return first;
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(void *p, RustBuffer modes,
                                                                                   RustCallStatus *st)
{
    ModelSelection *m = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&m->mu);
    char *mode = model_resolve_locked(m, modes);
    pthread_mutex_unlock(&m->mu);
    w_opt_str(&w, mode);
    free(mode);
    obj_release(p);
    return w_finish(&w);
}

/* Drops a choice that is no longer available, moving to the first available mode. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(void *p, RustBuffer modes, RustCallStatus *st)
{
    ModelSelection *m = p;
    (void)st;
    pthread_mutex_lock(&m->mu);
    char *mode = model_resolve_locked(m, modes);
    if (!m->selected || !mode || strcmp(mode, m->selected) != 0) model_set_locked(m, mode);
    RustBuffer b = model_result_locked(m);
    pthread_mutex_unlock(&m->mu);
    free(mode);
    obj_release(p);
    return b;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(void *p, RustCallStatus *st)
{
    ModelSelection *m = p;
    (void)st;
    int8_t failed = (int8_t)m->storage_failed;
    obj_release(p);
    return failed;
}

/* open_panel() -> Optional<UInt>: the id of the panel just opened. The model selected when it opens is
 * kept, so that closing the panel can tell whether the choice changed. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(void *p, RustCallStatus *st)
{
    ModelSelection *m = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&m->mu);
    free(m->panel_model);
    m->panel_model = strdup(m->selected ? m->selected : "");
    m->open_panel = ++m->panels;
    w_some(&w);
    w_i32(&w, (int32_t)m->open_panel);
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return w_finish(&w);
}

/* close_panel(panel id) -> Optional<ChatModelPanelCloseFact(changed, current model)>; none for a panel
 * that is not the open one. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(void *p, int32_t panel, RustCallStatus *st)
{
    ModelSelection *m = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&m->mu);
    if (m->open_panel && (uint32_t)panel == m->open_panel) {
        const char *current = m->selected ? m->selected : "";
        w_some(&w);
        w_bool(&w, strcmp(current, m->panel_model ? m->panel_model : "") != 0);
        w_str(&w, current);
        m->open_panel = 0;
    } else {
        w_none(&w);
    }
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return w_finish(&w);
}
