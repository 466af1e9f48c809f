/*
 * qw_ffi stand-in: the chat composer.
 *
 * The composer keeps one draft per context (the new-chat page, or a conversation's follow-up)
 * and tells its listener about every change. Submitting hands the draft, as a submission, to the
 * app's submission delegate from a worker thread: createSession for a new chat, sendFollowUp
 * for an open conversation; the delegate then sends it through the chat client.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* ChatComposerFailure wire values */
enum { CCF_MISSING_CONTENT = 2, CCF_COMMAND_IN_FLIGHT = 6, CCF_CLOSED = 9 };
/* ChatComposerSubmissionDecision */
enum { DEC_ALLOWED = 2, DEC_MISSING_CONTENT = 3, DEC_COMMAND_IN_FLIGHT = 5, DEC_CLOSED = 8 };

#define COMPOSER_MAX_ATTACHMENTS 10

typedef struct Draft {
    struct Draft *next;
    char *key;        /* "" for the new-chat page, else the conversation id */
    char *text;
    int64_t revision;
    char *command;    /* the submission in flight */
    char *sent_text;
    char *model;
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
} Composer;

static void composer_drop(QwObj *o)
{
    Composer *c = (Composer *)o;
    while (c->drafts) {
        Draft *d = c->drafts;
        c->drafts = d->next;
        free(d->key);
        free(d->text);
        free(d->command);
        free(d->sent_text);
        free(d->model);
        free(d);
    }
    cb_free(VT_chatcomposersubmissiondelegate, c->delegate);
    cb_free(VT_chatcomposerlistener, c->listener);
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

/* Submission(command id, context, text, model id, file references, metadata) */
static void w_submission(Wr *w, Draft *d)
{
    w_str(w, d->command ? d->command : "");
    w_context(w, d->key);
    w_str(w, d->command ? d->sent_text : "");
    w_str(w, d->command ? d->model : "");
    w_i32(w, 0);
    w_i32(w, 0);
}

static int decision_locked(Composer *c, Draft *d)
{
    if (c->closed) return DEC_CLOSED;
    if (d->command) return DEC_COMMAND_IN_FLIGHT;
    const char *t = d->text;
    while (*t == ' ' || *t == '\n' || *t == '\t') t++;
    return *t ? DEC_ALLOWED : DEC_MISSING_CONTENT;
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
    w_i32(&w, 0);   /* attachments */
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
            free(d->key);
            free(d->text);
            free(d->sent_text);
            free(d->model);
            free(d);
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

/* The composer holds no attachments, so none of the given ids is retained. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(void *p, RustBuffer ids,
                                                                                       RustCallStatus *st)
{
    Wr w = {0};
    (void)st;
    rb_release(ids);
    w_i32(&w, 0);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT int8_t uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(void *p, RustBuffer ctx, RustBuffer id,
                                                                             RustCallStatus *st)
{
    (void)st;
    rb_release(ctx);
    rb_release(id);
    obj_release(p);
    return 0;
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
    if (st.code == 0) { /* sent: the draft is cleared */
        free(d->text);
        d->text = qw_strdup("");
        d->revision++;
    }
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
    else {
        const char *t = text;
        while (*t == ' ' || *t == '\n' || *t == '\t') t++;
        if (bad || !*t) failure = CCF_MISSING_CONTENT;
    }
    if (!failure) {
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
