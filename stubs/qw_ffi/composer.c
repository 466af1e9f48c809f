/*
 * qw_ffi stand-in: the chat composer.
 *
 * The composer keeps one draft per context (the new-chat page, or a conversation's follow-up)
 * and tells its listener about every change. Submitting hands the draft, as a submission, to the
 * app's submission delegate from a worker thread: createSession for a new chat, sendFollowUp
 * for an open conversation; the delegate then sends it through the chat client.
 *
 * A file attached in the composer joins the draft when it is registered; running its upload reads
 * the file through the app's reader, chunk by chunk, into the upload bridge's folder (the copy
 * stands for the service's, and its path is the reference the submission hands on), and the draft
 * lists it as uploaded (or failed, to be picked again, when the file cannot be read). A submission
 * carries the draft's uploaded files; removing an attachment before that drops its copy.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* ChatComposerFailure wire values */
enum {
    CCF_MISSING_CONTENT = 2,
    CCF_UPLOAD_IN_PROGRESS = 3,
    CCF_COMMAND_IN_FLIGHT = 6,
    CCF_CLOSED = 9,
    CCF_TOO_MANY_ATTACHMENTS = 10,
    CCF_LOCAL_SOURCE_UNAVAILABLE = 12
};
/* ChatComposerSubmissionDecision */
enum { DEC_ALLOWED = 2, DEC_MISSING_CONTENT = 3, DEC_UPLOAD_IN_PROGRESS = 4, DEC_COMMAND_IN_FLIGHT = 5, DEC_CLOSED = 8 };
/* ChatComposerAttachmentPhase, ChatComposerAttachmentFailure, ChatComposerAttachmentRecoveryAction */
enum { PHASE_LOCAL = 1, PHASE_UPLOADING = 2, PHASE_UPLOADED = 3, PHASE_FAILED = 5 };
enum { ATF_LOCAL_SOURCE_UNAVAILABLE = 1 };
enum { REC_RESELECT = 1, REC_NONE = 3 };

#define COMPOSER_MAX_ATTACHMENTS 10
#define COMPOSER_MAX_ATTACHMENT_MB 500
#define UPLOAD_CHUNK (256 * 1024)

typedef struct Att {
    struct Att *next;
    char *id, *name, *mime;
    int64_t size;
    int32_t phase;
    int64_t confirmed; /* bytes kept so far */
    char *path;        /* the kept copy, once uploading starts */
} Att;

typedef struct Draft {
    struct Draft *next;
    char *key;        /* "" for the new-chat page, else the conversation id */
    char *text;
    int64_t revision;
    char *command;    /* the submission in flight */
    char *sent_text;
    char *model;
    Att *atts;         /* the draft's attachments, oldest first */
    Att *sent;         /* the attachments the submission in flight carries */
} Draft;

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    uint64_t delegate; /* ChatComposerSubmissionDelegate handle */
    uint64_t listener; /* ChatComposerListener handle */
    int32_t realtime;  /* ChatComposerRealtimeState */
    int32_t turn;      /* ChatComposerTurnState */
    int closed;
    Draft *drafts;
    void *uploads;     /* the session's ChatFileUploadBridge, or NULL */
} Composer;

static void att_free(Att *a, int drop_copy)
{
    if (drop_copy && a->path) unlink(a->path);
    free(a->id);
    free(a->name);
    free(a->mime);
    free(a->path);
    free(a);
}

static void atts_free(Att *a, int drop_copy)
{
    while (a) {
        Att *next = a->next;
        att_free(a, drop_copy);
        a = next;
    }
}

static void draft_free(Draft *d)
{
    free(d->key);
    free(d->text);
    free(d->command);
    free(d->sent_text);
    free(d->model);
    atts_free(d->atts, 0);
    atts_free(d->sent, 0);
    free(d);
}

static void composer_drop(QwObj *o)
{
    Composer *c = (Composer *)o;
    while (c->drafts) {
        Draft *d = c->drafts;
        c->drafts = d->next;
        draft_free(d);
    }
    cb_free(VT_chatcomposersubmissiondelegate, c->delegate);
    cb_free(VT_chatcomposerlistener, c->listener);
    obj_release(c->uploads);
    pthread_mutex_destroy(&c->mu);
}

/* ChatComposerContext: Default, or FollowUp(session id); returns the draft key (malloc'd) */
static char *read_context(Rd *r)
{
    return r_i32(r) == 2 ? r_str(r) : qw_strdup("");
}

static void w_context(Wr *w, const char *key)
{
    if (key[0]) {
        w_i32(w, 2);
        w_str(w, key);
    } else {
        w_i32(w, 1);
    }
}

static Draft *draft_of(Composer *c, const char *key)
{
    for (Draft *d = c->drafts; d; d = d->next)
        if (strcmp(d->key, key) == 0) return d;
    Draft *d = calloc(1, sizeof *d);
    d->key = qw_strdup(key);
    d->text = qw_strdup("");
    d->next = c->drafts;
    c->drafts = d;
    return d;
}

static void w_f64(Wr *w, double v)
{
    int64_t bits;
    memcpy(&bits, &v, sizeof bits);
    w_i64(w, bits);
}

/* AttachmentReference(display name, path, mime type, size?) of an uploaded file */
static void w_reference(Wr *w, const Att *a)
{
    w_str(w, a->name);
    w_str(w, a->path);
    w_str(w, a->mime);
    w_some(w);
    w_i64(w, a->confirmed);
}

/* Submission(command id, context, text, model id, file references, metadata) */
static void w_submission(Wr *w, Draft *d)
{
    w_str(w, d->command ? d->command : "");
    w_context(w, d->key);
    w_str(w, d->command ? d->sent_text : "");
    w_str(w, d->command ? d->model : "");
    int32_t n = 0;
    for (Att *a = d->command ? d->sent : NULL; a; a = a->next) n++;
    w_i32(w, n);
    for (Att *a = d->command ? d->sent : NULL; a; a = a->next) w_reference(w, a);
    w_i32(w, 0);
}

/* ChatComposerAttachment: id, name, size, mime, phase, confirmed?, progress?, drawn progress?,
 * total?, failure?, recovery, reference?, listening reference? */
static void w_attachment(Wr *w, const Att *a)
{
    double ratio = a->size > 0 ? (double)a->confirmed / (double)a->size : (a->phase == PHASE_UPLOADED);
    if (ratio > 1) ratio = 1;
    w_str(w, a->id);
    w_str(w, a->name);
    w_i64(w, a->size);
    w_str(w, a->mime);
    w_i32(w, a->phase);
    w_some(w);
    w_i64(w, a->confirmed);
    w_some(w);
    w_f64(w, ratio);
    w_some(w);
    w_f64(w, ratio);
    w_some(w);
    w_i64(w, a->size);
    if (a->phase == PHASE_FAILED) {
        w_some(w);
        w_i32(w, ATF_LOCAL_SOURCE_UNAVAILABLE);
    } else {
        w_none(w);
    }
    w_i32(w, a->phase == PHASE_FAILED ? REC_RESELECT : REC_NONE);
    if (a->phase == PHASE_UPLOADED) {
        w_some(w);
        w_reference(w, a);
    } else {
        w_none(w);
    }
    w_none(w);
}

static int att_count(const Att *a)
{
    int n = 0;
    for (; a; a = a->next) n++;
    return n;
}

static int uploads_pending(const Draft *d)
{
    for (const Att *a = d->atts; a; a = a->next)
        if (a->phase == PHASE_LOCAL || a->phase == PHASE_UPLOADING) return 1;
    return 0;
}

static int decision_locked(Composer *c, Draft *d)
{
    if (c->closed) return DEC_CLOSED;
    if (d->command) return DEC_COMMAND_IN_FLIGHT;
    if (uploads_pending(d)) return DEC_UPLOAD_IN_PROGRESS;
    const char *t = d->text;
    while (*t == ' ' || *t == '\n' || *t == '\t') t++;
    return *t || d->atts ? DEC_ALLOWED : DEC_MISSING_CONTENT;
}

/* ChatComposerSnapshot (caller holds c->mu) */
static RustBuffer snapshot_locked(Composer *c, Draft *d)
{
    Wr w = {0};
    w_none(&w); /* draft content */
    w_i64(&w, d->revision);
    char *rev = qw_printf("%s#%lld", d->key, (long long)d->revision);
    w_str(&w, rev);
    free(rev);
    w_str(&w, d->text);
    w_context(&w, d->key);
    w_i32(&w, c->realtime);
    w_i32(&w, c->turn);
    w_submission(&w, d);
    w_none(&w); /* submission failure */
    w_i32(&w, decision_locked(c, d));
    w_i64(&w, 0);   /* queue capacity */
    w_i32(&w, 1);   /* queue DISABLED */
    w_i32(&w, att_count(d->atts));
    for (Att *a = d->atts; a; a = a->next) w_attachment(&w, a);
    w_i32(&w, COMPOSER_MAX_ATTACHMENTS);
    w_i32(&w, 0);   /* effects */
    return w_finish(&w);
}

static void composer_notify(Composer *c, const char *key)
{
    pthread_mutex_lock(&c->mu);
    RustBuffer snap = snapshot_locked(c, draft_of(c, key));
    uint64_t listener = c->listener;
    pthread_mutex_unlock(&c->mu);
    cb_call_buf(VT_chatcomposerlistener, 0, listener, snap);
}

/* new(delegate, listener, file uploads?, options?) */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(void *delegate, void *listener, RustBuffer uploads,
                                                                   RustBuffer options, RustCallStatus *st)
{
    Composer *c = obj_new(sizeof *c, "ChatComposerBridge", composer_drop);
    (void)st;
    pthread_mutex_init(&c->mu, NULL);
    c->delegate = (uint64_t)(uintptr_t)delegate;
    c->listener = (uint64_t)(uintptr_t)listener;
    c->realtime = 4; /* READY */
    c->turn = 1;     /* IDLE */
    Rd r = rd_of(uploads);
    if (uploads.len >= 9 && r_i8(&r)) c->uploads = (void *)(uintptr_t)r_i64(&r); /* a reference of its own */
    rb_release(uploads);
    rb_release(options);
    return c;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatcomposerbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatcomposerbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(void *p, RustBuffer ctx, int8_t include_effects,
                                                                        RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx);
    char *key = read_context(&r);
    (void)st;
    (void)include_effects;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    RustBuffer b = snapshot_locked(c, draft_of(c, key));
    pthread_mutex_unlock(&c->mu);
    free(key);
    obj_release(p);
    return b;
}

/* Replaces the draft text; returns whether it changed. */
static int set_text(Composer *c, const char *key, const char *text)
{
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, key);
    int changed = strcmp(d->text, text) != 0;
    if (changed) {
        free(d->text);
        d->text = qw_strdup(text);
        d->revision++;
    }
    pthread_mutex_unlock(&c->mu);
    if (changed) composer_notify(c, key);
    return changed;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(void *p, RustBuffer ctx, RustBuffer text_buf,
                                                                          RustCallStatus *st)
{
    Rd r = rd_of(ctx);
    char *key = read_context(&r), *text = take_str(text_buf);
    (void)st;
    rb_release(ctx);
    int8_t changed = (int8_t)set_text(p, key, text);
    free(key);
    free(text);
    obj_release(p);
    return changed;
}

/* ChatComposerDraftResult wire values */
enum { DR_APPLIED = 1, DR_DUPLICATE = 2, DR_SUBMISSION_IN_FLIGHT = 5, DR_OWNER_CLOSED = 6 };

/* Sets the draft's text (append: after the text already there); a ChatComposerDraftResult. */
static RustBuffer draft_result(Composer *c, RustBuffer ctx, char *text, int append)
{
    Rd r = rd_of(ctx);
    char *key = read_context(&r);
    int result;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    Draft *d = c->closed ? NULL : draft_of(c, key);
    result = !d ? DR_OWNER_CLOSED : d->command ? DR_SUBMISSION_IN_FLIGHT : 0;
    char *next = result ? NULL : append ? qw_printf("%s%s", d->text, text) : qw_strdup(text);
    pthread_mutex_unlock(&c->mu);
    if (!result) result = set_text(c, key, next) ? DR_APPLIED : DR_DUPLICATE;
    free(next);
    free(key);
    free(text);
    obj_release(c);
    Wr w = {0};
    w_i32(&w, result);
    return w_finish(&w);
}

/* replace_draft(context, text, content): the content's segments are the text's own. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(void *p, RustBuffer ctx, RustBuffer text_buf,
                                                                             RustBuffer content, RustCallStatus *st)
{
    (void)st;
    rb_release(content);
    return draft_result(p, ctx, take_str(text_buf), 0);
}

/* append_transcript(context, transcript): a voice transcript goes after the draft's text. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(void *p, RustBuffer ctx,
                                                                                 RustBuffer transcript, RustCallStatus *st)
{
    (void)st;
    return draft_result(p, ctx, take_str(transcript), 1);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(void *p, RustBuffer ctx, RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx);
    char *key = read_context(&r);
    (void)st;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    RustBuffer b = str_buf(draft_of(c, key)->text);
    pthread_mutex_unlock(&c->mu);
    free(key);
    obj_release(p);
    return b;
}

/* Whether the context holds a draft other than the given text. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(void *p, RustBuffer ctx, RustBuffer text_buf,
                                                                            RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx);
    char *key = read_context(&r), *text = take_str(text_buf);
    (void)st;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, key);
    int8_t unsent = d->text[0] && strcmp(d->text, text) != 0;
    pthread_mutex_unlock(&c->mu);
    free(key);
    free(text);
    obj_release(p);
    return unsent;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(void *p, RustBuffer ctx, RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx);
    char *key = read_context(&r);
    (void)st;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    for (Draft **pp = &c->drafts; *pp; pp = &(*pp)->next) {
        Draft *d = *pp;
        if (strcmp(d->key, key) == 0 && !d->command) {
            *pp = d->next;
            draft_free(d);
            break;
        }
    }
    pthread_mutex_unlock(&c->mu);
    free(key);
    obj_release(p);
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(void *p, RustBuffer ctx, RustBuffer effect,
                                                                          RustCallStatus *st)
{
    (void)st;
    rb_release(ctx);
    rb_release(effect);
    obj_release(p);
    return 0; /* the stand-in raises no effects */
}

/* Whether any draft (or a submission in flight) holds the attachment. Caller holds c->mu. */
static int retained_locked(Composer *c, const char *id)
{
    for (Draft *d = c->drafts; d; d = d->next) {
        for (Att *a = d->atts; a; a = a->next)
            if (strcmp(a->id, id) == 0) return 1;
        for (Att *a = d->sent; a; a = a->next)
            if (strcmp(a->id, id) == 0) return 1;
    }
    return 0;
}

/* Of the given attachment ids, those the composer still holds. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(void *p, RustBuffer ids,
                                                                                       RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ids);
    int32_t n = r_i32(&r);
    Wr kept = {0};
    int32_t count = 0;
    (void)st;
    pthread_mutex_lock(&c->mu);
    for (int32_t i = 0; i < n && !r.bad; i++) {
        char *id = r_str(&r);
        if (!r.bad && retained_locked(c, id)) {
            w_str(&kept, id);
            count++;
        }
        free(id);
    }
    pthread_mutex_unlock(&c->mu);
    rb_release(ids);
    Wr w = {0};
    w_i32(&w, count);
    w_bytes(&w, kept.p, kept.len);
    free(kept.p);
    obj_release(p);
    return w_finish(&w);
}

/* Takes the attachment out of the context's draft (its kept copy goes); returns whether it was there. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(void *p, RustBuffer ctx, RustBuffer id_buf,
                                                                             RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx);
    char *key = read_context(&r), *id = take_str(id_buf);
    Att *gone = NULL;
    (void)st;
    rb_release(ctx);
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, key);
    for (Att **pp = &d->atts; *pp; pp = &(*pp)->next) {
        if (strcmp((*pp)->id, id) == 0) {
            gone = *pp;
            *pp = gone->next;
            d->revision++;
            break;
        }
    }
    pthread_mutex_unlock(&c->mu);
    if (gone) {
        att_free(gone, 1);
        composer_notify(c, key);
    }
    free(key);
    free(id);
    obj_release(p);
    return gone != NULL;
}

/* ---- attachment uploads ---- */

typedef struct {
    QwObj base;
    Composer *c;
    char *key;
    char *id;
    uint64_t reader; /* ChatComposerFileReader callback handle */
} Upload;

static void upload_drop(QwObj *o)
{
    Upload *u = (Upload *)o;
    cb_free(VT_chatcomposerfilereader, u->reader);
    obj_release(u->c);
    free(u->key);
    free(u->id);
}

static Att *att_of(Draft *d, const char *id)
{
    for (Att *a = d->atts; a; a = a->next)
        if (strcmp(a->id, id) == 0) return a;
    return NULL;
}

/* register_attachment(ChatComposerAttachmentInput(context, id, file name, size, mime type, upload
 * name seed), reader): the file joins the draft, waiting for its upload to run. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(void *p, RustBuffer input,
                                                                              uint64_t reader, RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(input);
    char *key = read_context(&r);
    char *id = r_str(&r), *name = r_str(&r);
    int64_t size = r_i64(&r);
    char *mime = r_str(&r), *seed = r_str(&r);
    int bad = r.bad;
    rb_release(input);
    int failure = 0;
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, key);
    if (c->closed) failure = CCF_CLOSED;
    else if (bad || !c->uploads) failure = CCF_LOCAL_SOURCE_UNAVAILABLE;
    else if (d->command) failure = CCF_COMMAND_IN_FLIGHT;
    else if (att_of(d, id)) failure = CCF_UPLOAD_IN_PROGRESS;
    else if (att_count(d->atts) >= COMPOSER_MAX_ATTACHMENTS) failure = CCF_TOO_MANY_ATTACHMENTS;
    if (!failure) {
        Att *a = calloc(1, sizeof *a), **end = &d->atts;
        a->id = qw_strdup(id);
        a->name = name;
        a->mime = mime;
        a->size = size < 0 ? 0 : size;
        a->phase = PHASE_LOCAL;
        while (*end) end = &(*end)->next;
        *end = a;
        d->revision++;
        name = mime = NULL;
    }
    pthread_mutex_unlock(&c->mu);
    free(name);
    free(mime);
    free(seed);
    if (failure) {
        set_error_variant(st, failure);
        cb_free(VT_chatcomposerfilereader, reader);
        free(key);
        free(id);
        obj_release(p);
        return NULL;
    }
    composer_notify(c, key);
    Upload *u = obj_new(sizeof *u, "ChatComposerAttachmentUpload", upload_drop);
    u->c = c; /* takes over this call's reference */
    u->key = key;
    u->id = id;
    u->reader = reader;
    return u;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* Moves the attachment to a phase; 0 when the draft no longer holds it. */
static int upload_phase(Upload *u, int32_t phase, const char *path, int64_t confirmed)
{
    Composer *c = u->c;
    pthread_mutex_lock(&c->mu);
    Att *a = att_of(draft_of(c, u->key), u->id);
    if (a) {
        a->phase = phase;
        a->confirmed = confirmed;
        if (path && !a->path) a->path = qw_strdup(path);
    }
    pthread_mutex_unlock(&c->mu);
    if (a) composer_notify(c, u->key);
    return a != NULL;
}

typedef void (*CbRead)(uint64_t h, int64_t offset, int64_t max_len, RustBuffer *out, RustCallStatus *st);

/* run(): reads the file through the app's reader into the kept copy; the draft then lists it as
 * uploaded, or as failed (to be picked again) when the file cannot be read or kept. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(void *p)
{
    Upload *u = p;
    Composer *c = u->c;
    char *dir = uploads_dir(c->uploads);
    char *path = NULL;
    int64_t size = 0, done = 0;
    int ok = 0, present = 1;
    pthread_mutex_lock(&c->mu);
    Att *a = att_of(draft_of(c, u->key), u->id);
    if (a) {
        size = a->size;
        /* the file's own name, after the attachment id that keeps copies apart */
        const char *base = strrchr(a->name, '/') ? strrchr(a->name, '/') + 1 : a->name;
        if (dir) path = qw_printf("%s/%s-%s", dir, a->id, base[0] && strcmp(base, "..") ? base : "file");
    }
    pthread_mutex_unlock(&c->mu);
    free(dir);
    CbRead read = (CbRead)vt_slot(VT_chatcomposerfilereader, 0);
    FILE *out = a && path && read ? fopen(path, "wb") : NULL;
    if (out) {
        ok = present = upload_phase(u, PHASE_UPLOADING, path, 0);
        while (ok && present && done < size) {
            RustBuffer chunk = rb_empty();
            RustCallStatus rs = {0, {0, 0, NULL}};
            int64_t want = size - done < UPLOAD_CHUNK ? size - done : UPLOAD_CHUNK;
            read(u->reader, done, want, &chunk, &rs);
            if (rs.code) {
                rb_release(rs.error_buf);
                ok = 0;
                break;
            }
            Rd cr = rd_of(chunk);
            int32_t n = r_i32(&cr);
            ok = !cr.bad && n > 0 && (uint64_t)n + 4 <= chunk.len && fwrite(chunk.data + 4, 1, (size_t)n, out) == (size_t)n;
            rb_release(chunk);
            if (ok) {
                done += n;
                present = upload_phase(u, PHASE_UPLOADING, NULL, done);
            }
        }
    }
    if (out && fclose(out) != 0) ok = 0;
    if (!present || !ok) {
        if (path) unlink(path);
    }
    if (present && a) upload_phase(u, ok ? PHASE_UPLOADED : PHASE_FAILED, NULL, ok ? done : 0);
    free(path);
    obj_release(p);
    if (ok || !present) return fut_done_void();
    Wr w = {0};
    w_i32(&w, CCF_LOCAL_SOURCE_UNAVAILABLE);
    return fut_done_error(w_finish(&w));
}

/* update_runtime_state(context, realtime state, turn state): returns whether anything changed */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(void *p, RustBuffer ctx, RustBuffer realtime,
                                                                                RustBuffer turn, RustCallStatus *st)
{
    Composer *c = p;
    Rd r = rd_of(ctx), rr = rd_of(realtime), rt = rd_of(turn);
    char *key = read_context(&r);
    int32_t rv = r_i32(&rr), tv = r_i32(&rt);
    (void)st;
    rb_release(ctx);
    rb_release(realtime);
    rb_release(turn);
    pthread_mutex_lock(&c->mu);
    int8_t changed = !rr.bad && !rt.bad && (c->realtime != rv || c->turn != tv);
    if (changed) {
        c->realtime = rv;
        c->turn = tv;
    }
    pthread_mutex_unlock(&c->mu);
    if (changed) composer_notify(c, key);
    free(key);
    obj_release(p);
    return changed;
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(void *p, RustBuffer ctx,
                                                                                       int64_t revision,
                                                                                       RustBuffer projection,
                                                                                       RustCallStatus *st)
{
    (void)st;
    (void)revision;
    rb_release(ctx);
    rb_release(projection);
    obj_release(p);
    return 1;
}

typedef struct {
    Composer *c;
    Future *f;
    char *key;
} SubmitJob;

static void *submit_thread(void *arg)
{
    SubmitJob *job = arg;
    Composer *c = job->c;
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, job->key);
    Wr w = {0};
    w_submission(&w, d);
    uint64_t delegate = c->delegate;
    pthread_mutex_unlock(&c->mu);
    RustBuffer submission = w_finish(&w);
    RustCallStatus st = {0, {0, 0, NULL}};
    if (job->key[0]) { /* a follow-up in an open conversation */
        CbVoidBuf fn = (CbVoidBuf)vt_slot(VT_chatcomposersubmissiondelegate, 1);
        uint64_t unused = 0;
        if (fn) fn(delegate, submission, &unused, &st);
        else rb_release(submission), st.code = 2, st.error_buf = str_buf("no submission delegate");
    } else { /* a new chat */
        CbBufBuf fn = (CbBufBuf)vt_slot(VT_chatcomposersubmissiondelegate, 0);
        RustBuffer session = rb_empty();
        if (fn) fn(delegate, submission, &session, &st);
        else rb_release(submission), st.code = 2, st.error_buf = str_buf("no submission delegate");
        rb_release(session);
    }
    pthread_mutex_lock(&c->mu);
    d = draft_of(c, job->key);
    free(d->command);
    d->command = NULL;
    if (st.code == 0) { /* sent: the draft is cleared; the files sent stay with the service */
        free(d->text);
        d->text = qw_strdup("");
        d->revision++;
        atts_free(d->sent, 0);
    } else { /* not sent: the files go back to the draft, ahead of any attached since */
        Att **end = &d->sent;
        while (*end) end = &(*end)->next;
        *end = d->atts;
        d->atts = d->sent;
    }
    d->sent = NULL;
    pthread_mutex_unlock(&c->mu);
    composer_notify(c, job->key);
    if (st.code == 1) fut_ready_error(job->f, st.error_buf);
    else if (st.code) {
        rb_release(st.error_buf);
        Wr e = {0};
        w_i32(&e, 7); /* TransportRejected */
        fut_ready_error(job->f, w_finish(&e));
    } else {
        fut_ready_void(job->f);
    }
    free(job->key);
    free(job);
    obj_release(c);
    return NULL;
}

static uint64_t composer_failure(int variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

/* submit(ChatComposerSubmit(command id, context, text, model id)) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(void *p, RustBuffer request)
{
    Composer *c = p;
    Rd r = rd_of(request);
    char *command = r_str(&r);
    char *key = read_context(&r);
    char *text = r_str(&r);
    char *model = r_str(&r);
    int bad = r.bad;
    rb_release(request);
    int failure = 0;
    pthread_mutex_lock(&c->mu);
    Draft *d = draft_of(c, key);
    if (c->closed) failure = CCF_CLOSED;
    else if (d->command) failure = CCF_COMMAND_IN_FLIGHT;
    else if (uploads_pending(d)) failure = CCF_UPLOAD_IN_PROGRESS;
    else {
        const char *t = text;
        while (*t == ' ' || *t == '\n' || *t == '\t') t++;
        if (bad || (!*t && !d->atts)) failure = CCF_MISSING_CONTENT;
    }
    if (!failure) {
        d->sent = d->atts; /* the submission carries the draft's files */
        d->atts = NULL;
        d->command = command;
        free(d->sent_text);
        d->sent_text = qw_strdup(text);
        free(d->model);
        d->model = model;
        command = model = NULL;
    }
    pthread_mutex_unlock(&c->mu);
    free(command);
    free(model);
    free(text);
    if (failure) {
        free(key);
        obj_release(p);
        return composer_failure(failure);
    }
    composer_notify(c, key);
    Future *f = fut_new();
    SubmitJob *job = malloc(sizeof *job);
    job->c = c; /* takes over this call's reference */
    job->f = f;
    job->key = key;
    pthread_t th;
    pthread_attr_t attr;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&th, &attr, submit_thread, job) != 0) submit_thread(job);
    pthread_attr_destroy(&attr);
    return fut_handle(f);
}

/* stop(command): hands the stop to the delegate (slot 2) */
QW_EXPORT void uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(void *p, RustBuffer command, RustCallStatus *st)
{
    Composer *c = p;
    CbVoidBuf fn = (CbVoidBuf)vt_slot(VT_chatcomposersubmissiondelegate, 2);
    RustCallStatus cs = {0, {0, 0, NULL}};
    uint64_t unused = 0;
    if (fn) {
        fn(c->delegate, command, &unused, &cs);
        if (cs.code == 1) set_error(st, cs.error_buf);
        else if (cs.code) rb_release(cs.error_buf);
    } else {
        rb_release(command);
    }
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(void *p, RustCallStatus *st)
{
    Composer *c = p;
    (void)st;
    pthread_mutex_lock(&c->mu);
    c->closed = 1;
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
}

/* The largest file the chat takes as an attachment: 500 MB, the size the chat screen names when
 * it has no other (GUESS: the service's own limit is not known here). */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(RustCallStatus *st)
{
    (void)st;
    return (uint64_t)COMPOSER_MAX_ATTACHMENT_MB * 1024 * 1024;
}

/* How many more attachments may be picked: the limit given (an optional u32; the composer's own
 * when absent) less those already selected, never below zero. */
QW_EXPORT int32_t uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(int32_t selected, RustBuffer limit_buf,
                                                                               RustCallStatus *st)
{
    Rd r = rd_of(limit_buf);
    int64_t limit = COMPOSER_MAX_ATTACHMENTS;
    (void)st;
    if (r.len > 0 && r_i8(&r)) limit = (uint32_t)r_i32(&r);
    rb_release(limit_buf);
    int64_t remaining = limit - (selected > 0 ? selected : 0);
    if (remaining < 0) remaining = 0;
    return remaining > INT32_MAX ? INT32_MAX : (int32_t)remaining;
}
