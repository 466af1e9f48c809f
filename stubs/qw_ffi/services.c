/*
 * qw_ffi stand-in: the session's parts that the service's servers answer — the connectors (the
 * extension page's connector catalog and its authorization), the scheduled tasks' session history, the preview of a file on the user's computer, the file
 * preview bridge (download, preview and thumbnail addresses and office tokens of the account's
 * remote files), and the account's and home page's services (account context and profile, website
 * preview, skill market, subscription credits, account cancellation, nickname, avatar, IM
 * connections).
 *
 * The real core asks the service for each of them. No such service is behind this stand-in: opening
 * the connectors (with or without an authorization browser, the system's or the in-app one),
 * starting a connector authorization and opening the scheduled tasks' session history fail as the service being unavailable (or the session being closed), and hand
 * back the callback handles and objects the app passed in. So do the account and home services
 * (the account settings' ones as SettingsFailure: unavailable, or unauthenticated when signed
 * out), except the account profile the session keeps (session.c): it is read, and its listener
 * is told it when subscribing. A local file preview reads through the
 * desktop remote file transport, whose computer is not here: the call fails with a message. The
 * file preview bridge is handed out; each of its fetches fails as the service being unavailable,
 * or as cancelled once the request's cancellation was cancelled; so does opening its HTML preview.
 * A chat session's files ("<session id>/<name>") are the exception: they stand here, so their
 * preview and download addresses are the host's file server's (the file is published there), and
 * their HTML preview reads the file and hands the app's rendering its address there.
 *
 * The subscription's and billing's management page is the service's web page: with no service its
 * address is empty, so opening it fails and the settings say it cannot be opened.
 *
 * Not stood in (no call reaches them, as none of their objects is handed out): the members of the
 * connectors, connector authorization, scheduled session history and local file preview bridges; the file preview bridge's media previews.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

/* SessionFailure wire values */
enum { SF_SESSION_CLOSED = 1, SF_SERVICE_UNAVAILABLE = 20 };
/* FileFailure wire values */
enum { FF_CANCELLED = 4, FF_SERVICE_UNAVAILABLE = 8 };

static uint64_t failed(int32_t variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

/* The session's answer when the service would be asked: closed, or the service unavailable.
 * Drops the call's reference to the session. */
static uint64_t session_unserved(void *p)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    int closed = s->closed;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    return failed(closed ? SF_SESSION_CLOSED : SF_SERVICE_UNAVAILABLE);
}

/* ------------------------------------------------------------------ connectors */

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors(void *p, RustBuffer language)
{
    rb_release(language);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors_with_authorization(void *p, RustBuffer language,
                                                                               uint64_t browser)
{
    rb_release(language);
    cb_free(VT_authorizationbrowser, browser);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(void *p, RustBuffer language,
                                                                                        uint64_t browser)
{
    rb_release(language);
    cb_free(VT_embeddedauthorizationbrowser, browser);
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_connector_authorization(void *p, uint64_t browser)
{
    cb_free(VT_authorizationbrowser, browser);
    return session_unserved(p);
}

/* ------------------------------------------------------------------ scheduled session history */

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_scheduled_session_history(void *p)
{
    return session_unserved(p);
}

/* ------------------------------------------------------------------ local file preview */

/* path, display name, optional MIME type, the desktop remote file transport's handle */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_local_file_preview(void *p, RustBuffer path, RustBuffer name,
                                                                   RustBuffer mime_type, uint64_t transport,
                                                                   RustCallStatus *st)
{
    rb_release(path);
    rb_release(name);
    rb_release(mime_type);
    cb_free(VT_desktopremotefiletransport, transport);
    obj_release(p);
    set_panic(st, "local file preview: the desktop remote file service is unavailable");
    return NULL;
}

/* ------------------------------------------------------------------ file preview bridge */

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    int cancelled;
} PreviewCancellation;

static void cancellation_drop(QwObj *o)
{
    pthread_mutex_destroy(&((PreviewCancellation *)o)->mu);
}

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(RustCallStatus *st)
{
    PreviewCancellation *c = obj_new(sizeof *c, "FilePreviewRequestCancellation", cancellation_drop);
    (void)st;
    pthread_mutex_init(&c->mu, NULL);
    return c;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(void *p, RustCallStatus *st)
{
    PreviewCancellation *c = p;
    (void)st;
    pthread_mutex_lock(&c->mu);
    c->cancelled = 1;
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
}

typedef struct {
    QwObj base;
    Session *session;
} FilePreview;

static void file_preview_drop(QwObj *o)
{
    obj_release(((FilePreview *)o)->session);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_file_preview(void *p, RustCallStatus *st)
{
    FilePreview *bridge = obj_new(sizeof *bridge, "FilePreviewBridge", file_preview_drop);
    (void)st;
    bridge->session = p; /* takes over the reference this call was given */
    return bridge;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_filepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_filepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* A fetch the service would answer: cancelled when the request was, else unavailable. Drops the
 * call's references to the bridge and the cancellation. */
static uint64_t preview_unserved(void *p, void *cancellation)
{
    PreviewCancellation *c = cancellation;
    int cancelled = 0;
    if (c) {
        pthread_mutex_lock(&c->mu);
        cancelled = c->cancelled;
        pthread_mutex_unlock(&c->mu);
        obj_release(c);
    }
    obj_release(p);
    return failed(cancelled ? FF_CANCELLED : FF_SERVICE_UNAVAILABLE);
}

/* A chat session's file ("<session id>/<name>", as its file list names it) is here, not at the
 * service: its address is the host's file server's (previewfiles.endpoint), which serves what is
 * published in its folder (previewfiles.data): the file is linked there under a new token, and the
 * address names that token and the file's name. NULL (the service asked instead) for any other path,
 * or when the host serves no files. */
static char *session_file_address(Session *session, const char *path)
{
    const char *slash = strchr(path, '/');
    if (!slash || !slash[1] || strstr(path, "/../") || strncmp(slash + 1, "../", 3) == 0) return NULL;
    char *session_id = strndup(path, (size_t)(slash - path));
    int failure = 0;
    char *dir = session_files_dir(session, session_id, &failure);
    char *file = dir ? qw_printf("%s/%s", dir, slash + 1) : NULL;
    char *root = file ? java_property("previewfiles.data") : NULL;
    char *endpoint = root ? java_property("previewfiles.endpoint") : NULL;
    char *url = NULL;
    struct stat sb;
    if (endpoint && *endpoint && *root && stat(file, &sb) == 0 && S_ISREG(sb.st_mode)) {
        static int published;
        const char *name = strrchr(file, '/') + 1;
        char *token = qw_printf("%llx%x%04x", (long long)now_ms(), __sync_add_and_fetch(&published, 1),
                                (unsigned)(rand() & 0xffff));
        char *folder = qw_printf("%s/%s", root, token), *link = qw_printf("%s/%s", folder, name);
        if (mkdirs(folder) == 0 && symlink(file, link) == 0) {
            /* the name percent-encoded, all but the unreserved characters */
            size_t n = strlen(name);
            char *encoded = malloc(n * 3 + 1), *e = encoded;
            for (const unsigned char *c = (const unsigned char *)name; *c; c++) {
                if (isalnum(*c) || strchr("-._~", *c)) *e++ = (char)*c;
                else e += sprintf(e, "%%%02X", *c);
            }
            *e = 0;
            url = qw_printf("%s%s%s/%s", endpoint, endpoint[strlen(endpoint) - 1] == '/' ? "" : "/", token, encoded);
            free(encoded);
        }
        free(link);
        free(folder);
        free(token);
    }
    free(endpoint);
    free(root);
    free(file);
    free(dir);
    free(session_id);
    return url;
}

/* A download or preview address: a session file's from the host's file server, else what the
 * service would answer. */
static uint64_t file_address(void *p, RustBuffer path_buf, void *cancellation)
{
    char *path = take_str(path_buf);
    char *url = session_file_address(((FilePreview *)p)->session, path);
    free(path);
    if (!url) return preview_unserved(p, cancellation);
    obj_release(cancellation);
    obj_release(p);
    Wr w = {0};
    w_str(&w, url);
    free(url);
    return fut_done_buf(w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(void *p, RustBuffer path, void *cancellation)
{
    return file_address(p, path, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(void *p, RustBuffer path,
                                                                             void *cancellation)
{
    return file_address(p, path, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(void *p, RustBuffer path, void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(void *p, RustBuffer path,
                                                                                        void *cancellation)
{
    rb_release(path);
    return preview_unserved(p, cancellation);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(void *p, RustBuffer file_id,
                                                                                RustBuffer access_token,
                                                                                void *cancellation)
{
    rb_release(file_id);
    rb_release(access_token);
    return preview_unserved(p, cancellation);
}

/* ------------------------------------------------------------------ HTML file preview */

/* HtmlFilePreviewPhase, DocumentFilePreviewFailure and HtmlFileRenderingFailure wire values */
enum { HTML_LOADING = 1, HTML_PRESENTING = 2, HTML_FAILED = 3, HTML_CLOSED = 4 };
enum { DOCF_NETWORK = 2, DOCF_TIMED_OUT = 3, DOCF_NOT_FOUND = 4, DOCF_PERMISSION_DENIED = 5,
       DOCF_INVALID_ENCODING = 7, DOCF_UNAVAILABLE = 9 };
enum { RENDER_CANCELLED = 1, RENDER_NETWORK = 2, RENDER_TIMED_OUT = 3 };

/* The rendering's asynchronous methods (a foreign future): the library hands a completion and gets
 * the future's handle and its free function back. */
typedef struct { RustCallStatus status; } ForeignVoidResult;
typedef void (*ForeignCompleteVoid)(uint64_t data, ForeignVoidResult result);
typedef struct { uint64_t handle; void (*free)(uint64_t handle); } ForeignFuture;
typedef void (*CbPrepare)(uint64_t h, RustBuffer input, int64_t generation, ForeignCompleteVoid done, uint64_t data,
                          ForeignFuture *out);
enum { RENDERING_PREPARE = 0, RENDERING_RELEASE = 2 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    char *path;          /* "<session id>/<name>" */
    uint64_t previewer;  /* DocumentFileTransport callback handle (not needed: the file stands here) */
    uint64_t rendering;  /* HtmlFileRendering callback handle */
    int64_t revision;
    int64_t generation;  /* the render last handed to the rendering */
    int32_t phase;
    int32_t failure;     /* when FAILED */
    char *html;          /* the file's text, once read */
    size_t html_len;
    Future **waiters;    /* wait_for_change calls waiting for a newer revision */
    size_t n_waiters;
    ForeignFuture pending; /* the render the rendering is preparing */
    int pending_done;      /* its completion came before the rendering's call returned */
} HtmlPreview;

/* HtmlFilePreviewSnapshot: revision, generation, phase, failure?, can retry, can save. The
 * generation names the render only once it failed (the app releases it then): while a render is
 * loading or presented the snapshot names none, as the app reports a named render that is loading
 * or presented while it is shown as failed. Lock held. */
static RustBuffer html_snapshot_locked(HtmlPreview *h)
{
    Wr w = {0};
    w_i64(&w, h->revision);
    w_i64(&w, h->phase == HTML_FAILED ? h->generation : 0);
    w_i32(&w, h->phase);
    if (h->phase == HTML_FAILED) {
        w_some(&w);
        w_i32(&w, h->failure);
    } else {
        w_none(&w);
    }
    w_bool(&w, h->phase == HTML_FAILED);
    w_bool(&w, h->html != NULL && h->phase != HTML_CLOSED);
    return w_finish(&w);
}

/* Raises the revision (lock held) and answers those waiting; unlocks. */
static void html_publish_unlock(HtmlPreview *h)
{
    h->revision++;
    Future **waiters = h->waiters;
    size_t n = h->n_waiters;
    h->waiters = NULL;
    h->n_waiters = 0;
    RustBuffer *snaps = n ? calloc(n, sizeof *snaps) : NULL;
    for (size_t i = 0; i < n; i++) snaps[i] = html_snapshot_locked(h);
    pthread_mutex_unlock(&h->mu);
    for (size_t i = 0; i < n; i++) fut_ready_buf(waiters[i], snaps[i]);
    free(snaps);
    free(waiters);
}

static void html_preview_drop(QwObj *o)
{
    HtmlPreview *h = (HtmlPreview *)o;
    for (size_t i = 0; i < h->n_waiters; i++) fut_ready_buf(h->waiters[i], html_snapshot_locked(h));
    free(h->waiters);
    if (h->pending.free) h->pending.free(h->pending.handle);
    cb_free(VT_documentfiletransport, h->previewer);
    cb_free(VT_htmlfilerendering, h->rendering);
    obj_release(h->session);
    free(h->path);
    free(h->html);
    pthread_mutex_destroy(&h->mu);
}

/* The rendering finished preparing a render: presented, or failed as it says. Takes the
 * reference the render held. */
static void html_prepared(uint64_t data, ForeignVoidResult result)
{
    HtmlPreview *h = (HtmlPreview *)(uintptr_t)data;
    int32_t failure = DOCF_UNAVAILABLE, cancelled = 0;
    if (result.status.code == 1) {
        Rd r = rd_of(result.status.error_buf);
        int32_t variant = r_i32(&r);
        cancelled = variant == RENDER_CANCELLED;
        failure = variant == RENDER_NETWORK ? DOCF_NETWORK : variant == RENDER_TIMED_OUT ? DOCF_TIMED_OUT : DOCF_UNAVAILABLE;
    }
    if (result.status.code) rb_release(result.status.error_buf);
    ForeignFuture done = {0, NULL};
    pthread_mutex_lock(&h->mu);
    if (h->pending.free) done = h->pending;
    else h->pending_done = 1;
    h->pending.free = NULL;
    if (h->phase == HTML_LOADING && !cancelled) {
        h->phase = result.status.code ? HTML_FAILED : HTML_PRESENTING;
        h->failure = failure;
        html_publish_unlock(h);
    } else {
        pthread_mutex_unlock(&h->mu);
    }
    if (done.free) done.free(done.handle);
    obj_release(h);
}

/* Reads the file (once: its bytes are what is saved) and hands the rendering its address on the
 * host's file server as a new render; the preview loads until the rendering answers. A file that
 * cannot be read or published fails the preview. */
static void html_render(HtmlPreview *h)
{
    pthread_mutex_lock(&h->mu);
    int needed = h->phase == HTML_LOADING || h->phase == HTML_FAILED;
    int have = h->html != NULL;
    pthread_mutex_unlock(&h->mu);
    if (!needed) return;
    int32_t failure = 0;
    size_t len = 0;
    char *html = NULL;
    if (!have) {
        const char *slash = strchr(h->path, '/');
        char *session_id = slash ? strndup(h->path, (size_t)(slash - h->path)) : NULL;
        int dir_failure = 0;
        char *dir = session_id && !strstr(slash, "/../") && strncmp(slash + 1, "../", 3) != 0
                  ? session_files_dir(h->session, session_id, &dir_failure) : NULL;
        char *file = dir ? qw_printf("%s/%s", dir, slash + 1) : NULL;
        struct stat sb;
        html = file && stat(file, &sb) == 0 && S_ISREG(sb.st_mode) ? read_file(file, &len) : NULL;
        if (!html) failure = dir_failure == 2 /* ChatArtifactDirectoryFailure UNAUTHENTICATED */ ? DOCF_PERMISSION_DENIED
                           : DOCF_NOT_FOUND;
        else if (memchr(html, 0, len)) failure = DOCF_INVALID_ENCODING;
        free(file);
        free(dir);
        free(session_id);
    }
    CbPrepare prepare = (CbPrepare)vt_slot(VT_htmlfilerendering, RENDERING_PREPARE);
    char *url = failure ? NULL : session_file_address(h->session, h->path);
    if (!failure && (!prepare || !url)) failure = DOCF_UNAVAILABLE;
    pthread_mutex_lock(&h->mu);
    if (h->phase == HTML_CLOSED) {
        pthread_mutex_unlock(&h->mu);
        free(html);
        free(url);
        return;
    }
    if (html && !failure) {
        free(h->html);
        h->html = html;
        h->html_len = len;
        html = NULL;
    }
    free(html);
    h->generation++;
    int64_t generation = h->generation;
    h->phase = failure ? HTML_FAILED : HTML_LOADING;
    h->failure = failure;
    RustBuffer address = failure ? rb_empty() : rb_copy(url, strlen(url));
    free(url);
    html_publish_unlock(h);
    if (failure) return;
    ForeignFuture out = {0, NULL};
    obj_clone(h); /* held by the render until it is prepared */
    prepare(h->rendering, address, generation, html_prepared, (uint64_t)(uintptr_t)h, &out);
    pthread_mutex_lock(&h->mu);
    int done = h->pending_done;
    h->pending_done = 0;
    if (!done) h->pending = out;
    pthread_mutex_unlock(&h->mu);
    if (done && out.free) out.free(out.handle);
}

/* create_html_preview(path, name, MIME type?, previewer, rendering): a chat session's file
 * ("<session id>/<name>") is here: its preview hands the rendering the file's address on the
 * host's file server. Any other file is the service's: with no service the preview cannot be opened and
 * fails as the service being unavailable. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(void *p, RustBuffer path_buf, RustBuffer name,
                                                                            RustBuffer mime_type, uint64_t previewer,
                                                                            void *rendering, RustCallStatus *st)
{
    FilePreview *b = p;
    char *path = take_str(path_buf);
    rb_release(name);
    rb_release(mime_type);
    const char *slash = strchr(path, '/');
    int failure = 0;
    char *dir = slash && slash > path ? strndup(path, (size_t)(slash - path)) : NULL;
    char *files = dir ? session_files_dir(b->session, dir, &failure) : NULL;
    free(dir);
    if (!files) {
        free(path);
        cb_free(VT_documentfiletransport, previewer);
        cb_free(VT_htmlfilerendering, (uint64_t)(uintptr_t)rendering);
        obj_release(p);
        set_error_variant(st, FF_SERVICE_UNAVAILABLE);
        return NULL;
    }
    free(files);
    HtmlPreview *h = obj_new(sizeof *h, "HtmlFilePreviewBridge", html_preview_drop);
    pthread_mutex_init(&h->mu, NULL);
    h->session = b->session;
    obj_clone(b->session);
    obj_release(p);
    h->path = path;
    h->previewer = previewer;
    h->rendering = (uint64_t)(uintptr_t)rendering;
    h->phase = HTML_LOADING;
    return h;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(void *p, RustCallStatus *st)
{
    HtmlPreview *h = p;
    (void)st;
    pthread_mutex_lock(&h->mu);
    RustBuffer b = html_snapshot_locked(h);
    pthread_mutex_unlock(&h->mu);
    obj_release(p);
    return b;
}

/* The snapshot after the given revision: at once when there is one (or the preview closed), else
 * once the preview changes. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(void *p, int64_t revision)
{
    HtmlPreview *h = p;
    uint64_t handle;
    pthread_mutex_lock(&h->mu);
    if (h->revision > revision || h->phase == HTML_CLOSED) {
        handle = fut_done_buf(html_snapshot_locked(h));
    } else {
        Future *f = fut_new();
        h->waiters = realloc(h->waiters, (h->n_waiters + 1) * sizeof *h->waiters);
        h->waiters[h->n_waiters++] = f;
        handle = fut_handle(f);
    }
    pthread_mutex_unlock(&h->mu);
    obj_release(p);
    return handle;
}

QW_EXPORT void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(void *p, RustCallStatus *st)
{
    HtmlPreview *h = p;
    (void)st;
    pthread_mutex_lock(&h->mu);
    int first = h->generation == 0;
    pthread_mutex_unlock(&h->mu);
    if (first) html_render(h);
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(void *p, RustCallStatus *st)
{
    HtmlPreview *h = p;
    (void)st;
    pthread_mutex_lock(&h->mu);
    int failed = h->phase == HTML_FAILED;
    pthread_mutex_unlock(&h->mu);
    if (failed) html_render(h);
    obj_release(p);
}

/* The rendering failed a render it had presented (or was preparing): the preview fails with it. */
QW_EXPORT void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(void *p, int64_t generation,
                                                                                      RustBuffer failure_buf,
                                                                                      RustCallStatus *st)
{
    HtmlPreview *h = p;
    Rd r = rd_of(failure_buf);
    int32_t variant = r_i32(&r);
    rb_release(failure_buf);
    (void)st;
    pthread_mutex_lock(&h->mu);
    if (generation == h->generation && variant != RENDER_CANCELLED &&
        (h->phase == HTML_LOADING || h->phase == HTML_PRESENTING)) {
        h->phase = HTML_FAILED;
        h->failure = variant == RENDER_NETWORK ? DOCF_NETWORK : variant == RENDER_TIMED_OUT ? DOCF_TIMED_OUT : DOCF_UNAVAILABLE;
        html_publish_unlock(h);
    } else {
        pthread_mutex_unlock(&h->mu);
    }
    obj_release(p);
}

/* The file's bytes as read (DocumentFilePreviewFailure Unavailable before they are). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(void *p, RustCallStatus *st)
{
    HtmlPreview *h = p;
    RustBuffer out = rb_empty();
    pthread_mutex_lock(&h->mu);
    if (h->html) {
        Wr w = {0};
        w_i32(&w, (int32_t)h->html_len);
        w_bytes(&w, h->html, h->html_len);
        out = w_finish(&w);
    } else {
        set_error_variant(st, DOCF_UNAVAILABLE);
    }
    pthread_mutex_unlock(&h->mu);
    obj_release(p);
    return out;
}

/* Closes the preview; the render shown is released. */
QW_EXPORT void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(void *p, RustCallStatus *st)
{
    HtmlPreview *h = p;
    (void)st;
    pthread_mutex_lock(&h->mu);
    if (h->phase == HTML_CLOSED) {
        pthread_mutex_unlock(&h->mu);
    } else {
        int64_t generation = h->generation;
        h->phase = HTML_CLOSED;
        html_publish_unlock(h);
        typedef void (*CbRelease)(uint64_t h, int64_t generation, void *out, RustCallStatus *st);
        CbRelease release = (CbRelease)vt_slot(VT_htmlfilerendering, RENDERING_RELEASE);
        RustCallStatus status = {0, {0, 0, NULL}};
        uint64_t unused = 0;
        if (release && generation) release(h->rendering, generation, &unused, &status);
        if (status.code) rb_release(status.error_buf);
    }
    obj_release(p);
}

/* ------------------------------------------------------------------ account and home services */

/* SettingsFailure wire values */
enum { SET_UNAUTHENTICATED = 2, SET_SERVICE_UNAVAILABLE = 10 };

/* The account settings' answer when the service would be asked: not signed in, or the service
 * unavailable. Drops the call's reference to the session. */
static uint64_t settings_unserved(void *p)
{
    int in = session_signed_in(p, NULL);
    obj_release(p);
    return failed(in ? SET_SERVICE_UNAVAILABLE : SET_UNAUTHENTICATED);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_website_preview(void *p)
{
    return session_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_skill_market(void *p)
{
    return session_unserved(p);
}

/* The credits as the session last knew them: signed in, nothing known (no plan, no credits), each
 * part's last fetch failed as the service being unavailable; not signed in when signed out. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(void *p, RustCallStatus *st)
{
    Session *s = p;
    int in = session_signed_in(p, NULL);
    pthread_mutex_lock(&s->mu);
    int64_t scope = s->profile_scope, revision = s->revision;
    pthread_mutex_unlock(&s->mu);
    obj_release(p);
    if (!in) {
        set_error_variant(st, SET_UNAUTHENTICATED);
        return rb_empty();
    }
    Wr w = {0};
    w_none(&w);     /* plan */
    w_none(&w);     /* credits */
    w_i32(&w, 1);   /* plan source: ProfileContentSource NONE */
    w_i32(&w, 1);   /* credits source NONE */
    w_i32(&w, 3);   /* ProfileRefreshState FAILED */
    w_i32(&w, 3);
    for (int i = 0; i < 2; i++) { /* remote and credits failures */
        w_some(&w);
        w_i32(&w, SF_SERVICE_UNAVAILABLE);
    }
    w_none(&w);     /* local failure */
    w_i32(&w, 1);   /* ProfileSaveState DISABLED */
    w_none(&w);     /* save failure */
    w_i64(&w, scope);
    w_i64(&w, revision);
    return w_finish(&w);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_subscription_credits(void *p, RustBuffer reason)
{
    rb_release(reason);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_observe_subscription_credits(void *p, uint64_t observer)
{
    cb_free(VT_subscriptioncreditslistener, observer);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_account_cancellation_overview(void *p)
{
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(void *p)
{
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_submit_account_cancellation(void *p, RustBuffer reason,
                                                                             RustBuffer detail, RustBuffer code)
{
    rb_release(reason);
    rb_release(detail);
    rb_release(code);
    return settings_unserved(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_im_connections(void *p)
{
    return settings_unserved(p);
}

/* subscription_management_url(destination): the address of the service's subscription or billing
 * page; none without the service. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_subscription_management_url(RustBuffer destination, RustCallStatus *st)
{
    (void)st;
    rb_release(destination);
    return str_val("");
}
