/*
 * qw_ffi stand-in: the session's scheduled task workspace (home -> scheduled tasks).
 *
 * The real core opens a workspace whose task list, drafts and executions live on the service's
 * servers. No such service is behind this stand-in, so opening the workspace answers with no
 * workspace and the failure the page reads as the service being unavailable
 * (ScheduledTaskWorkspaceFailure's first variant); the page then shows its load failure.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

/* ScheduledTaskWorkspaceFailure wire tag (FfiConverterTypeScheduledTaskWorkspaceFailure) */
enum { STF_UNAVAILABLE = 1 };

/* time zone id (whole-buffer string), the chat model selection the drafts would use */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(void *p, RustBuffer time_zone,
                                                                              void *chat_models,
                                                                              RustCallStatus *st)
{
    (void)st;
    rb_release(time_zone);
    obj_release(chat_models);
    obj_release(p);
    Wr w = {0};
    w_none(&w); /* no workspace bridge */
    w_some(&w); /* its failure */
    w_i32(&w, STF_UNAVAILABLE);
    return w_finish(&w);
}
