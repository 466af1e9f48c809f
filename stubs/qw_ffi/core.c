/*
 * qw_ffi — a small stand-in for the app's native core library.
 *
 * The Kotlin bindings in com.alibaba.dalrinia.core load a native library named "qw_ffi" through
 * JNA (UniffiLib / UniffiLibPart0..18) and talk to it over the UniFFI foreign ABI, contract
 * version 26. The real core is not part of this program; this library is a plain stand-in
 * written from what the bindings call and how they lower and lift values. It implements:
 *   - the ABI itself: RustBuffer alloc/free/reserve/from_bytes, call status and errors, object
 *     pointers with clone and free, futures (poll/complete/free/cancel of each return type) and
 *     the callback-interface vtables the bindings register at load (this file);
 *   - logging, automatic diagnostics and performance monitoring (logging.c);
 *   - key-value storage kept in files and the chat model selection (kvstore.c);
 *   - the session, its storage callback, login-flow state and language preferences
 *     (session.c); sign-in is only stood in for;
 *   - the chat client: conversations kept in files, a prompt sent, a reply streamed back to the
 *     listener (chat.c), and the markdown and link projection the chat screen shows (markdown.c);
 *   - the files of a chat session, which the artifact directory lists (sessionfiles.c);
 *   - the devices bridge (devices.c) and the desktop remote home (remotehome.c), with no device
 *     service behind them; the parts only the service answers — connectors, the conversation
 *     directory, file previews — fail politely as the service being unavailable (services.c).
 * Where the real core would ask the service's servers (sign-in, the assistant's replies) the
 * answer is computed from the input. Functions no job reaches are left out: JNA resolves each
 * function when it is first called.
 *
 * Build (x86_64 and aarch64, libc and pthreads only), as one command:
 */
// gcc -shared -fPIC -O1 -o target/native/libqw_ffi.so stubs/qw_ffi/*.c -lpthread
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <errno.h>
#include <fcntl.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>

/* ------------------------------------------------------------------ RustBuffer */

RustBuffer rb_empty(void)
{
    RustBuffer b = {0, 0, NULL};
    return b;
}

RustBuffer rb_copy(const void *data, size_t len)
{
    RustBuffer b;
    b.data = malloc(len ? len : 1);
    if (len) memcpy(b.data, data, len);
    b.len = len;
    b.capacity = len;
    return b;
}

void rb_release(RustBuffer buf)
{
    free(buf.data);
}

QW_EXPORT RustBuffer ffi_qw_ffi_rustbuffer_alloc(uint64_t size, RustCallStatus *st)
{
    RustBuffer b;
    (void)st;
    b.data = calloc(1, size ? size : 1);
    b.len = size;
    b.capacity = size;
    return b;
}

QW_EXPORT void ffi_qw_ffi_rustbuffer_free(RustBuffer buf, RustCallStatus *st)
{
    (void)st;
    free(buf.data);
}

QW_EXPORT RustBuffer ffi_qw_ffi_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *st)
{
    (void)st;
    return rb_copy(bytes.data, bytes.len > 0 ? (size_t)bytes.len : 0);
}

QW_EXPORT RustBuffer ffi_qw_ffi_rustbuffer_reserve(RustBuffer buf, uint64_t additional, RustCallStatus *st)
{
    uint64_t want = buf.len + additional;
    (void)st;
    if (want > buf.capacity) {
        uint8_t *p = realloc(buf.data, want ? want : 1);
        if (!p) {
            set_panic(st, "out of memory");
            return buf;
        }
        buf.data = p;
        buf.capacity = want;
    }
    return buf;
}

QW_EXPORT uint32_t ffi_qw_ffi_uniffi_contract_version(void)
{
    return 26;
}

/* ------------------------------------------------------------------ serialisation */

static void w_grow(Wr *w, size_t n)
{
    if (w->len + n <= w->cap) return;
    size_t cap = w->cap ? w->cap * 2 : 64;
    while (cap < w->len + n) cap *= 2;
    w->p = realloc(w->p, cap);
    w->cap = cap;
}

void w_bytes(Wr *w, const void *p, size_t n)
{
    w_grow(w, n);
    if (n) memcpy(w->p + w->len, p, n);
    w->len += n;
}

void w_i8(Wr *w, int8_t v) { w_bytes(w, &v, 1); }

void w_i32(Wr *w, int32_t v)
{
    uint32_t u = (uint32_t)v;
    uint8_t b[4] = {u >> 24, u >> 16, u >> 8, u};
    w_bytes(w, b, 4);
}

void w_i64(Wr *w, int64_t v)
{
    w_i32(w, (int32_t)((uint64_t)v >> 32));
    w_i32(w, (int32_t)(uint64_t)v);
}

void w_bool(Wr *w, int v) { w_i8(w, v ? 1 : 0); }

void w_strn(Wr *w, const char *s, size_t n)
{
    w_i32(w, (int32_t)n);
    w_bytes(w, s, n);
}

void w_str(Wr *w, const char *s) { w_strn(w, s ? s : "", s ? strlen(s) : 0); }

void w_none(Wr *w) { w_i8(w, 0); }
void w_some(Wr *w) { w_i8(w, 1); }

void w_opt_str(Wr *w, const char *s)
{
    if (!s) {
        w_none(w);
        return;
    }
    w_some(w);
    w_str(w, s);
}

RustBuffer w_finish(Wr *w)
{
    RustBuffer b;
    if (!w->p) w->p = malloc(1);
    b.data = w->p;
    b.len = w->len;
    b.capacity = w->cap ? w->cap : 1;
    w->p = NULL;
    w->len = w->cap = 0;
    return b;
}

Rd rd_of(RustBuffer b)
{
    Rd r = {b.data, (size_t)b.len, 0, 0};
    return r;
}

static const uint8_t *r_take(Rd *r, size_t n)
{
    if (r->bad || r->pos + n > r->len) {
        r->bad = 1;
        return NULL;
    }
    const uint8_t *p = r->p + r->pos;
    r->pos += n;
    return p;
}

int8_t r_i8(Rd *r)
{
    const uint8_t *p = r_take(r, 1);
    return p ? (int8_t)p[0] : 0;
}

int32_t r_i32(Rd *r)
{
    const uint8_t *p = r_take(r, 4);
    return p ? (int32_t)(((uint32_t)p[0] << 24) | ((uint32_t)p[1] << 16) | ((uint32_t)p[2] << 8) | p[3]) : 0;
}

int64_t r_i64(Rd *r)
{
    uint64_t hi = (uint32_t)r_i32(r);
    uint64_t lo = (uint32_t)r_i32(r);
    return (int64_t)((hi << 32) | lo);
}

char *r_str(Rd *r)
{
    int32_t n = r_i32(r);
    const uint8_t *p = n >= 0 ? r_take(r, (size_t)n) : NULL;
    char *s = malloc((p ? (size_t)n : 0) + 1);
    if (p) memcpy(s, p, (size_t)n);
    s[p ? n : 0] = 0;
    if (n < 0) r->bad = 1;
    return s;
}

char *r_opt_str(Rd *r)
{
    return r_i8(r) ? r_str(r) : NULL;
}

char *take_str(RustBuffer b)
{
    char *s = malloc(b.len + 1);
    if (b.len) memcpy(s, b.data, b.len);
    s[b.len] = 0;
    rb_release(b);
    return s;
}

RustBuffer str_buf(const char *s)
{
    return rb_copy(s ? s : "", s ? strlen(s) : 0);
}

RustBuffer str_val(const char *s)
{
    Wr w = {0};
    w_str(&w, s);
    return w_finish(&w);
}

/* ------------------------------------------------------------------ call status */

void set_error(RustCallStatus *st, RustBuffer err)
{
    if (!st) {
        rb_release(err);
        return;
    }
    st->code = 1;
    st->error_buf = err;
}

void set_error_variant(RustCallStatus *st, int32_t variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    set_error(st, w_finish(&w));
}

void set_panic(RustCallStatus *st, const char *msg)
{
    if (!st) return;
    st->code = 2;
    st->error_buf = str_val(msg);
}

/* ------------------------------------------------------------------ objects */

void *obj_new(size_t size, const char *kind, void (*drop)(QwObj *o))
{
    QwObj *o = calloc(1, size);
    o->refs = 1;
    o->kind = kind;
    o->drop = drop;
    return o;
}

void *obj_clone(void *p)
{
    if (p) __atomic_add_fetch(&((QwObj *)p)->refs, 1, __ATOMIC_SEQ_CST);
    return p;
}

void obj_release(void *p)
{
    QwObj *o = p;
    if (!o) return;
    if (__atomic_sub_fetch(&o->refs, 1, __ATOMIC_SEQ_CST) == 0) {
        if (o->drop) o->drop(o);
        free(o);
    }
}

/* ------------------------------------------------------------------ futures */

/* A future is owned by the bindings (freed by rust_future_free) and by whatever work finishes it. */
typedef struct {
    Future f;
    long refs;
} FutureBox;

Future *fut_new(void)
{
    FutureBox *b = calloc(1, sizeof *b);
    pthread_mutex_init(&b->f.mu, NULL);
    b->refs = 2; /* the bindings' handle and the producer */
    return &b->f;
}

static void fut_unref(Future *f)
{
    FutureBox *b = (FutureBox *)f;
    if (__atomic_sub_fetch(&b->refs, 1, __ATOMIC_SEQ_CST) == 0) {
        rb_release(f->err);
        pthread_mutex_destroy(&f->mu);
        free(b);
    }
}

uint64_t fut_handle(Future *f) { return (uint64_t)(uintptr_t)f; }

/* Stores the outcome, wakes the poller and drops the producer's reference. */
static void fut_finish(Future *f, int8_t code, int is_buf, int64_t i, void *ptr, RustBuffer buf)
{
    ContinuationCallback cb = NULL;
    uint64_t data = 0;
    pthread_mutex_lock(&f->mu);
    if (f->state == FUT_READY) {
        /* cancelled before the work finished: the late result is dropped */
        if (is_buf || code) rb_release(buf);
        obj_release(ptr);
    } else {
        f->code = code;
        if (code) f->err = buf;
        else if (is_buf) f->v.buf = buf;
        else if (ptr) f->v.ptr = ptr;
        else f->v.i = i;
        f->state = FUT_READY;
        cb = f->cb;
        data = f->cb_data;
        f->cb = NULL;
    }
    pthread_mutex_unlock(&f->mu);
    if (cb) cb(data, 0);
    fut_unref(f);
}

void fut_ready_void(Future *f) { fut_finish(f, 0, 0, 0, NULL, rb_empty()); }
void fut_ready_i(Future *f, int64_t v) { fut_finish(f, 0, 0, v, NULL, rb_empty()); }
void fut_ready_ptr(Future *f, void *p) { fut_finish(f, 0, 0, 0, p, rb_empty()); }
void fut_ready_buf(Future *f, RustBuffer b) { fut_finish(f, 0, 1, 0, NULL, b); }
void fut_ready_error(Future *f, RustBuffer err) { fut_finish(f, 1, 0, 0, NULL, err); }

uint64_t fut_done_void(void)
{
    Future *f = fut_new();
    fut_ready_void(f);
    return fut_handle(f);
}

uint64_t fut_done_i(int64_t v)
{
    Future *f = fut_new();
    fut_ready_i(f, v);
    return fut_handle(f);
}

uint64_t fut_done_ptr(void *p)
{
    Future *f = fut_new();
    fut_ready_ptr(f, p);
    return fut_handle(f);
}

uint64_t fut_done_buf(RustBuffer b)
{
    Future *f = fut_new();
    fut_ready_buf(f, b);
    return fut_handle(f);
}

uint64_t fut_done_error(RustBuffer err)
{
    Future *f = fut_new();
    fut_ready_error(f, err);
    return fut_handle(f);
}

/* A result a server round trip would bring: handed over from a worker once the bindings wait on the
 * future (or after 5 s), so the caller never resumes inside its own call. */
static void *fut_later_thread(void *arg)
{
    Future *f = arg;
    for (int waited = 0; waited < 5000; waited++) {
        pthread_mutex_lock(&f->mu);
        int polled = f->cb != NULL || f->state == FUT_READY;
        pthread_mutex_unlock(&f->mu);
        if (polled) break;
        sleep_ms(1);
    }
    pthread_mutex_lock(&f->mu);
    RustBuffer b = f->v.buf;
    f->v.buf = rb_empty();
    pthread_mutex_unlock(&f->mu);
    fut_ready_buf(f, b);
    return NULL;
}

uint64_t fut_later_buf(RustBuffer b)
{
    Future *f = fut_new();
    f->v.buf = b;
    pthread_t t;
    if (pthread_create(&t, NULL, fut_later_thread, f) != 0) {
        f->v.buf = rb_empty();
        fut_ready_buf(f, b);
    } else {
        pthread_detach(t);
    }
    return fut_handle(f);
}

static void fut_poll(uint64_t h, ContinuationCallback cb, uint64_t data)
{
    Future *f = (Future *)(uintptr_t)h;
    pthread_mutex_lock(&f->mu);
    if (f->state == FUT_READY) {
        pthread_mutex_unlock(&f->mu);
        cb(data, 0);
        return;
    }
    f->cb = cb;
    f->cb_data = data;
    pthread_mutex_unlock(&f->mu);
}

static void fut_cancel(uint64_t h)
{
    Future *f = (Future *)(uintptr_t)h;
    ContinuationCallback cb = NULL;
    uint64_t data = 0;
    pthread_mutex_lock(&f->mu);
    if (f->state != FUT_READY) {
        f->cancelled = 1;
        f->state = FUT_READY;
        f->code = 3; /* cancelled */
        cb = f->cb;
        data = f->cb_data;
        f->cb = NULL;
    }
    pthread_mutex_unlock(&f->mu);
    if (cb) cb(data, 0);
}

/* Moves the outcome into the caller's status; returns the future for the typed result. */
static Future *fut_complete(uint64_t h, RustCallStatus *st)
{
    Future *f = (Future *)(uintptr_t)h;
    pthread_mutex_lock(&f->mu);
    if (st && f->code != 0) {
        st->code = f->code;
        st->error_buf = f->err;
        f->err = rb_empty();
    }
    pthread_mutex_unlock(&f->mu);
    return f;
}

static void fut_free(uint64_t h)
{
    Future *f = (Future *)(uintptr_t)h;
    if (f) fut_unref(f);
}

#define QW_FUTURE_FNS(suffix, type, expr)                                                          \
    QW_EXPORT void ffi_qw_ffi_rust_future_poll_##suffix(uint64_t h, ContinuationCallback cb,       \
                                                        uint64_t data)                             \
    {                                                                                              \
        fut_poll(h, cb, data);                                                                     \
    }                                                                                              \
    QW_EXPORT void ffi_qw_ffi_rust_future_cancel_##suffix(uint64_t h) { fut_cancel(h); }           \
    QW_EXPORT void ffi_qw_ffi_rust_future_free_##suffix(uint64_t h) { fut_free(h); }               \
    QW_EXPORT type ffi_qw_ffi_rust_future_complete_##suffix(uint64_t h, RustCallStatus *st)       \
    {                                                                                              \
        Future *f = fut_complete(h, st);                                                           \
        (void)f;                                                                                   \
        expr;                                                                                      \
    }

QW_FUTURE_FNS(i8, int8_t, return f->code ? 0 : (int8_t)f->v.i)
QW_FUTURE_FNS(u8, uint8_t, return f->code ? 0 : (uint8_t)f->v.i)
QW_FUTURE_FNS(i16, int16_t, return f->code ? 0 : (int16_t)f->v.i)
QW_FUTURE_FNS(u16, uint16_t, return f->code ? 0 : (uint16_t)f->v.i)
QW_FUTURE_FNS(i32, int32_t, return f->code ? 0 : (int32_t)f->v.i)
QW_FUTURE_FNS(u32, uint32_t, return f->code ? 0 : (uint32_t)f->v.i)
QW_FUTURE_FNS(i64, int64_t, return f->code ? 0 : f->v.i)
QW_FUTURE_FNS(u64, uint64_t, return f->code ? 0 : (uint64_t)f->v.i)
QW_FUTURE_FNS(f32, float, return f->code ? 0 : (float)f->v.f)
QW_FUTURE_FNS(f64, double, return f->code ? 0 : f->v.f)
QW_FUTURE_FNS(pointer, void *, return f->code ? NULL : f->v.ptr)
QW_FUTURE_FNS(void, void, return)

QW_EXPORT void ffi_qw_ffi_rust_future_poll_rust_buffer(uint64_t h, ContinuationCallback cb, uint64_t data)
{
    fut_poll(h, cb, data);
}

QW_EXPORT void ffi_qw_ffi_rust_future_cancel_rust_buffer(uint64_t h) { fut_cancel(h); }

QW_EXPORT void ffi_qw_ffi_rust_future_free_rust_buffer(uint64_t h)
{
    Future *f = (Future *)(uintptr_t)h;
    if (!f) return;
    pthread_mutex_lock(&f->mu);
    rb_release(f->v.buf); /* a result never collected */
    f->v.buf = rb_empty();
    pthread_mutex_unlock(&f->mu);
    fut_free(h);
}

QW_EXPORT RustBuffer ffi_qw_ffi_rust_future_complete_rust_buffer(uint64_t h, RustCallStatus *st)
{
    Future *f = fut_complete(h, st);
    RustBuffer b = rb_empty();
    pthread_mutex_lock(&f->mu);
    if (f->code == 0) {
        b = f->v.buf;
        f->v.buf = rb_empty(); /* ownership passes to the bindings */
    }
    pthread_mutex_unlock(&f->mu);
    return b;
}

/* ------------------------------------------------------------------ callback vtables */

static void *g_vt[VT_COUNT][8];
static const int g_vt_slots[VT_COUNT] = {
#define QW_VT_SLOTS(name, slots) slots,
    QW_VTABLES(QW_VT_SLOTS)
#undef QW_VT_SLOTS
};

void *vt_slot(int vt, int slot)
{
    if (vt < 0 || vt >= VT_COUNT || slot < 0 || slot >= g_vt_slots[vt]) return NULL;
    return __atomic_load_n(&g_vt[vt][slot], __ATOMIC_ACQUIRE);
}

void cb_free(int vt, uint64_t handle)
{
    CbFree fn = (CbFree)vt_slot(vt, g_vt_slots[vt] - 1);
    if (fn && handle != QW_NO_HANDLE) fn(handle);
}

int cb_call_buf(int vt, int slot, uint64_t h, RustBuffer arg)
{
    CbVoidBuf fn = (CbVoidBuf)vt_slot(vt, slot);
    RustCallStatus st = {0, {0, 0, NULL}};
    uint64_t out = 0;
    if (!fn) {
        rb_release(arg);
        return 2;
    }
    fn(h, arg, &out, &st);
    if (st.code) rb_release(st.error_buf);
    return st.code;
}

/* The vtable is a struct of function pointers passed by reference; its slots are copied. */
#define QW_VT_INIT(name, slots)                                                                    \
    QW_EXPORT void uniffi_qw_ffi_fn_init_callback_vtable_##name(void *const *vtable)               \
    {                                                                                              \
        for (int i = 0; i < (slots); i++)                                                          \
            __atomic_store_n(&g_vt[VT_##name][i], vtable[i], __ATOMIC_RELEASE);                    \
    }
QW_VTABLES(QW_VT_INIT)
#undef QW_VT_INIT

/* ------------------------------------------------------------------ helpers */

char *qw_strdup(const char *s)
{
    return strdup(s ? s : "");
}

char *qw_printf(const char *fmt, ...)
{
    va_list ap;
    char *s = NULL;
    va_start(ap, fmt);
    if (vasprintf(&s, fmt, ap) < 0) s = NULL;
    va_end(ap);
    return s ? s : strdup("");
}

int64_t now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_REALTIME, &ts);
    return (int64_t)ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

void sleep_ms(int ms)
{
    struct timespec ts = {ms / 1000, (long)(ms % 1000) * 1000000L};
    while (nanosleep(&ts, &ts) != 0 && errno == EINTR) {
    }
}

int mkdirs(const char *path)
{
    char *p = qw_strdup(path);
    for (char *s = p + 1; *s; s++) {
        if (*s == '/') {
            *s = 0;
            mkdir(p, 0700);
            *s = '/';
        }
    }
    int rc = mkdir(p, 0700);
    struct stat sb;
    int ok = (rc == 0 || errno == EEXIST) && stat(p, &sb) == 0 && S_ISDIR(sb.st_mode);
    free(p);
    return ok ? 0 : -1;
}

char *read_file(const char *path, size_t *len)
{
    FILE *fp = fopen(path, "rb");
    char *buf = NULL;
    size_t n = 0, cap = 0;
    if (!fp) return NULL;
    for (;;) {
        if (n + 4096 + 1 > cap) {
            cap = cap ? cap * 2 : 8192;
            buf = realloc(buf, cap);
        }
        size_t got = fread(buf + n, 1, cap - n - 1, fp);
        n += got;
        if (got == 0) break;
    }
    fclose(fp);
    if (!buf) buf = malloc(1);
    buf[n] = 0;
    if (len) *len = n;
    return buf;
}

int write_file_atomic(const char *path, const void *data, size_t len)
{
    /* the file is written under a hidden name beside it, which directory listings pass over */
    const char *slash = strrchr(path, '/');
    char *tmp = slash ? qw_printf("%.*s/.%s.tmp%ld", (int)(slash - path), path, slash + 1, (long)getpid())
                      : qw_printf(".%s.tmp%ld", path, (long)getpid());
    int fd = open(tmp, O_WRONLY | O_CREAT | O_TRUNC, 0600);
    int ok = fd >= 0;
    if (ok) {
        const char *p = data;
        size_t left = len;
        while (ok && left) {
            ssize_t n = write(fd, p, left);
            if (n < 0 && errno == EINTR) continue;
            ok = n > 0;
            if (ok) {
                p += n;
                left -= (size_t)n;
            }
        }
        if (close(fd) != 0) ok = 0;
        if (ok) ok = rename(tmp, path) == 0;
        if (!ok) unlink(tmp);
    }
    free(tmp);
    return ok ? 0 : -1;
}
