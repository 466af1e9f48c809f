/*
 * qw_ffi stand-in: the files of a chat session, as the artifact directory lists them.
 *
 * session_chat_session_files hands out a ChatArtifactDirectoryBridge over the session. A chat
 * session's files stand in a directory of their own beside the conversation storage the app handed
 * the session ("<storage>/files/<account>/<session id>/"); the chat stand-in keeps each finished
 * answer there as a Markdown document (chat.c). root(session id) lists that directory and
 * directory(session id, name) the subdirectory of that relative name, as a SessionDirectoryPage:
 * directories first, then files, each by name, at most PAGE_ENTRIES of them (the page says when
 * more stand there). A session the account never had is NotFound; one with no files yet lists
 * empty. Each entry's token is its path among the account's files ("<session id>/<name>"), the
 * path the app opens a file by.
 *
 * session_markdown_file_preview opens such a path's Markdown document for its preview: starting
 * (or retrying) it reads the file's text and answers it as blocks (markdown.c), READY; a path
 * that names no file of the account's sessions is NotFound, text that is no UTF-8 is
 * InvalidEncoding, both FAILED and retryable. The app's transport, which would download the file
 * from the service, is not needed: the file stands here. Each change of the preview raises its
 * version and answers those waiting for the next snapshot.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>

/* ChatArtifactDirectoryFailure wire values */
enum { CAD_INVALID_INPUT = 1, CAD_UNAUTHENTICATED = 2, CAD_NOT_FOUND = 3, CAD_STORAGE_UNAVAILABLE = 7 };

#define PAGE_ENTRIES 500

typedef struct {
    QwObj base;
    Session *session;
} SessionFiles;

static void session_files_drop(QwObj *o)
{
    obj_release(((SessionFiles *)o)->session);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_chat_session_files(void *p, RustCallStatus *st)
{
    SessionFiles *f = obj_new(sizeof *f, "ChatArtifactDirectoryBridge", session_files_drop);
    (void)st;
    f->session = p; /* takes over the reference this call was given */
    return f;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* A relative path that stays inside the directory it names: no leading '/', no "." or ".."
 * segment, no empty one. */
static int relative_path_ok(const char *path)
{
    if (!path[0] || path[0] == '/') return 0;
    for (const char *s = path; *s;) {
        size_t n = strcspn(s, "/");
        if (n == 0 || (n == 1 && s[0] == '.') || (n == 2 && s[0] == '.' && s[1] == '.')) return 0;
        s += n;
        if (*s == '/') s++;
        else break;
    }
    return path[strlen(path) - 1] != '/';
}

char *session_files_dir(Session *s, const char *session_id, int *failure)
{
    char *account = NULL;
    char *dir = NULL;
    *failure = 0;
    if (!session_signed_in(s, &account)) {
        *failure = CAD_UNAUTHENTICATED;
        return NULL;
    }
    Kv *kv = session_conversation_storage(s);
    if (!kv) *failure = CAD_STORAGE_UNAVAILABLE;
    else if (!relative_path_ok(session_id) || strchr(session_id, '/')) *failure = CAD_INVALID_INPUT;
    else if (!chat_has_conversation(kv, account, session_id)) *failure = CAD_NOT_FOUND;
    else {
        char *root = kv_dir(kv);
        dir = qw_printf("%s/files/%s/%s", root, account, session_id);
        free(root);
    }
    obj_release(kv);
    free(account);
    return dir;
}

typedef struct {
    char *name;
    int is_dir;
    struct stat sb;
} Entry;

static int entry_order(const void *a, const void *b)
{
    const Entry *x = a, *y = b;
    if (x->is_dir != y->is_dir) return y->is_dir - x->is_dir;
    return strcmp(x->name, y->name);
}

/* The MIME type a file's extension names, or NULL. */
static const char *mime_of(const char *name)
{
    static const char *const types[][2] = {
        {"md", "text/markdown"}, {"markdown", "text/markdown"}, {"txt", "text/plain"}, {"html", "text/html"},
        {"htm", "text/html"}, {"json", "application/json"}, {"csv", "text/csv"}, {"pdf", "application/pdf"},
        {"png", "image/png"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"gif", "image/gif"},
        {"webp", "image/webp"}, {"svg", "image/svg+xml"},
    };
    const char *dot = strrchr(name, '.');
    if (!dot || dot == name) return NULL;
    for (size_t i = 0; i < sizeof types / sizeof types[0]; i++)
        if (strcasecmp(dot + 1, types[i][0]) == 0) return types[i][1];
    return NULL;
}

/* Lists dir as a SessionDirectoryPage whose entries' tokens are prefix + name. Returns 0, or
 * NotFound when dir is no directory. */
static int list_page(const char *dir, const char *prefix, RustBuffer *out)
{
    DIR *d = opendir(dir);
    struct stat sb;
    if (!d) {
        /* the session's own directory stands only once it has a file */
        if (strchr(prefix, '/') != strrchr(prefix, '/') || stat(dir, &sb) == 0) return CAD_NOT_FOUND;
        Wr w = {0};
        w_i32(&w, 0);
        w_bool(&w, 0);
        *out = w_finish(&w);
        return 0;
    }
    Entry *es = NULL;
    size_t n = 0, cap = 0;
    for (struct dirent *de; (de = readdir(d));) {
        if (de->d_name[0] == '.') continue; /* ".", ".." and files being written (".name.tmp") */
        char *path = qw_printf("%s/%s", dir, de->d_name);
        Entry e = {NULL, 0, {0}};
        int ok = stat(path, &e.sb) == 0 && (S_ISDIR(e.sb.st_mode) || S_ISREG(e.sb.st_mode));
        free(path);
        if (!ok) continue;
        if (n == cap) {
            cap = cap ? cap * 2 : 16;
            es = realloc(es, cap * sizeof *es);
        }
        e.name = qw_strdup(de->d_name);
        e.is_dir = S_ISDIR(e.sb.st_mode);
        es[n++] = e;
    }
    closedir(d);
    if (n) qsort(es, n, sizeof *es, entry_order);
    size_t shown = n < PAGE_ENTRIES ? n : PAGE_ENTRIES;
    Wr w = {0};
    w_i32(&w, (int32_t)shown);
    for (size_t i = 0; i < shown; i++) {
        char *token = qw_printf("%s%s", prefix, es[i].name);
        char modified[32];
        struct tm tm;
        time_t t = es[i].sb.st_mtime;
        gmtime_r(&t, &tm);
        strftime(modified, sizeof modified, "%Y-%m-%dT%H:%M:%SZ", &tm);
        w_str(&w, token);
        w_str(&w, es[i].name);
        w_bool(&w, es[i].is_dir);
        if (es[i].is_dir) {
            w_none(&w);
        } else {
            w_some(&w);
            w_i64(&w, (int64_t)es[i].sb.st_size);
        }
        w_opt_str(&w, es[i].is_dir ? NULL : mime_of(es[i].name));
        w_opt_str(&w, modified);
        w_none(&w); /* listening provenance */
        w_none(&w); /* listening presentation */
        free(token);
    }
    w_bool(&w, n > shown);
    for (size_t i = 0; i < n; i++) free(es[i].name);
    free(es);
    *out = w_finish(&w);
    return 0;
}

/* Lists the session's directory, or its subdirectory name (NULL for the root). Takes the
 * arguments and the call's reference to the bridge. */
static uint64_t session_files_list(void *p, RustBuffer session_buf, RustBuffer *name_buf)
{
    SessionFiles *f = p;
    char *session_id = take_str(session_buf);
    char *name = name_buf ? take_str(*name_buf) : NULL;
    int failure;
    char *dir = session_files_dir(f->session, session_id, &failure);
    RustBuffer page = rb_empty();
    /* a directory's token names it after the session's id */
    size_t own = strlen(session_id);
    const char *rel = name && strncmp(name, session_id, own) == 0 && name[own] == '/' ? name + own + 1 : name;
    if (!failure && rel && !relative_path_ok(rel)) failure = CAD_INVALID_INPUT;
    if (!failure) {
        char *at = rel ? qw_printf("%s/%s", dir, rel) : qw_strdup(dir);
        char *prefix = rel ? qw_printf("%s/%s/", session_id, rel) : qw_printf("%s/", session_id);
        failure = list_page(at, prefix, &page);
        free(at);
        free(prefix);
    }
    free(dir);
    free(session_id);
    free(name);
    obj_release(p);
    if (failure) {
        Wr w = {0};
        w_i32(&w, failure);
        return fut_done_error(w_finish(&w));
    }
    return fut_done_buf(page);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(void *p, RustBuffer session_id)
{
    return session_files_list(p, session_id, NULL);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(void *p, RustBuffer session_id,
                                                                                 RustBuffer name)
{
    return session_files_list(p, session_id, &name);
}

/* chat_resolve_artifact_size(size?): the size as a number and the unit it counts (ChatArtifactSizeTier:
 * BYTES 1 .. TERABYTES 5, steps of 1024), the number with one decimal past bytes ("1.5", "12"); no
 * size, no answer. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(RustBuffer size_buf, RustCallStatus *st)
{
    Rd r = rd_of(size_buf);
    int present = r_i8(&r);
    uint64_t size = present ? (uint64_t)r_i64(&r) : 0;
    int bad = r.bad;
    rb_release(size_buf);
    if (bad) {
        set_panic(st, "malformed artifact size");
        return rb_empty();
    }
    Wr w = {0};
    if (!present) {
        w_none(&w);
        return w_finish(&w);
    }
    int tier = 1;
    double value = (double)size;
    while (value >= 1024 && tier < 5) {
        value /= 1024;
        tier++;
    }
    char number[32];
    if (tier == 1) snprintf(number, sizeof number, "%llu", (unsigned long long)size);
    else snprintf(number, sizeof number, "%.1f", value);
    size_t n = strlen(number);
    if (n > 2 && strcmp(number + n - 2, ".0") == 0) number[n - 2] = 0;
    w_some(&w);
    w_str(&w, number);
    w_i32(&w, tier);
    return w_finish(&w);
}

/* ------------------------------------------------------------------ the markdown file preview */

/* MarkdownFilePreviewPhase and MarkdownFilePreviewFailure wire values */
enum { MDP_LOADING = 1, MDP_READY = 2, MDP_FAILED = 3, MDP_CLOSED = 4 };
enum { MDF_NOT_FOUND = 3, MDF_PERMISSION_DENIED = 4, MDF_INVALID_ENCODING = 6, MDF_UNAVAILABLE = 7 };

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    char *path;          /* "<session id>/<name>" */
    uint64_t transport;  /* MarkdownFileTransport callback handle */
    int64_t version;
    int32_t phase;
    int32_t failure;     /* when FAILED */
    char *text;          /* when READY */
    size_t text_len;
    Future **waiters;    /* next_snapshot calls waiting for a newer version */
    size_t n_waiters;
    int document;        /* a DocumentFilePreviewBridge: its snapshots are DocumentFilePreview */
    int32_t format;      /* DocumentFilePreviewFormat, for a document */
    int32_t language;    /* SourceFileLanguage, 0 when none */
} MdPreview;

/* DocumentFilePreviewFormat wire values, and the DocumentFilePreviewFailure value of each
 * MarkdownFilePreviewFailure the file's read gives. */
enum { DOC_MARKDOWN = 1, DOC_SOURCE = 2 };
static int32_t doc_failure(int32_t md_failure)
{
    return md_failure == MDF_NOT_FOUND ? 4 : md_failure == MDF_PERMISSION_DENIED ? 5
         : md_failure == MDF_INVALID_ENCODING ? 7 : 9;
}

/* SourceFileLanguage (1-based, in its order) of a file name's extension, 0 when none. */
static int32_t source_language(const char *name)
{
    static const char *const exts[] = {
        "ts tsx", "js jsx mjs cjs", "swift", "py", "java", "kt kts", "c h", "cpp cc cxx hpp hh", "cs",
        "go", "rs", "sh bash zsh", "json", "yaml yml", "toml", "ini cfg conf", "sql", "css",
        "html htm", "xml", "vue", "svelte", "md markdown",
    };
    const char *dot = strrchr(name, '.');
    if (!dot || strchr(dot, '/') || !dot[1]) return 0;
    size_t n = strlen(dot + 1);
    for (size_t i = 0; i < sizeof exts / sizeof *exts; i++) {
        for (const char *e = exts[i]; *e;) {
            size_t len = strcspn(e, " ");
            if (len == n && strncasecmp(e, dot + 1, n) == 0) return (int32_t)i + 1;
            e += len;
            while (*e == ' ') e++;
        }
    }
    return 0;
}

/* MarkdownFilePreview: version, path, phase, title, blocks, failure?, retryable. Lock held. */
static RustBuffer md_snapshot_locked(MdPreview *m)
{
    const char *name = strrchr(m->path, '/') ? strrchr(m->path, '/') + 1 : m->path;
    Wr w = {0};
    if (m->document) { /* version, path, format, language?, phase, text, blocks, failure?, complete */
        w_i64(&w, m->version);
        w_str(&w, m->path);
        w_i32(&w, m->format);
        if (m->language) {
            w_some(&w);
            w_i32(&w, m->language);
        } else {
            w_none(&w);
        }
        w_i32(&w, m->phase);
        w_str(&w, m->phase == MDP_READY ? m->text : "");
        if (m->phase == MDP_READY && m->format == DOC_MARKDOWN) md_write_blocks(&w, m->path, m->text);
        else w_i32(&w, 0);
        if (m->phase == MDP_FAILED) {
            w_some(&w);
            w_i32(&w, doc_failure(m->failure));
        } else {
            w_none(&w);
        }
        w_bool(&w, m->phase == MDP_READY);
        return w_finish(&w);
    }
    w_i64(&w, m->version);
    w_str(&w, m->path);
    w_i32(&w, m->phase);
    w_str(&w, name);
    if (m->phase == MDP_READY) md_write_blocks(&w, m->path, m->text);
    else w_i32(&w, 0);
    if (m->phase == MDP_FAILED) {
        w_some(&w);
        w_i32(&w, m->failure);
    } else {
        w_none(&w);
    }
    w_bool(&w, m->phase == MDP_FAILED);
    return w_finish(&w);
}

/* Moves the preview to a new state (lock held) and answers those waiting; unlocks. */
static void md_publish_unlock(MdPreview *m)
{
    m->version++;
    Future **waiters = m->waiters;
    size_t n = m->n_waiters;
    m->waiters = NULL;
    m->n_waiters = 0;
    RustBuffer *snaps = n ? calloc(n, sizeof *snaps) : NULL;
    for (size_t i = 0; i < n; i++) snaps[i] = md_snapshot_locked(m);
    pthread_mutex_unlock(&m->mu);
    for (size_t i = 0; i < n; i++) fut_ready_buf(waiters[i], snaps[i]);
    free(snaps);
    free(waiters);
}

static void md_preview_drop(QwObj *o)
{
    MdPreview *m = (MdPreview *)o;
    for (size_t i = 0; i < m->n_waiters; i++) fut_ready_buf(m->waiters[i], md_snapshot_locked(m));
    free(m->waiters);
    cb_free(m->document ? VT_documentfiletransport : VT_markdownfiletransport, m->transport);
    obj_release(m->session);
    free(m->path);
    free(m->text);
    pthread_mutex_destroy(&m->mu);
}

static int utf8_ok(const unsigned char *s, size_t n)
{
    for (size_t i = 0; i < n;) {
        unsigned char c = s[i];
        size_t len = c < 0x80 ? 1 : (c & 0xE0) == 0xC0 ? 2 : (c & 0xF0) == 0xE0 ? 3 : (c & 0xF8) == 0xF0 ? 4 : 0;
        if (!len || i + len > n || (len == 2 && c < 0xC2)) return 0;
        for (size_t k = 1; k < len; k++)
            if ((s[i + k] & 0xC0) != 0x80) return 0;
        i += len;
    }
    return 1;
}

/* Reads the path's file: its text (malloc'd) or NULL with *failure set. */
static char *md_read(Session *s, const char *path, size_t *len, int32_t *failure)
{
    const char *slash = strchr(path, '/');
    char *session_id = slash ? strndup(path, (size_t)(slash - path)) : NULL;
    char *text = NULL;
    int dir_failure = CAD_NOT_FOUND;
    char *dir = session_id && relative_path_ok(slash + 1) ? session_files_dir(s, session_id, &dir_failure) : NULL;
    if (!dir) {
        *failure = dir_failure == CAD_UNAUTHENTICATED ? MDF_PERMISSION_DENIED
                 : dir_failure == CAD_STORAGE_UNAVAILABLE ? MDF_UNAVAILABLE : MDF_NOT_FOUND;
    } else {
        char *file = qw_printf("%s/%s", dir, slash + 1);
        struct stat sb;
        text = stat(file, &sb) == 0 && S_ISREG(sb.st_mode) ? read_file(file, len) : NULL;
        if (!text) *failure = MDF_NOT_FOUND;
        else if (!utf8_ok((const unsigned char *)text, *len) || memchr(text, 0, *len)) {
            *failure = MDF_INVALID_ENCODING;
            free(text);
            text = NULL;
        }
        free(file);
    }
    free(dir);
    free(session_id);
    return text;
}

/* Reads the file unless it is shown already; the preview turns READY or FAILED. */
static void md_load(MdPreview *m)
{
    pthread_mutex_lock(&m->mu);
    int needed = m->phase == MDP_LOADING || m->phase == MDP_FAILED;
    pthread_mutex_unlock(&m->mu);
    if (!needed) return;
    size_t len = 0;
    int32_t failure = 0;
    char *text = md_read(m->session, m->path, &len, &failure);
    pthread_mutex_lock(&m->mu);
    if (m->phase == MDP_CLOSED) {
        pthread_mutex_unlock(&m->mu);
        free(text);
        return;
    }
    free(m->text);
    m->text = text;
    m->text_len = len;
    m->phase = text ? MDP_READY : MDP_FAILED;
    m->failure = failure;
    md_publish_unlock(m);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_markdown_file_preview(void *p, RustBuffer path_buf, uint64_t transport,
                                                                      RustCallStatus *st)
{
    MdPreview *m = obj_new(sizeof *m, "MarkdownFilePreviewBridge", md_preview_drop);
    (void)st;
    pthread_mutex_init(&m->mu, NULL);
    m->session = p; /* takes over the reference this call was given */
    m->path = take_str(path_buf);
    m->transport = transport;
    m->phase = MDP_LOADING;
    return m;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(void *p, RustCallStatus *st)
{
    MdPreview *m = p;
    (void)st;
    pthread_mutex_lock(&m->mu);
    RustBuffer b = md_snapshot_locked(m);
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return b;
}

/* The snapshot after the given version: at once when there is one (or the preview closed), else
 * once the preview changes. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(void *p, int64_t cursor)
{
    MdPreview *m = p;
    uint64_t h;
    pthread_mutex_lock(&m->mu);
    if (m->version > cursor || m->phase == MDP_CLOSED) {
        h = fut_done_buf(md_snapshot_locked(m));
    } else {
        Future *f = fut_new();
        m->waiters = realloc(m->waiters, (m->n_waiters + 1) * sizeof *m->waiters);
        m->waiters[m->n_waiters++] = f;
        h = fut_handle(f);
    }
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return h;
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(void *p)
{
    md_load(p);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(void *p)
{
    md_load(p);
    obj_release(p);
    return fut_done_void();
}

/* The file's bytes as read (none before it is). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(void *p, RustCallStatus *st)
{
    MdPreview *m = p;
    Wr w = {0};
    (void)st;
    pthread_mutex_lock(&m->mu);
    w_i32(&w, m->text ? (int32_t)m->text_len : 0);
    if (m->text) w_bytes(&w, m->text, m->text_len);
    pthread_mutex_unlock(&m->mu);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(void *p, RustCallStatus *st)
{
    MdPreview *m = p;
    (void)st;
    pthread_mutex_lock(&m->mu);
    if (m->phase == MDP_CLOSED) {
        pthread_mutex_unlock(&m->mu);
    } else {
        m->phase = MDP_CLOSED;
        md_publish_unlock(m);
    }
    obj_release(p);
}

/* ------------------------------------------------------------------ the document file preview */

/* session_document_file_preview(path, name, MIME type?, transport): a session file's source or
 * Markdown document, read as the Markdown preview reads it; its format is Markdown for a .md or
 * .markdown name (or a text/markdown type), else source, its language by the name's extension. */
QW_EXPORT void *uniffi_qw_ffi_fn_method_session_document_file_preview(void *p, RustBuffer path_buf, RustBuffer name_buf,
                                                                      RustBuffer mime_buf, uint64_t transport,
                                                                      RustCallStatus *st)
{
    MdPreview *m = obj_new(sizeof *m, "DocumentFilePreviewBridge", md_preview_drop);
    (void)st;
    pthread_mutex_init(&m->mu, NULL);
    m->session = p; /* takes over the reference this call was given */
    m->path = take_str(path_buf);
    char *name = take_str(name_buf);
    Rd r = rd_of(mime_buf);
    char *mime = r_i8(&r) ? r_str(&r) : NULL;
    rb_release(mime_buf);
    m->document = 1;
    m->language = source_language(*name ? name : m->path);
    m->format = m->language == 23 || (mime && strcasecmp(mime, "text/markdown") == 0) ? DOC_MARKDOWN : DOC_SOURCE;
    m->transport = transport;
    m->phase = MDP_LOADING;
    free(name);
    free(mime);
    return m;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_documentfilepreviewbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(void *p, RustCallStatus *st)
{
    return uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(p, st);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(void *p, int64_t cursor)
{
    return uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(p, cursor);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(void *p)
{
    return uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(void *p)
{
    return uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(p);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(void *p, RustCallStatus *st)
{
    return uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(p, st);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(void *p, RustCallStatus *st)
{
    uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(p, st);
}
