/*
 * qw_ffi stand-in: the user feedback bridge (settings -> Feedback) and the description editor the
 * feedback page runs each typed edit through.
 *
 * The real core checks the draft (description, contact, screenshots), bundles it with the app's
 * logs and device details and sends it to the service's feedback servers. The bridge here keeps
 * what the page keeps: the draft the page saves (description, contact, the screenshots' id, name,
 * media type and size) and the submission's stage, which snapshot() answers and the page's listener
 * is told of. Checking a draft is done for real: it must hold a description or a screenshot (a
 * screenshot may come before the description), the description within the length limit; at most
 * three screenshots (the page offers three tiles). No feedback service stands behind
 * the stand-in, so a submission (with or without the draft) and its retry fail as the upload being
 * temporarily unavailable (FeedbackFailure.UploadTemporary): the stage turns FAILED with that
 * failure, the listener gets the snapshot and the call fails with it; the page then says the
 * submission failed and offers a retry. A retry with nothing submitted answers NothingToRetry.
 *
 * The description editor (a plain function) replaces a range of the text, counted in UTF-16 units
 * as the page counts them, cuts the inserted text so the description stays within the limit, and
 * says where the cursor goes. The limit of 500 units is the stand-in's own choice.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>
#include <string.h>

/* FeedbackFailure wire values */
enum {
    FBF_EMPTY_CONTENT = 1,
    FBF_TOO_MANY_IMAGES = 2,
    FBF_NOTHING_TO_RETRY = 9,
    FBF_UPLOAD_TEMPORARY = 10,
    FBF_DESCRIPTION_TOO_LONG = 16
};
/* FeedbackStage wire values */
enum { FBS_EDITING = 1, FBS_FAILED = 6 };
/* FeedbackDescriptionEditException wire values */
enum { FDE_INVALID_RANGE = 1, FDE_INVALID_BOUNDARY = 2 };

#define FEEDBACK_DESCRIPTION_LIMIT 500
#define FEEDBACK_MAX_IMAGES 3

/* ------------------------------------------------------------------ UTF-16 counting of UTF-8 text */

/* Length in bytes of the UTF-8 sequence starting with byte c. */
static size_t u8_len(unsigned char c)
{
    return c < 0x80 ? 1 : c < 0xE0 ? 2 : c < 0xF0 ? 3 : 4;
}

/* UTF-16 units of the code point starting with byte c. */
static int u16_units(unsigned char c)
{
    return c >= 0xF0 ? 2 : 1;
}

static int u16_count(const char *s, size_t n)
{
    int units = 0;
    for (size_t i = 0; i < n; i += u8_len((unsigned char)s[i]))
        units += u16_units((unsigned char)s[i]);
    return units;
}

/* The byte offset of UTF-16 index `at`: -1 past the end, -2 inside a surrogate pair. */
static long u16_to_byte(const char *s, int at)
{
    size_t i = 0, n = strlen(s);
    int units = 0;
    while (units < at && i < n) {
        units += u16_units((unsigned char)s[i]);
        i += u8_len((unsigned char)s[i]);
    }
    if (units == at) return (long)(i > n ? n : i);
    return units > at ? -2 : -1;
}

/* The longest prefix of s[0..n) (in bytes) that takes at most `units` UTF-16 units. */
static size_t u16_prefix(const char *s, size_t n, int units)
{
    size_t i = 0;
    while (i < n) {
        int u = u16_units((unsigned char)s[i]);
        if (u > units) break;
        units -= u;
        i += u8_len((unsigned char)s[i]);
    }
    return i > n ? n : i;
}

/* FeedbackDescriptionEditResult: text, UTF-16 count, limit, truncated, cursor (UTF-16). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_feedback_description_edit(RustBuffer current_b, int32_t start,
                                                                     int32_t end, RustBuffer replacement_b,
                                                                     RustCallStatus *st)
{
    char *current = take_str(current_b);
    char *replacement = take_str(replacement_b);
    RustBuffer out = rb_empty();
    long from = start < 0 ? -1 : u16_to_byte(current, start);
    long to = end < 0 ? -1 : u16_to_byte(current, end);
    if (from == -1 || to == -1 || start > end) {
        set_error_variant(st, FDE_INVALID_RANGE);
    } else if (from < 0 || to < 0) {
        set_error_variant(st, FDE_INVALID_BOUNDARY);
    } else {
        size_t tail = strlen(current) - (size_t)to;
        int kept = u16_count(current, (size_t)from) + u16_count(current + to, tail);
        size_t ins = strlen(replacement);
        int room = FEEDBACK_DESCRIPTION_LIMIT - kept;
        size_t fits = u16_prefix(replacement, ins, room < 0 ? 0 : room);
        int truncated = fits < ins;
        Wr text = {0};
        w_bytes(&text, current, (size_t)from);
        w_bytes(&text, replacement, fits);
        int cursor = u16_count((const char *)text.p, text.len);
        w_bytes(&text, current + to, tail);
        int count = u16_count((const char *)text.p, text.len);
        if (count > FEEDBACK_DESCRIPTION_LIMIT) {
            /* the kept text alone is past the limit: the description is cut at it */
            text.len = u16_prefix((const char *)text.p, text.len, FEEDBACK_DESCRIPTION_LIMIT);
            count = u16_count((const char *)text.p, text.len);
            truncated = 1;
            if (cursor > count) cursor = count;
        }
        Wr w = {0};
        w_strn(&w, text.len ? (const char *)text.p : "", text.len);
        w_i32(&w, count);
        w_i32(&w, FEEDBACK_DESCRIPTION_LIMIT);
        w_bool(&w, truncated);
        w_i32(&w, cursor);
        free(text.p);
        out = w_finish(&w);
    }
    free(current);
    free(replacement);
    return out;
}

/* ------------------------------------------------------------------ the draft */

typedef struct {
    char *id, *name, *media_type;
    int64_t size;
} FbImage;

typedef struct {
    char *description, *contact;
    int32_t count;
    FbImage *images;
} FbDraft;

static void draft_clear(FbDraft *d)
{
    for (int32_t i = 0; i < d->count; i++) {
        free(d->images[i].id);
        free(d->images[i].name);
        free(d->images[i].media_type);
    }
    free(d->images);
    free(d->description);
    free(d->contact);
    memset(d, 0, sizeof *d);
}

/* Reads a FeedbackDraft (description, contact, images) and frees the buffer; 0 when malformed. */
static int draft_take(RustBuffer b, FbDraft *d)
{
    Rd r = rd_of(b);
    memset(d, 0, sizeof *d);
    d->description = r_str(&r);
    d->contact = r_str(&r);
    int32_t n = r_i32(&r);
    if (!r.bad && n > 0 && (size_t)n <= r.len / 20) {
        d->images = calloc((size_t)n, sizeof *d->images);
        for (int32_t i = 0; i < n && !r.bad; i++, d->count++) {
            d->images[i].id = r_str(&r);
            d->images[i].name = r_str(&r);
            d->images[i].media_type = r_str(&r);
            d->images[i].size = r_i64(&r);
        }
    }
    int ok = !r.bad;
    rb_release(b);
    if (!ok) draft_clear(d);
    return ok;
}

static void draft_write(Wr *w, const FbDraft *d)
{
    w_str(w, d->description);
    w_str(w, d->contact);
    w_i32(w, d->count);
    for (int32_t i = 0; i < d->count; i++) {
        w_str(w, d->images[i].id);
        w_str(w, d->images[i].name);
        w_str(w, d->images[i].media_type);
        w_i64(w, d->images[i].size);
    }
}

/* 0 when the draft can be submitted, else the FeedbackFailure that stops it: no content is
 * neither a description nor a screenshot. */
static int draft_check(const FbDraft *d)
{
    const char *s = d->description ? d->description : "";
    size_t n = strlen(s);
    size_t i = 0;
    while (i < n && strchr(" \t\r\n", s[i])) i++;
    if (i == n && d->count == 0) return FBF_EMPTY_CONTENT;
    if (u16_count(s, n) > FEEDBACK_DESCRIPTION_LIMIT) return FBF_DESCRIPTION_TOO_LONG;
    if (d->count > FEEDBACK_MAX_IMAGES) return FBF_TOO_MANY_IMAGES;
    return 0;
}

/* ------------------------------------------------------------------ the bridge */

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    void *logging;          /* the core logging object the reports would carry logs from */
    char *report_dir;       /* where the app keeps feedback reports */
    uint64_t listener;      /* FeedbackListener callback handle */
    uint64_t diagnostics;   /* FeedbackPlatformDiagnostics callback handle, QW_NO_HANDLE when none */
    uint64_t analytics;     /* UserBehaviorReporter callback handle, QW_NO_HANDLE when none */
    FbDraft draft;
    int32_t stage;
    int32_t failure;        /* FeedbackFailure of the last submission, 0 when none */
    int submitted;          /* a submission was tried, so a retry has something to send */
    int closed;             /* the page let go of it: no more snapshots */
} FeedbackBridge;

static void feedback_drop(QwObj *o)
{
    FeedbackBridge *b = (FeedbackBridge *)o;
    cb_free(VT_feedbacklistener, b->listener);
    cb_free(VT_feedbackplatformdiagnostics, b->diagnostics);
    cb_free(VT_userbehaviorreporter, b->analytics);
    obj_release(b->session);
    obj_release(b->logging);
    draft_clear(&b->draft);
    free(b->report_dir);
    pthread_mutex_destroy(&b->mu);
}

/* FeedbackSnapshot: draft, stage, progress?, message?, uploaded, total, cancellable, failure?.
 * Called with the lock held. */
static RustBuffer snapshot_locked(FeedbackBridge *b)
{
    Wr w = {0};
    draft_write(&w, &b->draft);
    w_i32(&w, b->stage);
    w_none(&w);
    w_none(&w);
    w_i64(&w, 0);
    w_i64(&w, 0);
    w_bool(&w, 0);
    if (b->failure) {
        w_some(&w);
        w_i32(&w, b->failure);
    } else {
        w_none(&w);
    }
    return w_finish(&w);
}

/* Moves the bridge to a stage and tells the listener (unless the page closed it). */
static void set_stage(FeedbackBridge *b, int32_t stage, int32_t failure)
{
    pthread_mutex_lock(&b->mu);
    b->stage = stage;
    b->failure = failure;
    int closed = b->closed;
    uint64_t listener = b->listener;
    RustBuffer snap = closed ? rb_empty() : snapshot_locked(b);
    pthread_mutex_unlock(&b->mu);
    if (!closed) cb_call_buf(VT_feedbacklistener, 0, listener, snap);
}

static FeedbackBridge *feedback_new(void *session, void *logging, RustBuffer dir, uint64_t listener,
                                    uint64_t diagnostics)
{
    FeedbackBridge *b = obj_new(sizeof *b, "FeedbackBridge", feedback_drop);
    pthread_mutex_init(&b->mu, NULL);
    b->session = session; /* takes over the references this call was given */
    b->logging = logging;
    b->report_dir = take_str(dir);
    b->listener = listener;
    b->diagnostics = diagnostics;
    b->analytics = QW_NO_HANDLE;
    b->draft.description = qw_strdup("");
    b->draft.contact = qw_strdup("");
    b->stage = FBS_EDITING;
    return b;
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_feedbackbridge_new(void *session, void *logging, RustBuffer dir,
                                                                uint64_t listener, RustCallStatus *st)
{
    (void)st;
    return feedback_new(session, logging, dir, listener, QW_NO_HANDLE);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(void *session, void *logging,
                                                                             RustBuffer dir, uint64_t listener,
                                                                             uint64_t diagnostics, RustCallStatus *st)
{
    (void)st;
    return feedback_new(session, logging, dir, listener, diagnostics);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_feedbackbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_feedbackbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(void *p, uint64_t analytics,
                                                                        RustCallStatus *st)
{
    FeedbackBridge *b = p;
    (void)st;
    pthread_mutex_lock(&b->mu);
    uint64_t old = b->analytics;
    b->analytics = analytics;
    pthread_mutex_unlock(&b->mu);
    cb_free(VT_userbehaviorreporter, old);
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(void *p, RustCallStatus *st)
{
    FeedbackBridge *b = p;
    (void)st;
    pthread_mutex_lock(&b->mu);
    RustBuffer snap = snapshot_locked(b);
    pthread_mutex_unlock(&b->mu);
    obj_release(p);
    return snap;
}

/* The page saves its draft (before the screenshot picker opens): the bridge keeps it. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(void *p, RustBuffer draft_b,
                                                                                 RustCallStatus *st)
{
    FeedbackBridge *b = p;
    FbDraft d;
    int ok = draft_take(draft_b, &d);
    (void)st;
    if (ok) {
        pthread_mutex_lock(&b->mu);
        draft_clear(&b->draft);
        b->draft = d;
        pthread_mutex_unlock(&b->mu);
    }
    obj_release(p);
    return (int8_t)ok;
}

/* Whether the bridge still serves a page (the page's flush of its draft asks it). */
QW_EXPORT int8_t uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(void *p, RustCallStatus *st)
{
    FeedbackBridge *b = p;
    (void)st;
    pthread_mutex_lock(&b->mu);
    int open = !b->closed;
    pthread_mutex_unlock(&b->mu);
    obj_release(p);
    return (int8_t)open;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_feedbackbridge_validate(void *p, RustBuffer draft_b, RustCallStatus *st)
{
    FbDraft d;
    int failure = draft_take(draft_b, &d) ? draft_check(&d) : FBF_EMPTY_CONTENT;
    draft_clear(&d);
    if (failure) set_error_variant(st, failure);
    obj_release(p);
}

/* A submission: the draft is checked, then sending it fails as the feedback service being
 * unavailable. Frees the draft buffer, drops the call's reference. */
static uint64_t submit_draft(FeedbackBridge *b, RustBuffer draft_b, int with_draft)
{
    int failure = 0;
    if (with_draft) {
        FbDraft d;
        failure = draft_take(draft_b, &d) ? draft_check(&d) : FBF_EMPTY_CONTENT;
        if (!failure) {
            pthread_mutex_lock(&b->mu);
            draft_clear(&b->draft);
            b->draft = d;
            pthread_mutex_unlock(&b->mu);
        } else {
            draft_clear(&d);
        }
    }
    if (!failure) {
        pthread_mutex_lock(&b->mu);
        b->submitted = 1;
        pthread_mutex_unlock(&b->mu);
        failure = FBF_UPLOAD_TEMPORARY;
        set_stage(b, FBS_FAILED, failure);
    }
    obj_release(b);
    Wr w = {0};
    w_i32(&w, failure);
    return fut_done_error(w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_feedbackbridge_submit(void *p, RustBuffer draft, RustBuffer device,
                                                                 RustBuffer client, uint64_t reader)
{
    rb_release(device);
    rb_release(client);
    cb_free(VT_feedbackimagereader, reader); /* nothing is uploaded, so no screenshot is read */
    return submit_draft(p, draft, 1);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(void *p, RustBuffer device,
                                                                                  RustBuffer client)
{
    rb_release(device);
    rb_release(client);
    return submit_draft(p, rb_empty(), 0);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_feedbackbridge_retry(void *p)
{
    FeedbackBridge *b = p;
    pthread_mutex_lock(&b->mu);
    int submitted = b->submitted;
    pthread_mutex_unlock(&b->mu);
    if (submitted) return submit_draft(b, rb_empty(), 0);
    obj_release(p);
    Wr w = {0};
    w_i32(&w, FBF_NOTHING_TO_RETRY);
    return fut_done_error(w_finish(&w));
}

/* Every submission has already failed by the time its call returns: nothing runs to cancel. */
QW_EXPORT void uniffi_qw_ffi_fn_method_feedbackbridge_cancel(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* The page lets go of the bridge: no more snapshots go to its listener. */
QW_EXPORT void uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(void *p, RustCallStatus *st)
{
    FeedbackBridge *b = p;
    (void)st;
    pthread_mutex_lock(&b->mu);
    b->closed = 1;
    pthread_mutex_unlock(&b->mu);
    obj_release(p);
}
