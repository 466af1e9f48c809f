/*
 * qw_ffi stand-in: the chat composer's voice input (the microphone of the composer).
 *
 * The real core runs the dictation: it asks for the microphone, connects to the service's speech
 * recognition, streams the recorded audio there and merges the recognised text into the draft.
 * No speech service stands behind this stand-in. The bridge keeps the draft it was opened on (its
 * text, cursor and revision) and the dictation's phase: beginning asks for the microphone,
 * granted it connects, and connecting fails as the recognition being unavailable
 * (ChatVoiceError.Connection UNAVAILABLE), so the composer stops recording and keeps the draft's
 * text as it was. A refused microphone, or a capture that cannot start, fails locally
 * (PERMISSION_DENIED / RECORDING_UNAVAILABLE). Nothing is recognised, so there is never text to
 * take over into the draft.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdlib.h>

/* ChatVoiceInputPhase wire values */
enum {
    VP_IDLE = 1,
    VP_AWAITING_PERMISSION = 2,
    VP_CONNECTING = 3,
    VP_RECORDING = 4,
    VP_FINISHING = 5,
    VP_COMPLETED = 6,
    VP_CANCELLED = 7,
    VP_FAILED = 8
};
/* ChatVoiceError tags, ChatVoiceLocalFailure and ChatVoiceConnectionFailure wire values */
enum { VE_LOCAL = 1, VE_CONNECTION = 2 };
enum { VL_PERMISSION_DENIED = 1, VL_RECORDING_UNAVAILABLE = 5 };
enum { VC_UNAVAILABLE = 3 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    char *task_id;
    char *draft;        /* the draft's text the dictation started on */
    int32_t cursor;     /* its cursor, UTF-16 units */
    int64_t revision;   /* its revision */
    int32_t phase;
    int32_t error_tag;  /* 0 when no failure */
    int32_t error;      /* the failure within its tag */
} Voice;

static void voice_drop(QwObj *o)
{
    Voice *v = (Voice *)o;
    free(v->task_id);
    free(v->draft);
    pthread_mutex_destroy(&v->mu);
}

/* ChatVoiceInputSnapshot: task id, phase, failure?, preview draft?, preview cursor?, revision. */
static RustBuffer voice_snapshot_locked(Voice *v)
{
    Wr w = {0};
    w_str(&w, v->task_id);
    w_i32(&w, v->phase);
    if (v->error_tag) {
        w_some(&w);
        w_i32(&w, v->error_tag);
        w_i32(&w, v->error);
    } else {
        w_none(&w);
    }
    w_opt_str(&w, v->draft);
    w_some(&w);
    w_i32(&w, v->cursor);
    w_i64(&w, v->revision);
    return w_finish(&w);
}

/* Moves to a phase (with a failure when error_tag is set) unless the dictation has ended; answers
 * the snapshot and drops the call's reference. */
static RustBuffer voice_move(void *p, int32_t from_mask, int32_t phase, int32_t error_tag, int32_t error)
{
    Voice *v = p;
    pthread_mutex_lock(&v->mu);
    if (from_mask & (1 << v->phase)) {
        v->phase = phase;
        v->error_tag = error_tag;
        v->error = error;
    }
    RustBuffer b = voice_snapshot_locked(v);
    pthread_mutex_unlock(&v->mu);
    obj_release(p);
    return b;
}

#define VM(phase) (1 << (phase))
#define VM_OPEN (VM(VP_IDLE) | VM(VP_AWAITING_PERMISSION) | VM(VP_CONNECTING) | VM(VP_RECORDING) | VM(VP_FINISHING))

/* new(context, draft text, cursor, revision) */
QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(RustBuffer context, RustBuffer draft, int32_t cursor,
                                                                     int64_t revision, RustCallStatus *st)
{
    Voice *v = obj_new(sizeof *v, "ChatVoiceInputBridge", voice_drop);
    (void)st;
    rb_release(context);
    pthread_mutex_init(&v->mu, NULL);
    v->task_id = qw_printf("voice-%llx-%04x", (long long)now_ms(), (unsigned)(rand() & 0xffff));
    v->draft = take_str(draft);
    v->cursor = cursor;
    v->revision = revision;
    v->phase = VP_IDLE;
    return v;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatvoiceinputbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(void *p, RustCallStatus *st)
{
    Voice *v = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&v->mu);
    w_i32(&w, v->phase);
    pthread_mutex_unlock(&v->mu);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(void *p, RustCallStatus *st)
{
    (void)st;
    return voice_move(p, 0, 0, 0, 0);
}

/* begin: the dictation asks for the microphone. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(void *p, RustCallStatus *st)
{
    (void)st;
    return voice_move(p, VM(VP_IDLE), VP_AWAITING_PERMISSION, 0, 0);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(void *p, int8_t granted,
                                                                                    RustCallStatus *st)
{
    (void)st;
    if (granted) return voice_move(p, VM(VP_AWAITING_PERMISSION), VP_CONNECTING, 0, 0);
    return voice_move(p, VM(VP_AWAITING_PERMISSION), VP_FAILED, VE_LOCAL, VL_PERMISSION_DENIED);
}

/* connect(session): the speech recognition is the service's; without it the dictation fails. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(void *p, void *session)
{
    obj_release(session);
    return fut_done_buf(voice_move(p, VM(VP_CONNECTING), VP_FAILED, VE_CONNECTION, VC_UNAVAILABLE));
}

/* capture_failed(permission denied): the microphone could not start. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(void *p, int8_t permission_denied,
                                                                                RustCallStatus *st)
{
    (void)st;
    return voice_move(p, VM_OPEN, VP_FAILED, VE_LOCAL, permission_denied ? VL_PERMISSION_DENIED : VL_RECORDING_UNAVAILABLE);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(void *p, RustCallStatus *st)
{
    (void)st;
    return voice_move(p, VM_OPEN | VM(VP_FAILED), VP_CANCELLED, 0, 0);
}

/* finish: nothing was recognised, so a dictation still open ends with no text to take over. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(void *p, RustCallStatus *st)
{
    (void)st;
    return voice_move(p, VM_OPEN, VP_CANCELLED, 0, 0);
}

/* push_pcm(audio): no recognition to send it to; the audio is dropped. ChatVoiceError? */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(void *p, RustBuffer pcm, RustCallStatus *st)
{
    Voice *v = p;
    Wr w = {0};
    (void)st;
    rb_release(pcm);
    pthread_mutex_lock(&v->mu);
    if (v->phase == VP_RECORDING) {
        w_none(&w);
    } else {
        w_some(&w);
        w_i32(&w, VE_LOCAL);
        w_i32(&w, VL_RECORDING_UNAVAILABLE);
    }
    pthread_mutex_unlock(&v->mu);
    obj_release(p);
    return w_finish(&w);
}

/* The recognised text to take into the draft (VoiceInputTask?): none, nothing is recognised. */
static RustBuffer no_text(void *p)
{
    Wr w = {0};
    w_none(&w);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(void *p, int64_t sequence,
                                                                                RustCallStatus *st)
{
    (void)st;
    (void)sequence;
    return no_text(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(void *p, RustBuffer request, int32_t max_units,
                                                                              int64_t sequence, RustCallStatus *st)
{
    (void)st;
    (void)max_units;
    (void)sequence;
    rb_release(request);
    return no_text(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(void *p, RustBuffer request,
                                                                                       int32_t max_units, int64_t sequence,
                                                                                       RustCallStatus *st)
{
    (void)st;
    (void)max_units;
    (void)sequence;
    rb_release(request);
    return no_text(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(void *p, RustBuffer request,
                                                                                 RustBuffer current_draft, int32_t max_units,
                                                                                 int64_t sequence, RustCallStatus *st)
{
    (void)st;
    (void)max_units;
    (void)sequence;
    rb_release(request);
    rb_release(current_draft);
    return no_text(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    RustBuffer b = voice_move(p, VM_OPEN, VP_CANCELLED, 0, 0);
    rb_release(b);
}
