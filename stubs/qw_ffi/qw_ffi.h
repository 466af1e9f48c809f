/*
 * Stand-in for the app's native core library (qw_ffi): shared declarations.
 * See core.c for what the library is and how it is built.
 */
#ifndef QW_FFI_H
#define QW_FFI_H

#include <stdint.h>
#include <stddef.h>
#include <pthread.h>

#define QW_EXPORT __attribute__((visibility("default")))
/* helpers shared between the files, kept out of the library's exported symbols */
#define QW_INTERNAL __attribute__((visibility("hidden")))

/* ---- the foreign ABI the bindings speak (contract version 26) ---- */

typedef struct {
    uint64_t capacity;
    uint64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int32_t len;
    const uint8_t *data;
} ForeignBytes;

typedef struct {
    int8_t code; /* 0 success, 1 declared error, 2 unexpected error */
    RustBuffer error_buf;
} RustCallStatus;

typedef void (*ContinuationCallback)(uint64_t data, int8_t poll_result);

/* Callback interface methods: (handle, args..., out_return, status). */
typedef void (*CbFree)(uint64_t handle);

QW_INTERNAL RustBuffer rb_empty(void);
QW_INTERNAL RustBuffer rb_copy(const void *data, size_t len);
QW_INTERNAL void rb_release(RustBuffer buf);

/* ---- serialisation (big-endian, as the FfiConverters read and write) ---- */

typedef struct {
    uint8_t *p;
    size_t len, cap;
} Wr;

QW_INTERNAL void w_bytes(Wr *w, const void *p, size_t n);
QW_INTERNAL void w_i8(Wr *w, int8_t v);
QW_INTERNAL void w_i32(Wr *w, int32_t v);
QW_INTERNAL void w_i64(Wr *w, int64_t v);
QW_INTERNAL void w_bool(Wr *w, int v);
QW_INTERNAL void w_str(Wr *w, const char *s);          /* i32 length + UTF-8 */
QW_INTERNAL void w_strn(Wr *w, const char *s, size_t n);
QW_INTERNAL void w_opt_str(Wr *w, const char *s);      /* i8 tag, then string when s != NULL */
QW_INTERNAL void w_none(Wr *w);                        /* an absent optional */
QW_INTERNAL void w_some(Wr *w);                        /* tag of a present optional */
QW_INTERNAL RustBuffer w_finish(Wr *w);

typedef struct {
    const uint8_t *p;
    size_t len, pos;
    int bad;
} Rd;

QW_INTERNAL Rd rd_of(RustBuffer b);
QW_INTERNAL int8_t r_i8(Rd *r);
QW_INTERNAL int32_t r_i32(Rd *r);
QW_INTERNAL int64_t r_i64(Rd *r);
QW_INTERNAL char *r_str(Rd *r);                        /* malloc'd, NUL-terminated */
QW_INTERNAL char *r_opt_str(Rd *r);                    /* NULL when absent */

/* A plain String argument: the whole buffer holds the UTF-8 bytes. Frees the buffer. */
QW_INTERNAL char *take_str(RustBuffer b);
/* A String the bindings lift with FfiConverterString.lift: the whole buffer holds the UTF-8 bytes. */
QW_INTERNAL RustBuffer str_buf(const char *s);
/* A String the bindings lift with FfiConverterString.liftValue (the top-level functions' results and
 * a panic's message): an i32 length, then the UTF-8 bytes. */
QW_INTERNAL RustBuffer str_val(const char *s);

/* ---- call status ---- */

QW_INTERNAL void set_error(RustCallStatus *st, RustBuffer err);        /* code 1 */
QW_INTERNAL void set_error_variant(RustCallStatus *st, int32_t variant); /* code 1, a field-less error variant */
QW_INTERNAL void set_panic(RustCallStatus *st, const char *msg);        /* code 2, message as str_val */

/* ---- objects handed out as pointers (clone adds a reference, each method call and free drop one) ---- */

typedef struct QwObj {
    long refs;
    const char *kind;
    void (*drop)(struct QwObj *o);
} QwObj;

QW_INTERNAL void *obj_new(size_t size, const char *kind, void (*drop)(QwObj *o));
QW_INTERNAL void *obj_clone(void *o);
QW_INTERNAL void obj_release(void *o);

/* ---- futures ---- */

enum { FUT_PENDING = 0, FUT_READY = 1 };

typedef struct Future {
    pthread_mutex_t mu;
    int state;
    int cancelled;
    ContinuationCallback cb;
    uint64_t cb_data;
    int8_t code;
    RustBuffer err;
    union {
        int64_t i;
        double f;
        void *ptr;
        RustBuffer buf;
    } v;
} Future;

QW_INTERNAL Future *fut_new(void);
QW_INTERNAL uint64_t fut_handle(Future *f);
QW_INTERNAL void fut_ready_void(Future *f);
QW_INTERNAL void fut_ready_i(Future *f, int64_t v);
QW_INTERNAL void fut_ready_ptr(Future *f, void *p);
QW_INTERNAL void fut_ready_buf(Future *f, RustBuffer b);
QW_INTERNAL void fut_ready_error(Future *f, RustBuffer err);
/* A future that is finished before it is handed out. */
QW_INTERNAL uint64_t fut_done_void(void);
QW_INTERNAL uint64_t fut_done_i(int64_t v);
QW_INTERNAL uint64_t fut_done_ptr(void *p);
QW_INTERNAL uint64_t fut_done_buf(RustBuffer b);
QW_INTERNAL uint64_t fut_done_error(RustBuffer err);
/* A future whose result is handed over from a worker once the bindings wait on it. */
QW_INTERNAL uint64_t fut_later_buf(RustBuffer b);

/* ---- callback interfaces registered by the bindings at load ---- */

#define QW_VTABLES(X) \
    X(accountprofilelistener, 2) X(analyticsaccountreporter, 2) X(analyticsaccountsdksender, 2) \
    X(analyticssdkresetsender, 2) X(artifactloadinglistener, 2) X(authorizationbrowser, 3) \
    X(authorizationlistener, 2) X(chatcomposerfilereader, 2) X(chatcomposerlistener, 2) \
    X(chatcomposersubmissiondelegate, 4) X(chatcontentlistener, 3) X(chatfileuploadlistener, 2) \
    X(chatfileuploadreader, 2) X(chatlistener, 4) X(chatmodelloadinglistener, 2) \
    X(chatpromptqueuelistener, 2) X(chatrefreshedtokenstore, 2) X(chattokenprovider, 2) \
    X(chatuploadconcurrencycapability, 2) X(connectorschangelistener, 2) \
    X(conversationdirectorylistener, 2) X(customerservicelistener, 3) \
    X(desktopremoteartifactlistlistener, 2) X(desktopremoteattachmentuploadobserver, 2) \
    X(desktopremotecataloglistener, 2) X(desktopremotechatlistener, 2) \
    X(desktopremotedraftlistener, 2) X(desktopremotefiletransport, 2) \
    X(desktopremotehistorylistener, 2) X(desktopremotehomelistener, 2) X(desktopremotelocalfile, 5) \
    X(desktopwebsitepermissionlistener, 2) X(deviceidentifiersource, 2) \
    X(devicerisksignalssource, 2) X(deviceschangelistener, 2) X(dingtalkauthorizationcapability, 3) \
    X(documentfiletransport, 2) X(embeddedauthorizationbrowser, 3) X(expertsuitelistenerffi, 3) \
    X(feedbackimagereader, 2) X(feedbacklistener, 2) X(feedbackplatformdiagnostics, 2) \
    X(fileresourcelistener, 6) X(fileresourcetemporary, 4) X(fileresourcetransport, 2) \
    X(homerecommendationslistener, 2) X(htmlfilerendering, 4) X(imconnectionslistener, 2) \
    X(languagelocalupdateobserver, 2) X(languagestore, 6) X(logsink, 2) X(loginstartuplistener, 2) \
    X(markdownfiletransport, 2) X(mediafileplayback, 4) X(performancereporter, 2) \
    X(privacyloadinglistener, 2) X(recentworkspacestore, 3) X(scheduledsessionhistorylistener, 2) \
    X(scheduledtaskworkspacelistener, 2) X(seatrechecklistener, 2) X(sessionstorage, 4) \
    X(sessiontitlelistener, 3) X(skillmarketlistener, 2) X(subscriptioncreditslistener, 2) \
    X(userbehaviorreporter, 2) X(userbehaviorsdksender, 2) X(websiterendering, 8) \
    X(workspacedirectorylistener, 2)

#define QW_VT_ENUM(name, slots) VT_##name,
enum { QW_VTABLES(QW_VT_ENUM) VT_COUNT };
#undef QW_VT_ENUM

/* Slot i of a registered vtable (NULL when the bindings have not registered it). */
QW_INTERNAL void *vt_slot(int vt, int slot);
/* Hands a callback handle back to the bindings (the vtable's last slot). */
/* Callback handles are keys of the bindings' handle maps, which start at 0: 0 is a real handle. A
 * field that holds no handle keeps QW_NO_HANDLE, which cb_free passes over. */
#define QW_NO_HANDLE UINT64_MAX
QW_INTERNAL void cb_free(int vt, uint64_t handle);

/* Signatures of the callback methods the library calls. */
typedef void (*CbVoidBuf)(uint64_t h, RustBuffer arg, void *out, RustCallStatus *st);
typedef void (*CbVoidBuf2)(uint64_t h, RustBuffer a, RustBuffer b, void *out, RustCallStatus *st);
typedef void (*CbBufBuf)(uint64_t h, RustBuffer arg, RustBuffer *out, RustCallStatus *st);
typedef void (*CbBuf)(uint64_t h, RustBuffer *out, RustCallStatus *st);

/* Calls a callback method that takes one buffer and returns nothing; returns the status code. */
QW_INTERNAL int cb_call_buf(int vt, int slot, uint64_t h, RustBuffer arg);

/* ---- logging (logging.c) ---- */

/* level: LogLevel wire value, TRACE 1 .. ERROR 5 */
QW_INTERNAL void qw_log(int32_t level, const char *target, const char *message);
/* A PerformanceAlarm to the installed reporter: module, monitor point, success, error code?, error message? */
QW_INTERNAL void qw_report_performance(const char *module, const char *monitor_point, int success, const char *error_code,
                                       const char *error_msg);

/* ---- key-value storage (kvstore.c), shared with the parts that keep settings in it ---- */

typedef struct Kv Kv;
/* type 's' (string in *s, malloc'd), 'i' or 'b' (in *i); returns 1 when found */
QW_INTERNAL int kv_get(Kv *kv, const char *ns, const char *key, char type, char **s, int64_t *i);
/* type 0 removes; returns 0 or a KeyValueStorageFailure wire value */
QW_INTERNAL int kv_put(Kv *kv, const char *ns, const char *key, char type, const char *s, int64_t i);

/* The directory the storage keeps its files in (malloc'd). */
QW_INTERNAL char *kv_dir(Kv *kv);

/* ---- the session (session.c), shared with the chat client ---- */

struct StartupSub;

typedef struct Session {
    QwObj base;
    pthread_mutex_t mu;
    RustBuffer env;        /* Environment as the bindings lowered it, handed back to the storage */
    int32_t env_value;
    uint64_t storage;      /* SessionStorage callback handle */
    char *language;
    int signed_in;
    int home_pending;      /* signed in by a code; home is confirmed once the account's language is bound */
    int64_t profile_scope; /* counts the sign-ins: the account profile's scope generation */
    char *account_id;
    char *token;
    int code_sent;
    char *phone_cc;
    char *phone_number;
    char code[8];          /* the verification code last sent */
    int failure_kind;      /* LoginFlowFailureKind of the last failed step, 0 when none */
    int64_t revision;      /* of the startup snapshot */
    int closed;
    Kv *conversation_storage;
    char *displayed;       /* the conversation on screen */
    uint64_t profile_analytics; /* the profile screens' UserBehaviorReporter callback handle, or QW_NO_HANDLE */
    uint64_t title_listener; /* SessionTitleListener callback handle while title notifications run, else QW_NO_HANDLE */
    struct StartupSub *startup_subs;
} Session;

/* Whether the session is signed in; *account_id (malloc'd) when asked for and signed in. */
QW_INTERNAL int session_signed_in(Session *s, char **account_id);
/* Writes the signed-in account's profile (AccountProfileSnapshot); 0 when nobody is signed in. */
QW_INTERNAL int session_write_profile(Wr *w, Session *s);
/* Writes the signed-in account's context (AccountContext); 0 when nobody is signed in. */
QW_INTERNAL int session_write_account_context(Wr *w, Session *s);

/* ---- the account's own profile (profile.c) ---- */

/* The nickname and avatar address (each malloc'd, NULL when none is saved) the account saved in
 * the storage's files; kv may be NULL. */
QW_INTERNAL void profile_read(Kv *kv, const char *account, char **nickname, char **avatar);
/* The key-value storage the app handed the session for conversations (a new reference), or NULL. */
QW_INTERNAL Kv *session_conversation_storage(Session *s);

/* ---- the chat client (chat.c) and the files of its sessions (sessionfiles.c) ---- */

/* Whether the account's conversations (kept in kv) include session_id. */
QW_INTERNAL int chat_has_conversation(Kv *kv, const char *account, const char *session_id);
/* The account's conversations (kept in kv), newest first: a malloc'd array of malloc'd ids, *n long. */
QW_INTERNAL char **chat_conversation_ids(Kv *kv, const char *account, size_t *n);
/* Drops a conversation: its messages, title, creation time and place in the index. */
QW_INTERNAL void chat_forget_conversation(Kv *kv, const char *account, const char *id);
/* The title the stand-in gives a conversation: the opening words of its first prompt (malloc'd). */
QW_INTERNAL char *chat_title(const char *prompt);
/* A new conversation of the signed-in account: the prompt and the answer the stand-in gives any
 * prompt, finished at once (the answer also among the session's files). Its id (malloc'd), or NULL
 * when nobody is signed in. */
QW_INTERNAL char *chat_answered_conversation(Session *s, const char *prompt);
/* The directory of a chat session's files (malloc'd), or NULL with *failure set to a
 * ChatArtifactDirectoryFailure wire value. */
QW_INTERNAL char *session_files_dir(Session *s, const char *session_id, int *failure);

/* ---- markdown (markdown.c) ---- */

/* Writes the markdown's blocks (a sequence of ChatMarkdownBlock), their ids made from id. */
QW_INTERNAL void md_write_blocks(Wr *w, const char *id, const char *md);

/* ---- the chat's file uploads (catalog.c) ---- */

/* The folder (malloc'd, made if missing) the upload bridge keeps the chat's attached files in, or
 * NULL when it has no storage to keep them in. */
QW_INTERNAL char *uploads_dir(void *uploads);

/* ---- the JVM the library runs in (qwennote.c) ---- */

/* The value of System.getProperty(name) (malloc'd), or NULL when unset or not in a JVM thread. */
QW_INTERNAL char *java_property(const char *name);

/* ---- small helpers ---- */

QW_INTERNAL char *qw_strdup(const char *s);
QW_INTERNAL char *qw_printf(const char *fmt, ...) __attribute__((format(printf, 1, 2)));
QW_INTERNAL int64_t now_ms(void);
QW_INTERNAL int mkdirs(const char *path);
QW_INTERNAL char *read_file(const char *path, size_t *len);
QW_INTERNAL int write_file_atomic(const char *path, const void *data, size_t len);
QW_INTERNAL void sleep_ms(int ms);

#endif
