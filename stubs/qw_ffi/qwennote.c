/*
 * qw_ffi stand-in: the note service's credential - the session's QwenNote token provider and the
 * device identifier the note SDK registers with.
 *
 * The real core asks the service for a note token. Here the signed-in local account gets one that
 * this stand-in issues: a random access token, the app key it is issued for, an expiry an hour on,
 * and the note service's endpoint, which the JVM's setting `qwennote.endpoint` names (no fixed
 * address; absent, the token carries none and the SDK falls back to its own route). The note
 * service's replacement (stubs/qwennote-server) accepts a token only as issued: each is recorded
 * as a file `tokens/<token>` (account, app key, expiry) under the directory the setting
 * `qwennote.data` names, the files the replacement keeps its notes beside. The same account is
 * handed the same token until it nears its expiry. Signed out, the provider answers
 * unauthenticated; with no `qwennote.data` setting no token can be issued (temporarily
 * unavailable).
 *
 * The device identifier is made once and kept in a file beside the conversation storage the app
 * hands the session (for the process alone until it does), so it stays the same across starts.
 *
 * The settings are Java system properties of the process that loaded this library, read through
 * the JVM's invocation interface (JNI_GetCreatedJavaVMs).
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <dlfcn.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* QwenNoteTokenFailure wire values */
enum { QNT_UNAUTHENTICATED = 1, QNT_TEMPORARILY_UNAVAILABLE = 5 };

#define QN_APP_KEY "dalrinia-android"
#define QN_TOKEN_TTL_MS (60LL * 60 * 1000)
/* a token this close to its expiry is not handed out again */
#define QN_TOKEN_MARGIN_MS (5LL * 60 * 1000)

/* ------------------------------------------------------------------ the JVM's system properties */

/* The slots of the JNI function tables (jni.h's JNIInvokeInterface_ and JNINativeInterface_). */
enum { JVM_GET_ENV = 6 };
enum {
    JNI_FIND_CLASS = 6, JNI_EXCEPTION_CLEAR = 17, JNI_DELETE_LOCAL_REF = 23, JNI_GET_STATIC_METHOD_ID = 113,
    JNI_CALL_STATIC_OBJECT_METHOD = 114, JNI_NEW_STRING_UTF = 167, JNI_GET_STRING_UTF_CHARS = 169,
    JNI_RELEASE_STRING_UTF_CHARS = 170, JNI_EXCEPTION_CHECK = 228
};
#define JNI_VERSION_1_6 0x00010006

typedef void *const *JTable; /* a JavaVM or JNIEnv: a pointer to its function table */
#define JFN(obj, slot, type) ((type)(*(JTable *)(obj))[slot])

/* The value of System.getProperty(name) (malloc'd), or NULL when unset or not in a JVM thread. */
QW_INTERNAL char *java_property(const char *name)
{
    typedef int (*GetVms)(void **, int, int *);
    GetVms get_vms = (GetVms)dlsym(RTLD_DEFAULT, "JNI_GetCreatedJavaVMs");
    void *vm = NULL, *env = NULL;
    int count = 0;
    if (!get_vms || get_vms(&vm, 1, &count) != 0 || count < 1) return NULL;
    if (JFN(vm, JVM_GET_ENV, int (*)(void *, void **, int))(vm, &env, JNI_VERSION_1_6) != 0) return NULL;
    void *system = JFN(env, JNI_FIND_CLASS, void *(*)(void *, const char *))(env, "java/lang/System");
    void *get = system ? JFN(env, JNI_GET_STATIC_METHOD_ID, void *(*)(void *, void *, const char *, const char *))(
                             env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;")
                       : NULL;
    void *key = get ? JFN(env, JNI_NEW_STRING_UTF, void *(*)(void *, const char *))(env, name) : NULL;
    void *value = key ? JFN(env, JNI_CALL_STATIC_OBJECT_METHOD, void *(*)(void *, void *, void *, ...))(env, system, get, key)
                      : NULL;
    char *out = NULL;
    if (JFN(env, JNI_EXCEPTION_CHECK, uint8_t (*)(void *))(env)) {
        JFN(env, JNI_EXCEPTION_CLEAR, void (*)(void *))(env);
    } else if (value) {
        const char *chars = JFN(env, JNI_GET_STRING_UTF_CHARS, const char *(*)(void *, void *, uint8_t *))(env, value, NULL);
        if (chars) {
            out = qw_strdup(chars);
            JFN(env, JNI_RELEASE_STRING_UTF_CHARS, void (*)(void *, void *, const char *))(env, value, chars);
        }
    }
    void (*del)(void *, void *) = JFN(env, JNI_DELETE_LOCAL_REF, void (*)(void *, void *));
    if (value) del(env, value);
    if (key) del(env, key);
    if (system) del(env, system);
    if (out && !out[0]) {
        free(out);
        out = NULL;
    }
    return out;
}

static void random_hex(char *out, size_t bytes)
{
    uint8_t rnd[32];
    size_t got = 0;
    if (bytes > sizeof rnd) bytes = sizeof rnd;
    int fd = open("/dev/urandom", O_RDONLY | O_CLOEXEC);
    if (fd >= 0) {
        while (got < bytes) {
            ssize_t r = read(fd, rnd + got, bytes - got);
            if (r <= 0) break;
            got += (size_t)r;
        }
        close(fd);
    }
    for (; got < bytes; got++) rnd[got] = (uint8_t)(rand() ^ (now_ms() >> (got % 8)));
    for (size_t i = 0; i < bytes; i++) snprintf(out + 2 * i, 3, "%02x", rnd[i]);
}

/* ------------------------------------------------------------------ device identifier */

static pthread_mutex_t device_mu = PTHREAD_MUTEX_INITIALIZER;
static char device_id[40];

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_device_identifier(void *p, RustCallStatus *st)
{
    (void)st;
    Kv *kv = session_conversation_storage(p);
    obj_release(p);
    char *dir = kv ? kv_dir(kv) : NULL;
    obj_release(kv);
    char *path = dir ? qw_printf("%s/device-id", dir) : NULL;
    free(dir);
    pthread_mutex_lock(&device_mu);
    size_t len = 0;
    char *kept = path ? read_file(path, &len) : NULL;
    if (kept && len == 32 && strspn(kept, "0123456789abcdef") == 32) {
        memcpy(device_id, kept, 32);
        device_id[32] = 0;
    } else {
        if (!device_id[0]) random_hex(device_id, 16);
        if (path) write_file_atomic(path, device_id, strlen(device_id));
    }
    RustBuffer out = str_buf(device_id);
    pthread_mutex_unlock(&device_mu);
    free(kept);
    free(path);
    return out;
}

/* ------------------------------------------------------------------ token provider */

typedef struct {
    QwObj base;
    Session *session;
} TokenBridge;

static void token_bridge_drop(QwObj *o)
{
    obj_release(((TokenBridge *)o)->session);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(void *p, RustCallStatus *st)
{
    TokenBridge *b = obj_new(sizeof *b, "QwenNoteTokenBridge", token_bridge_drop);
    (void)st;
    b->session = p; /* takes over the reference this call was given */
    return b;
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_qwennotetokenbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_qwennotetokenbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* The token last issued, handed out again to its account until it nears its expiry. */
static pthread_mutex_t token_mu = PTHREAD_MUTEX_INITIALIZER;
static char *issued_account, *issued_token;
static int64_t issued_expiry;

/* Issues (or hands out again) the account's token; 0, or a QwenNoteTokenFailure wire value. */
static int issue_token(const char *account, char **token, int64_t *expiry)
{
    int rc = 0;
    pthread_mutex_lock(&token_mu);
    if (!issued_token || strcmp(issued_account, account) != 0 || issued_expiry - now_ms() < QN_TOKEN_MARGIN_MS) {
        char *data = java_property("qwennote.data");
        char hex[49];
        random_hex(hex, 24);
        char *fresh = qw_printf("qn.%s", hex);
        int64_t until = now_ms() + QN_TOKEN_TTL_MS;
        char *dir = data ? qw_printf("%s/tokens", data) : NULL;
        char *path = dir ? qw_printf("%s/%s", dir, fresh) : NULL;
        char *record = qw_printf("account=%s\napp-key=%s\nexpires=%lld\n", account, QN_APP_KEY, (long long)until);
        if (!path || mkdirs(dir) != 0 || write_file_atomic(path, record, strlen(record)) != 0) {
            rc = QNT_TEMPORARILY_UNAVAILABLE;
            free(fresh);
        } else {
            free(issued_account);
            free(issued_token);
            issued_account = qw_strdup(account);
            issued_token = fresh;
            issued_expiry = until;
        }
        free(record);
        free(path);
        free(dir);
        free(data);
    }
    if (!rc) {
        *token = qw_strdup(issued_token);
        *expiry = issued_expiry;
    }
    pthread_mutex_unlock(&token_mu);
    return rc;
}

/* current_credentials -> Option<StoredQwenNoteToken> (access token, app key, expiry?, endpoint?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(void *p)
{
    char *account = NULL;
    int in = session_signed_in(((TokenBridge *)p)->session, &account);
    obj_release(p);
    char *token = NULL;
    int64_t expiry = 0;
    int rc = !in || !account ? QNT_UNAUTHENTICATED : issue_token(account, &token, &expiry);
    free(account);
    Wr w = {0};
    if (rc) {
        w_i32(&w, rc);
        return fut_done_error(w_finish(&w));
    }
    char *endpoint = java_property("qwennote.endpoint");
    w_some(&w);
    w_str(&w, token);
    w_str(&w, QN_APP_KEY);
    w_some(&w);
    w_i64(&w, expiry);
    w_opt_str(&w, endpoint);
    free(endpoint);
    free(token);
    return fut_done_buf(w_finish(&w));
}
