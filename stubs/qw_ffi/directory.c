/*
 * qw_ffi stand-in: the session's conversation directory (the sidebar's pinned and recent
 * conversations).
 *
 * The real core reads the directory from the service. This stand-in's conversations are the chat
 * client's own (chat.c keeps them in the key-value storage the app hands in), so the directory
 * lists those: newest first, with the titles the stand-in gave them, the pinned ones in their own
 * section (newest pin first). Pin, rename and delete act on them as the bridge asks: a pin is kept
 * at once; a rename and a delete are asked for first (the directory then shows them pending) and
 * carried out on their confirmation, a delete of the conversation on screen asking the app to
 * leave it. Each change goes to the directory's listener as a new snapshot. There is one page: the
 * whole list; the analytics calls (exposures, clicks) are accepted and report nothing.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdlib.h>
#include <string.h>

/* SessionFailure wire values */
enum { SF_SESSION_CLOSED = 1, SF_UNAUTHENTICATED = 3 };
/* SidebarTaskMenuAction */
enum { MENU_COPY_ID = 1, MENU_PIN, MENU_RENAME, MENU_DELETE };
/* ConversationDirectoryEffectKind */
enum { EFFECT_LEAVE_CURRENT_SESSION = 1, EFFECT_DELETE_SETTLED };
enum { RENAME_INVALID = 2 };

typedef struct {
    int64_t seq;
    char *label;
    int32_t kind;
    int enabled;
} Effect;

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    Kv *kv;
    char *account;
    uint64_t listener; /* ConversationDirectoryListener callback handle, QW_NO_HANDLE once shut down */
    int64_t revision;
    int64_t effect_seq;
    int collapsed;        /* the pinned section is folded */
    char *selected;       /* the conversation on screen */
    char *pending_delete; /* asked for, awaiting its confirmation */
    char *pending_rename;
    int rename_error;     /* ConversationRenameInputError of the last confirmation, 0 when none */
    Effect effects[8];    /* to go out with the next snapshot */
    int n_effects;
} Directory;

static char *dir_namespace(Directory *d) { return qw_printf("chat.%s", d->account); }

static char *meta_str(Directory *d, const char *prefix, const char *id)
{
    char *ns = dir_namespace(d), *key = qw_printf("%s%s", prefix, id), *v = NULL;
    kv_get(d->kv, ns, key, 's', &v, NULL);
    free(key);
    free(ns);
    return v;
}

static int64_t meta_int(Directory *d, const char *prefix, const char *id)
{
    char *ns = dir_namespace(d), *key = qw_printf("%s%s", prefix, id);
    int64_t v = 0;
    kv_get(d->kv, ns, key, 'i', NULL, &v);
    free(key);
    free(ns);
    return v;
}

/* Stores (type 's' or 'i') or removes (type 0) an entry beside the conversation. */
static void meta_put(Directory *d, const char *prefix, const char *id, char type, const char *s, int64_t i)
{
    char *ns = dir_namespace(d), *key = qw_printf("%s%s", prefix, id);
    kv_put(d->kv, ns, key, type, s, i);
    free(key);
    free(ns);
}

static int known(Directory *d, const char *id) { return chat_has_conversation(d->kv, d->account, id); }

/* ConversationDirectoryItem */
static void w_entry(Wr *w, Directory *d, const char *id, int64_t pinned_at)
{
    char *title = meta_str(d, "title:", id);
    w_bool(w, 0); /* no confirmation needed to open */
    w_some(w);
    w_str(w, id);
    w_opt_str(w, title);
    w_none(w); /* mode */
    w_i64(w, meta_int(d, "created:", id));
    w_none(w); /* updated */
    w_bool(w, pinned_at != 0);
    w_i32(w, 1); /* presentation NORMAL */
    w_i32(w, 1); /* attention NONE */
    w_i32(w, 1); /* open LIVE */
    w_str(w, ""); /* schedule context: none scheduled it */
    w_none(w);
    w_bool(w, 0); /* not a trigger task */
    w_some(w);
    w_str(w, id); /* row key */
    w_bool(w, d->selected && strcmp(d->selected, id) == 0);
    w_bool(w, 1); /* can pin */
    w_bool(w, 1); /* can rename */
    w_none(w);    /* no schedule badge */
    free(title);
}

/* ConversationPair: the snapshot (caller holds d->mu) and the effects waiting for it. */
static RustBuffer dir_update_locked(Directory *d)
{
    size_t n;
    char **ids = chat_conversation_ids(d->kv, d->account, &n);
    int64_t *pins = calloc(n ? n : 1, sizeof *pins);
    size_t pinned = 0;
    for (size_t i = 0; i < n; i++) pinned += (pins[i] = meta_int(d, "pinned:", ids[i])) != 0;
    Wr w = {0};
    d->revision++;
    /* sync: content from disk, saved */
    w_bool(&w, n > 0);
    w_i32(&w, 3);
    w_i64(&w, d->revision);
    w_i64(&w, 1);
    w_i32(&w, 4);
    w_none(&w);
    w_none(&w);
    w_i32(&w, (int32_t)pinned);
    for (size_t done = 0; done < pinned; done++) { /* newest pin first */
        size_t best = n;
        for (size_t i = 0; i < n; i++)
            if (pins[i] > 0 && (best == n || pins[i] > pins[best])) best = i;
        w_entry(&w, d, ids[best], pins[best]);
        pins[best] = -pins[best];
    }
    w_i32(&w, (int32_t)(n - pinned));
    for (size_t i = 0; i < n; i++)
        if (!pins[i]) w_entry(&w, d, ids[i], 0);
    w_bool(&w, 0); /* initial loading */
    w_bool(&w, 0); /* loading next page */
    w_bool(&w, 0); /* refreshing */
    w_none(&w);    /* initial, next page and refresh failures */
    w_none(&w);
    w_none(&w);
    w_bool(&w, 0); /* no next page */
    w_bool(&w, 0); /* pinned loading */
    w_none(&w);    /* pinned failure */
    if (d->pending_delete) { /* PendingConversationDeletion(id, title?, current, schedule task?) */
        char *title = meta_str(d, "title:", d->pending_delete);
        w_some(&w);
        w_str(&w, d->pending_delete);
        w_opt_str(&w, title);
        w_bool(&w, d->selected && strcmp(d->selected, d->pending_delete) == 0);
        w_none(&w);
        free(title);
    } else {
        w_none(&w);
    }
    w_none(&w); /* delete, pin and rename failures */
    w_none(&w);
    w_none(&w);
    if (d->pending_rename) { /* PendingConversationRename(id, title?) */
        char *title = meta_str(d, "title:", d->pending_rename);
        w_some(&w);
        w_str(&w, d->pending_rename);
        w_opt_str(&w, title);
        free(title);
    } else {
        w_none(&w);
    }
    if (d->rename_error) {
        w_some(&w);
        w_i32(&w, d->rename_error);
    } else {
        w_none(&w);
    }
    w_bool(&w, d->collapsed);
    w_i64(&w, d->revision);
    w_i32(&w, d->n_effects);
    for (int i = 0; i < d->n_effects; i++) {
        w_i64(&w, d->effects[i].seq);
        w_str(&w, d->effects[i].label);
        w_i32(&w, d->effects[i].kind);
        w_bool(&w, d->effects[i].enabled);
        free(d->effects[i].label);
    }
    d->n_effects = 0;
    for (size_t i = 0; i < n; i++) free(ids[i]);
    free(ids);
    free(pins);
    return w_finish(&w);
}

/* Sends the directory as it now stands to its listener. */
static void dir_publish(Directory *d)
{
    pthread_mutex_lock(&d->mu);
    uint64_t listener = d->listener;
    RustBuffer update = listener == QW_NO_HANDLE ? rb_empty() : dir_update_locked(d);
    pthread_mutex_unlock(&d->mu);
    if (listener != QW_NO_HANDLE && cb_call_buf(VT_conversationdirectorylistener, 0, listener, update) != 0)
        qw_log(4, "conversation_directory", "the directory's listener refused an update");
}

static void add_effect(Directory *d, int32_t kind, const char *label, int enabled)
{
    if (d->n_effects == 8) return;
    Effect *e = &d->effects[d->n_effects++];
    e->seq = ++d->effect_seq;
    e->label = qw_strdup(label);
    e->kind = kind;
    e->enabled = enabled;
}

static void set_str(char **field, const char *value)
{
    free(*field);
    *field = value ? qw_strdup(value) : NULL;
}

static void dir_drop(QwObj *o)
{
    Directory *d = (Directory *)o;
    cb_free(VT_conversationdirectorylistener, d->listener);
    for (int i = 0; i < d->n_effects; i++) free(d->effects[i].label);
    free(d->selected);
    free(d->pending_delete);
    free(d->pending_rename);
    free(d->account);
    obj_release(d->kv);
    obj_release(d->session);
    pthread_mutex_destroy(&d->mu);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_shared_conversation_directory(void *p, uint64_t listener,
                                                                               void *storage)
{
    Session *s = p;
    char *account = NULL;
    pthread_mutex_lock(&s->mu);
    int closed = s->closed;
    pthread_mutex_unlock(&s->mu);
    if (closed || !storage || !session_signed_in(s, &account)) {
        cb_free(VT_conversationdirectorylistener, listener);
        obj_release(storage);
        obj_release(p);
        Wr w = {0};
        w_i32(&w, closed || !storage ? SF_SESSION_CLOSED : SF_UNAUTHENTICATED);
        return fut_done_error(w_finish(&w));
    }
    Directory *d = obj_new(sizeof *d, "ConversationDirectoryBridge", dir_drop);
    pthread_mutex_init(&d->mu, NULL);
    d->session = s; /* takes over the call's references */
    d->kv = storage;
    d->account = account;
    d->listener = listener;
    dir_publish(d);
    return fut_done_ptr(d);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_conversationdirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_conversationdirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* Runs a change under the lock, then publishes the directory and drops the call's reference. */
#define CHANGE(p, ...)                            \
    do {                                          \
        Directory *d = p;                         \
        pthread_mutex_lock(&d->mu);               \
        __VA_ARGS__;                              \
        pthread_mutex_unlock(&d->mu);             \
        dir_publish(d);                           \
        obj_release(p);                           \
    } while (0)

/* ---- reads: the whole directory at once (one page) */

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(void *p)
{
    CHANGE(p, (void)0);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(void *p)
{
    CHANGE(p, (void)0);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(void *p)
{
    CHANGE(p, (void)0);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(void *p)
{
    CHANGE(p, (void)0);
    return fut_done_void();
}

/* active_session_changed(session id?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(void *p,
                                                                                           RustBuffer request)
{
    Rd r = rd_of(request);
    char *id = r_opt_str(&r);
    rb_release(request);
    CHANGE(p, set_str(&d->selected, id));
    free(id);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(void *p, RustBuffer id_buf,
                                                                                       RustBuffer title_buf)
{
    char *id = take_str(id_buf), *title = take_str(title_buf);
    CHANGE(p, if (known(d, id)) meta_put(d, "title:", id, 's', title, 0));
    free(id);
    free(title);
    return fut_done_void();
}

/* The stand-in's conversations are all plainly presented: a status update changes nothing. */
QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(
    void *p, RustBuffer id, RustBuffer status, RustCallStatus *st)
{
    (void)st;
    rb_release(id);
    rb_release(status);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(void *p,
                                                                                                RustCallStatus *st)
{
    (void)st;
    CHANGE(p, d->collapsed = !d->collapsed);
}

/* ---- pin */

static void pin_locked(Directory *d, const char *id, int pinned)
{
    if (known(d, id)) meta_put(d, "pinned:", id, pinned ? 'i' : 0, NULL, now_ms());
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(void *p, RustBuffer id_buf,
                                                                                int8_t pinned)
{
    char *id = take_str(id_buf);
    CHANGE(p, pin_locked(d, id, pinned));
    free(id);
    return fut_done_void();
}

/* ---- rename: asked for, then confirmed with the new title (a blank one is refused) */

static int request_rename_locked(Directory *d, const char *id)
{
    if (!known(d, id)) return 0;
    set_str(&d->pending_rename, id);
    d->rename_error = 0;
    return 1;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(void *p, RustBuffer id_buf,
                                                                                 RustCallStatus *st)
{
    (void)st;
    char *id = take_str(id_buf);
    int ok = 0;
    CHANGE(p, ok = request_rename_locked(d, id));
    free(id);
    return ok;
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(void *p, RustBuffer title_buf)
{
    char *title = take_str(title_buf);
    char *s = title, *e = title + strlen(title);
    while (*s && isspace((unsigned char)*s)) s++;
    while (e > s && isspace((unsigned char)e[-1])) e--;
    *e = 0;
    CHANGE(p, {
        if (d->pending_rename && !*s) {
            d->rename_error = RENAME_INVALID;
        } else if (d->pending_rename) {
            if (known(d, d->pending_rename)) meta_put(d, "title:", d->pending_rename, 's', s, 0);
            set_str(&d->pending_rename, NULL);
            d->rename_error = 0;
        }
    });
    free(title);
    return fut_done_void();
}

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(void *p, RustCallStatus *st)
{
    (void)st;
    CHANGE(p, {
        set_str(&d->pending_rename, NULL);
        d->rename_error = 0;
    });
}

/* ---- delete: asked for, then confirmed */

static int request_delete_locked(Directory *d, const char *id)
{
    if (!known(d, id)) return 0;
    set_str(&d->pending_delete, id);
    return 1;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(void *p, RustBuffer id_buf,
                                                                                 RustCallStatus *st)
{
    (void)st;
    char *id = take_str(id_buf);
    int ok = 0;
    CHANGE(p, ok = request_delete_locked(d, id));
    free(id);
    return ok;
}

static void delete_locked(Directory *d)
{
    char *id = d->pending_delete;
    d->pending_delete = NULL;
    if (!id) return;
    int deleted = known(d, id);
    if (deleted) {
        chat_forget_conversation(d->kv, d->account, id);
        meta_put(d, "pinned:", id, 0, NULL, 0);
        if (d->selected && strcmp(d->selected, id) == 0) {
            add_effect(d, EFFECT_LEAVE_CURRENT_SESSION, id, 1);
            set_str(&d->selected, NULL);
        }
    }
    add_effect(d, EFFECT_DELETE_SETTLED, id, deleted);
    free(id);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(void *p)
{
    CHANGE(p, delete_locked(d));
    return fut_done_void();
}

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(void *p, RustCallStatus *st)
{
    (void)st;
    CHANGE(p, set_str(&d->pending_delete, NULL));
}

/* ---- a row's task menu: copying the id is the app's; pin, rename and delete as above */

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(void *p, RustBuffer id_buf,
                                                                                           RustBuffer action_buf,
                                                                                           RustCallStatus *st)
{
    (void)st;
    char *id = take_str(id_buf);
    Rd r = rd_of(action_buf);
    int32_t action = r_i32(&r);
    rb_release(action_buf);
    int ok = 0;
    CHANGE(p, {
        ok = known(d, id);
        if (ok && action == MENU_PIN) pin_locked(d, id, meta_int(d, "pinned:", id) == 0);
        else if (ok && action == MENU_RENAME) ok = request_rename_locked(d, id);
        else if (ok && action == MENU_DELETE) ok = request_delete_locked(d, id);
        else ok = ok && action == MENU_COPY_ID;
    });
    free(id);
    return ok;
}

/* ---- the end of the directory: its listener is let go, later changes publish nothing */

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(void *p, RustCallStatus *st)
{
    Directory *d = p;
    (void)st;
    pthread_mutex_lock(&d->mu);
    uint64_t listener = d->listener;
    d->listener = QW_NO_HANDLE;
    pthread_mutex_unlock(&d->mu);
    cb_free(VT_conversationdirectorylistener, listener);
    obj_release(p);
}

/* ---- analytics and exposures: accepted, nothing reported */

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(void *p, uint64_t analytics,
                                                                                  RustCallStatus *st)
{
    (void)st;
    cb_free(VT_userbehaviorreporter, analytics);
    obj_release(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(void *p, RustBuffer group)
{
    rb_release(group);
    obj_release(p);
    return fut_done_void();
}

#define DIR_NOTICE(name)                                                                          \
    QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_##name(void *p, RustCallStatus *st) \
    {                                                                                             \
        (void)st;                                                                                 \
        obj_release(p);                                                                           \
    }
DIR_NOTICE(delete_confirm_closed)
DIR_NOTICE(delete_confirm_hidden)
DIR_NOTICE(dismiss_delete_failure)
DIR_NOTICE(dismiss_pin_failure)
DIR_NOTICE(dismiss_rename_failure)
DIR_NOTICE(sidebar_panel_closed)
DIR_NOTICE(sidebar_panel_hidden)
DIR_NOTICE(suspend)
DIR_NOTICE(task_menu_closed)
DIR_NOTICE(task_menu_hidden)

#define DIR_EXPOSURE(name)                                                                          \
    QW_EXPORT int8_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_##name(void *p, RustCallStatus *st) \
    {                                                                                               \
        (void)st;                                                                                   \
        obj_release(p);                                                                             \
        return 1;                                                                                   \
    }
DIR_EXPOSURE(delete_confirm_visible)
DIR_EXPOSURE(sidebar_panel_visible)
DIR_EXPOSURE(task_menu_visible)

#define DIR_KEYED_EXPOSURE(name)                                                                           \
    QW_EXPORT int8_t uniffi_qw_ffi_fn_method_conversationdirectorybridge_##name(void *p, RustBuffer key,      \
                                                                              RustCallStatus *st)         \
    {                                                                                                      \
        (void)st;                                                                                          \
        rb_release(key);                                                                                   \
        obj_release(p);                                                                                    \
        return 1;                                                                                          \
    }
DIR_KEYED_EXPOSURE(task_clicked)
DIR_KEYED_EXPOSURE(task_menu_opened)

QW_EXPORT void uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(void *p, RustBuffer entry,
                                                                                      RustCallStatus *st)
{
    (void)st;
    rb_release(entry);
    obj_release(p);
}
