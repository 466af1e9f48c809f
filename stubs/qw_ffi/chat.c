/*
 * qw_ffi stand-in: the chat client of a signed-in session.
 *
 * A conversation is a list of user and assistant messages, kept in the key-value storage the app
 * hands the session (namespace "chat.<account>", one entry per conversation plus an index, newest
 * first, and beside each its title, "title:<id>", and creation time, "created:<id>"). The stand-in
 * names a conversation when it is created: the opening words of its first prompt.
 * Sending a prompt adds the user's message and starts the assistant's reply, which is streamed
 * to the chat listeners as a series of snapshots from a worker thread. The real assistant is a
 * remote service; this stand-in computes the reply from the prompt itself (what was asked, its
 * size, its sentences and links), so each answer follows from its input. The conversation's
 * content pages (content window, older pages, message parts, content listeners) come from the
 * service's content store, which is not here: those reads fail as the content being unavailable.
 * The timeline helpers keep each item on its own row and show every image/ MIME type as an image.
 * Each finished answer is also kept among the session's files as a Markdown document (answer-<n>.md,
 * n counting the conversation's answers), which the artifact directory lists (sessionfiles.c).
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* ChatClientFailure wire values */
enum { CF_UNAUTHENTICATED = 3, CF_REQUEST_REJECTED = 5, CF_CLOSED = 7 };

#define REPLY_CHUNK_DELAY_MS 25

/* A file a prompt carried (ChatPromptFile): its name, the upload's reference, MIME type and size (-1: unknown). */
typedef struct {
    char *name, *ref, *mime;
    int64_t size;
} PromptFile;

typedef struct {
    int role; /* 1 user, 2 assistant */
    char *item_id;
    char *turn_id;
    char *text;
    int streaming;
    int64_t done_ms; /* when an answer finished (0 when not known, as for one read back) */
    int cancelled; /* an answer stopped before its end: a TurnCancelledNotice follows it */
    PromptFile *files; /* the files a user's message carried */
    int32_t nfiles;
} Msg;

struct ChatSub;

typedef struct Chat {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;
    char *account;
    char *conversation;
    Msg *msgs;
    size_t n, cap;
    int64_t revision;
    int64_t seq;
    int running;      /* a reply is being streamed */
    char *turn;       /* its client turn id */
    int cancel;       /* the running turn was cancelled */
    int closed;
    struct ChatSub *subs;
} Chat;

typedef struct ChatSub {
    QwObj base;
    struct ChatSub *next;
    Chat *chat;
    uint64_t listener; /* ChatListener callback handle */
    int active;
} ChatSub;

static void files_free(PromptFile *f, int32_t n)
{
    for (int32_t i = 0; i < n; i++) {
        free(f[i].name);
        free(f[i].ref);
        free(f[i].mime);
    }
    free(f);
}

static void msg_free(Msg *m)
{
    free(m->item_id);
    free(m->turn_id);
    free(m->text);
    files_free(m->files, m->nfiles);
}

static void chat_clear(Chat *c)
{
    for (size_t i = 0; i < c->n; i++) msg_free(&c->msgs[i]);
    c->n = 0;
}

static void chat_drop(QwObj *o)
{
    Chat *c = (Chat *)o;
    chat_clear(c);
    free(c->msgs);
    free(c->conversation);
    free(c->account);
    free(c->turn);
    obj_release(c->session);
    pthread_mutex_destroy(&c->mu);
}

static Msg *chat_add(Chat *c, int role, const char *turn, const char *text, int streaming)
{
    if (c->n == c->cap) {
        c->cap = c->cap ? c->cap * 2 : 8;
        c->msgs = realloc(c->msgs, c->cap * sizeof *c->msgs);
    }
    Msg *m = &c->msgs[c->n++];
    m->role = role;
    m->item_id = qw_printf("%s-%c%lld", c->conversation, role == 1 ? 'u' : 'a', (long long)++c->seq);
    m->turn_id = turn ? qw_strdup(turn) : NULL;
    m->text = qw_strdup(text);
    m->streaming = streaming;
    m->done_ms = 0;
    m->cancelled = 0;
    m->files = NULL;
    m->nfiles = 0;
    return m;
}

/* ------------------------------------------------------------------ persistence */

static char *chat_namespace(Chat *c) { return qw_printf("chat.%s", c->account); }

/* text with backslash, tab and newline escaped, so a message is one line */
static void put_escaped(Wr *w, const char *s)
{
    for (; *s; s++) {
        if (*s == '\\') w_bytes(w, "\\\\", 2);
        else if (*s == '\t') w_bytes(w, "\\t", 2);
        else if (*s == '\n') w_bytes(w, "\\n", 2);
        else w_bytes(w, s, 1);
    }
}

static char *unescape(const char *s, size_t n)
{
    char *o = malloc(n + 1);
    size_t j = 0;
    for (size_t i = 0; i < n; i++) {
        if (s[i] == '\\' && i + 1 < n) {
            char e = s[++i];
            o[j++] = e == 't' ? '\t' : e == 'n' ? '\n' : e;
        } else {
            o[j++] = s[i];
        }
    }
    o[j] = 0;
    return o;
}

int chat_has_conversation(Kv *kv, const char *account, const char *session_id)
{
    char *ns = qw_printf("chat.%s", account);
    char *index = NULL;
    int listed = 0;
    kv_get(kv, ns, "index", 's', &index, NULL);
    for (char *p = index; p && *p && !listed;) {
        size_t len = strcspn(p, "\n");
        listed = len == strlen(session_id) && strncmp(p, session_id, len) == 0;
        p += len + (p[len] ? 1 : 0);
    }
    free(index);
    free(ns);
    return listed;
}

char **chat_conversation_ids(Kv *kv, const char *account, size_t *n)
{
    char *ns = qw_printf("chat.%s", account);
    char *index = NULL;
    char **ids = NULL;
    *n = 0;
    kv_get(kv, ns, "index", 's', &index, NULL);
    for (char *p = index; p && *p;) {
        size_t len = strcspn(p, "\n");
        if (len) {
            ids = realloc(ids, (*n + 1) * sizeof *ids);
            ids[(*n)++] = qw_printf("%.*s", (int)len, p);
        }
        p += len + (p[len] ? 1 : 0);
    }
    free(index);
    free(ns);
    return ids;
}

void chat_forget_conversation(Kv *kv, const char *account, const char *id)
{
    char *ns = qw_printf("chat.%s", account);
    size_t n;
    char **ids = chat_conversation_ids(kv, account, &n);
    Wr w = {0};
    for (size_t i = 0; i < n; i++) {
        if (strcmp(ids[i], id) != 0) {
            w_bytes(&w, ids[i], strlen(ids[i]));
            w_bytes(&w, "\n", 1);
        }
        free(ids[i]);
    }
    free(ids);
    w_i8(&w, 0);
    kv_put(kv, ns, "index", 's', (char *)w.p, 0);
    free(w.p);
    const char *prefixes[] = {"", "title:", "created:"};
    for (int i = 0; i < 3; i++) {
        char *key = qw_printf("%s%s", prefixes[i], id);
        kv_put(kv, ns, key, 0, NULL, 0);
        free(key);
    }
    free(ns);
}

/* Saves the current conversation (caller holds c->mu) and lists it in the index. */
static void chat_save_locked(Chat *c)
{
    Kv *kv = session_conversation_storage(c->session);
    if (!kv || !c->conversation) {
        obj_release(kv);
        return;
    }
    Wr w = {0};
    char head[64];
    snprintf(head, sizeof head, "%lld\n", (long long)c->seq);
    w_bytes(&w, head, strlen(head));
    for (size_t i = 0; i < c->n; i++) {
        Msg *m = &c->msgs[i];
        w_bytes(&w, m->role == 1 ? "u\t" : m->cancelled ? "c\t" : "a\t", 2); /* c: a stopped answer */
        put_escaped(&w, m->item_id);
        w_bytes(&w, "\t", 1);
        put_escaped(&w, m->turn_id ? m->turn_id : "");
        w_bytes(&w, "\t", 1);
        put_escaped(&w, m->text);
        for (int32_t f = 0; f < m->nfiles; f++) { /* then each file: name, reference, MIME type, size */
            char size[24];
            snprintf(size, sizeof size, "\t%lld", (long long)m->files[f].size);
            w_bytes(&w, "\t", 1);
            put_escaped(&w, m->files[f].name);
            w_bytes(&w, "\t", 1);
            put_escaped(&w, m->files[f].ref);
            w_bytes(&w, "\t", 1);
            put_escaped(&w, m->files[f].mime);
            w_bytes(&w, size, strlen(size));
        }
        w_bytes(&w, "\n", 1);
    }
    w_i8(&w, 0);
    char *ns = chat_namespace(c);
    kv_put(kv, ns, c->conversation, 's', (char *)w.p, 0);
    if (!chat_has_conversation(kv, c->account, c->conversation)) {
        char *key = qw_printf("created:%s", c->conversation);
        kv_put(kv, ns, key, 'i', NULL, now_ms());
        free(key);
        if (c->n && c->msgs[0].role == 1) {
            char *title = chat_title(c->msgs[0].text);
            key = qw_printf("title:%s", c->conversation);
            kv_put(kv, ns, key, 's', title, 0);
            free(key);
            free(title);
        }
        char *index = NULL;
        kv_get(kv, ns, "index", 's', &index, NULL);
        char *updated = qw_printf("%s\n%s", c->conversation, index ? index : "");
        kv_put(kv, ns, "index", 's', updated, 0);
        free(updated);
        free(index);
    }
    free(ns);
    free(w.p);
    obj_release(kv);
}

/* Makes id the current conversation, loading its messages when it was saved before. */
/* A new conversation's id: its time and a random tail (malloc'd). */
static char *new_conversation_id(void)
{
    return qw_printf("c%llx%04x", (long long)now_ms(), (unsigned)(rand() & 0xffff));
}

static void chat_open_locked(Chat *c, const char *id)
{
    chat_clear(c);
    free(c->conversation);
    c->conversation = qw_strdup(id);
    c->seq = 0;
    Kv *kv = session_conversation_storage(c->session);
    char *ns = chat_namespace(c);
    char *saved = NULL;
    if (kv && kv_get(kv, ns, id, 's', &saved, NULL)) {
        char *p = saved;
        c->seq = strtoll(p, &p, 10);
        if (*p == '\n') p++;
        while (*p) {
            size_t len = strcspn(p, "\n");
            enum { MAX_FIELDS = 4 + 4 * 16 };
            char *f[MAX_FIELDS] = {0};
            size_t fl[MAX_FIELDS] = {0};
            int nf = 0;
            for (size_t i = 0, s = 0; i <= len && nf < MAX_FIELDS; i++) {
                if (i == len || p[i] == '\t') {
                    f[nf] = p + s;
                    fl[nf++] = i - s;
                    s = i + 1;
                }
            }
            if (nf >= 4) {
                if (c->n == c->cap) {
                    c->cap = c->cap ? c->cap * 2 : 8;
                    c->msgs = realloc(c->msgs, c->cap * sizeof *c->msgs);
                }
                Msg *m = &c->msgs[c->n++];
                m->role = f[0][0] == 'u' ? 1 : 2;
                m->item_id = unescape(f[1], fl[1]);
                m->turn_id = fl[2] ? unescape(f[2], fl[2]) : NULL;
                m->text = unescape(f[3], fl[3]);
                m->streaming = 0;
                m->done_ms = 0;
                m->cancelled = f[0][0] == 'c';
                m->nfiles = (nf - 4) / 4;
                m->files = m->nfiles ? calloc(m->nfiles, sizeof *m->files) : NULL;
                for (int32_t k = 0; k < m->nfiles; k++) {
                    int b = 4 + 4 * k;
                    m->files[k].name = unescape(f[b], fl[b]);
                    m->files[k].ref = unescape(f[b + 1], fl[b + 1]);
                    m->files[k].mime = unescape(f[b + 2], fl[b + 2]);
                    m->files[k].size = strtoll(f[b + 3], NULL, 10);
                }
            }
            p += len + (p[len] ? 1 : 0);
        }
    }
    free(saved);
    free(ns);
    obj_release(kv);
}

/* ------------------------------------------------------------------ snapshots */

/* ChatUserMessagePresentation: attachments (name, MIME type, path), display state, segments, copy, listening */
static void w_user_presentation(Wr *w, Msg *m)
{
    const char *text = m->text;
    w_i32(w, m->nfiles);
    for (int32_t i = 0; i < m->nfiles; i++) {
        w_opt_str(w, m->files[i].name);
        w_opt_str(w, m->files[i].mime);
        w_opt_str(w, m->files[i].ref);
    }
    w_i32(w, 1); /* display state READY */
    w_i32(w, 1);
    w_i32(w, 1); /* Text segment */
    w_str(w, text);
    w_i32(w, 1); /* copy: Text */
    w_str(w, text);
    w_i32(w, 0);
}

static void w_item(Wr *w, Msg *m)
{
    if (m->role == 1) { /* User(item id, client turn id?, text, presentation, delivery, files) */
        w_i32(w, 1);
        w_str(w, m->item_id);
        w_opt_str(w, m->turn_id);
        w_str(w, m->text);
        w_user_presentation(w, m);
        w_i32(w, 2); /* delivered */
        w_i32(w, m->nfiles); /* ChatPromptFile(name, reference, MIME type, size?, no locator, no listening, complete) */
        for (int32_t i = 0; i < m->nfiles; i++) {
            w_str(w, m->files[i].name);
            w_str(w, m->files[i].ref);
            w_str(w, m->files[i].mime);
            if (m->files[i].size >= 0) {
                w_some(w);
                w_i64(w, m->files[i].size);
            } else {
                w_none(w);
            }
            w_none(w);
            w_none(w);
            w_bool(w, 0);
        }
    } else { /* AssistantText(item id, text, presentation(text, READY), streaming) */
        w_i32(w, 2);
        w_str(w, m->item_id);
        w_str(w, m->text);
        w_str(w, m->text);
        w_i32(w, 1);
        w_bool(w, m->streaming);
    }
}

/* A finished answer is followed by its turn's actions (copy its text): AssistantTurnActions(item
 * id, copy text, time ms). */
static int has_turn_actions(Msg *m) { return m->role == 2 && !m->streaming && m->text[0]; }

static char *turn_actions_id(Msg *m) { return qw_printf("%s-actions", m->item_id); }

static void w_turn_actions(Wr *w, Msg *m)
{
    char *id = turn_actions_id(m);
    w_i32(w, 3);
    w_str(w, id);
    w_str(w, m->text);
    w_i64(w, m->done_ms);
    free(id);
}

/* ChatSessionSnapshot (caller holds c->mu) */
static RustBuffer chat_snapshot_locked(Chat *c)
{
    Wr w = {0};
    int running = c->running;
    w_i64(&w, c->revision);
    w_i32(&w, running ? 3 : 5); /* execution: RUNNING / IDLE */
    /* execution projection: revision, observation, composer READY, turn state, flags, tools, task */
    w_i64(&w, c->revision);
    w_i64(&w, c->revision);
    w_i32(&w, 4);
    w_i32(&w, running ? 2 : 1);
    w_bool(&w, 0);
    w_bool(&w, 0);
    w_i32(&w, running ? 1 : 2);
    w_none(&w);
    size_t items = c->n;
    Msg *last_actions = NULL;
    for (size_t i = 0; i < c->n; i++) {
        items += c->msgs[i].cancelled;
        if (has_turn_actions(&c->msgs[i])) {
            items++;
            last_actions = &c->msgs[i];
        }
    }
    char *last_actions_id = last_actions ? turn_actions_id(last_actions) : NULL;
    w_opt_str(&w, last_actions_id); /* latest turn actions item */
    free(last_actions_id);
    w_str(&w, c->conversation ? c->conversation : "");
    /* presentation context: ORDINARY session, no flags, no schedule, no title */
    w_i32(&w, 2);
    w_bool(&w, 0);
    w_none(&w);
    w_bool(&w, 0);
    w_none(&w);
    w_i32(&w, 3); /* connection LIVE */
    if (running) { /* turn: Responding(turn id) */
        w_i32(&w, 3);
        w_str(&w, c->turn ? c->turn : "");
    } else {
        w_i32(&w, 1);
    }
    w_i32(&w, running ? 2 : 1); /* activity indicator */
    w_i32(&w, 2);               /* sandbox RUNNING */
    w_i32(&w, 1);               /* restart HIDDEN */
    w_i32(&w, 1);               /* connection recovery HIDDEN */
    w_none(&w);                 /* model mode */
    w_i32(&w, 1);               /* ordinary input AVAILABLE */
    w_i32(&w, (int32_t)items);
    for (size_t i = 0; i < c->n; i++) {
        w_item(&w, &c->msgs[i]);
        if (c->msgs[i].cancelled) { /* TurnCancelledNotice(item id): "Response stopped" under the partial answer */
            char *id = qw_printf("%s-cancelled", c->msgs[i].item_id);
            w_i32(&w, 14);
            w_str(&w, id);
            free(id);
        }
        if (has_turn_actions(&c->msgs[i])) w_turn_actions(&w, &c->msgs[i]);
    }
    return w_finish(&w);
}

/* Bumps the revision and sends a snapshot to every listener. */
static void chat_publish(Chat *c)
{
    ChatSub *subs[64];
    RustBuffer snaps[64];
    int n = 0;
    pthread_mutex_lock(&c->mu);
    c->revision++;
    for (ChatSub *s = c->subs; s && n < 64; s = s->next) {
        if (!s->active) continue;
        subs[n] = obj_clone(s);
        snaps[n++] = chat_snapshot_locked(c);
    }
    pthread_mutex_unlock(&c->mu);
    for (int i = 0; i < n; i++) {
        cb_call_buf(VT_chatlistener, 0, subs[i]->listener, snaps[i]);
        obj_release(subs[i]);
    }
}

/* ------------------------------------------------------------------ the reply stand-in */

static size_t utf8_chars(const char *s)
{
    size_t n = 0;
    for (; *s; s++) n += ((unsigned char)*s & 0xC0) != 0x80;
    return n;
}

char *chat_title(const char *prompt)
{
    size_t n = strlen(prompt), t = 0, tw = 0;
    int in_word = 0;
    while (t < n && isspace((unsigned char)prompt[t])) t++;
    size_t ts = t;
    for (; t < n && prompt[t] != '\n'; t++) {
        int sp = isspace((unsigned char)prompt[t]);
        if (!sp && !in_word && ++tw > 6) break;
        in_word = !sp;
    }
    while (t > ts && isspace((unsigned char)prompt[t - 1])) t--;
    return qw_printf("%.*s", (int)(t - ts), prompt + ts);
}

/* Builds the assistant's answer from the prompt: its opening words as a title, the prompt
 * quoted, its size, one bullet per sentence and the links it names. */
static char *compose_reply(const char *prompt)
{
    Wr w = {0};
    size_t n = strlen(prompt), words = 0;
    int in_word = 0;
    for (size_t i = 0; i < n; i++) {
        int sp = isspace((unsigned char)prompt[i]);
        if (!sp && !in_word) words++;
        in_word = !sp;
    }
    char *opening = chat_title(prompt);
    char *title = qw_printf("## %s\n\n", opening);
    w_bytes(&w, title, strlen(title));
    free(title);
    free(opening);
    w_bytes(&w, "> ", 2);
    for (size_t i = 0; i < n; i++) {
        w_bytes(&w, prompt + i, 1);
        if (prompt[i] == '\n') w_bytes(&w, "> ", 2);
    }
    char *stats = qw_printf("\n\nYour message has **%zu** %s and **%zu** characters.\n\n", words,
                            words == 1 ? "word" : "words", utf8_chars(prompt));
    w_bytes(&w, stats, strlen(stats));
    free(stats);
    /* one bullet per sentence */
    size_t s = 0, bullets = 0;
    for (size_t i = 0; i <= n; i++) {
        int end = i == n || prompt[i] == '\n' || ((prompt[i] == '.' || prompt[i] == '?' || prompt[i] == '!') &&
                                                   (i + 1 == n || isspace((unsigned char)prompt[i + 1])));
        if (!end) continue;
        size_t e = (i < n && prompt[i] != '\n') ? i + 1 : i;
        while (s < e && isspace((unsigned char)prompt[s])) s++;
        if (e > s) {
            w_bytes(&w, "- ", 2);
            w_bytes(&w, prompt + s, e - s);
            w_bytes(&w, "\n", 1);
            bullets++;
        }
        s = i + 1;
    }
    /* the links it names */
    for (size_t i = 0; i < n; i++) {
        if ((i == 0 || isspace((unsigned char)prompt[i - 1])) &&
            (strncmp(prompt + i, "http://", 7) == 0 || strncmp(prompt + i, "https://", 8) == 0)) {
            size_t e = i;
            while (e < n && !isspace((unsigned char)prompt[e])) e++;
            while (e > i && strchr(".,;:!?)", prompt[e - 1])) e--;
            const char *host = strstr(prompt + i, "://") + 3;
            size_t hl = strcspn(host, "/?#: \t\n");
            if (host + hl > prompt + e) hl = (size_t)(prompt + e - host);
            char *link = qw_printf("\nLink: [%.*s](%.*s)\n", (int)hl, host, (int)(e - i), prompt + i);
            w_bytes(&w, link, strlen(link));
            free(link);
            i = e;
        }
    }
    (void)bullets;
    w_i8(&w, 0);
    return (char *)w.p;
}

/* Keeps a finished answer among the session's files, as the Markdown document answer-<n>.md. */
static void save_answer(Session *s, const char *conversation, int number, const char *answer)
{
    int failure;
    char *dir = session_files_dir(s, conversation, &failure);
    if (!dir) return;
    char *path = qw_printf("%s/answer-%d.md", dir, number);
    if (mkdirs(dir) != 0 || write_file_atomic(path, answer, strlen(answer)) != 0)
        qw_log(4, "chat", "an answer could not be kept among the session's files");
    free(path);
    free(dir);
}

typedef struct {
    Chat *chat;
    char *prompt;
    char *turn;
} ReplyJob;

static void *reply_thread(void *arg)
{
    ReplyJob *job = arg;
    Chat *c = job->chat;
    int64_t started = now_ms();
    char *reply = compose_reply(job->prompt);
    size_t len = strlen(reply), at = 0;
    pthread_mutex_lock(&c->mu);
    Msg *m = chat_add(c, 2, job->turn, "", 1);
    size_t index = (size_t)(m - c->msgs);
    pthread_mutex_unlock(&c->mu);
    chat_publish(c);
    while (at < len) {
        size_t next = at;
        while (next < len && isspace((unsigned char)reply[next])) next++;
        while (next < len && !isspace((unsigned char)reply[next])) next++;
        sleep_ms(REPLY_CHUNK_DELAY_MS);
        pthread_mutex_lock(&c->mu);
        int stop = c->cancel || c->closed || index >= c->n || !c->msgs[index].streaming;
        if (!stop) {
            free(c->msgs[index].text);
            c->msgs[index].text = qw_printf("%.*s", (int)next, reply);
        }
        pthread_mutex_unlock(&c->mu);
        if (stop) break;
        at = next;
        chat_publish(c);
    }
    pthread_mutex_lock(&c->mu);
    int cancelled = c->cancel || c->closed;
    int answers = 0; /* this answer's number in the conversation */
    for (size_t i = 0; i <= index && i < c->n; i++) answers += c->msgs[i].role == 2;
    char *conversation = qw_strdup(c->conversation);
    if (index < c->n) {
        c->msgs[index].streaming = 0;
        c->msgs[index].done_ms = now_ms();
        c->msgs[index].cancelled = cancelled;
    }
    c->running = 0;
    c->cancel = 0;
    free(c->turn);
    c->turn = NULL;
    chat_save_locked(c);
    pthread_mutex_unlock(&c->mu);
    chat_publish(c);
    if (cancelled) {
        char *took = qw_printf("stopped after %lld ms", (long long)(now_ms() - started));
        qw_report_performance("chat", "chat_reply", 0, "cancelled", took);
        free(took);
    } else {
        qw_report_performance("chat", "chat_reply", 1, NULL, NULL);
        save_answer(c->session, conversation, answers, reply);
    }
    free(conversation);
    free(reply);
    free(job->prompt);
    free(job->turn);
    free(job);
    obj_release(c);
    return NULL;
}

/* Adds the user's message, with the files it carries (taken over), and starts the reply; returns 0
 * or a ChatClientFailure wire value. */
static int chat_send(Chat *c, const char *turn, const char *prompt, PromptFile *files, int32_t nfiles)
{
    pthread_mutex_lock(&c->mu);
    if (c->closed || c->running || !prompt[0]) {
        pthread_mutex_unlock(&c->mu);
        files_free(files, nfiles);
        return c->closed ? CF_CLOSED : CF_REQUEST_REJECTED;
    }
    if (!c->conversation) {
        char *id = new_conversation_id();
        chat_open_locked(c, id);
        free(id);
    }
    char *t = turn && turn[0] ? qw_strdup(turn) : qw_printf("turn-%lld", (long long)c->seq + 1);
    Msg *asked = chat_add(c, 1, t, prompt, 0);
    asked->files = files;
    asked->nfiles = nfiles;
    c->running = 1;
    c->cancel = 0;
    free(c->turn);
    c->turn = qw_strdup(t);
    chat_save_locked(c);
    pthread_mutex_unlock(&c->mu);
    chat_publish(c);
    ReplyJob *job = malloc(sizeof *job);
    job->chat = obj_clone(c);
    job->prompt = qw_strdup(prompt);
    job->turn = t;
    pthread_t th;
    pthread_attr_t attr;
    pthread_attr_init(&attr);
    pthread_attr_setdetachstate(&attr, PTHREAD_CREATE_DETACHED);
    if (pthread_create(&th, &attr, reply_thread, job) != 0) reply_thread(job);
    pthread_attr_destroy(&attr);
    return 0;
}

/* ------------------------------------------------------------------ ChatClientBridge */

static void *chat_new(Session *s, RustCallStatus *st)
{
    char *account = NULL;
    if (!session_signed_in(s, &account)) {
        obj_release(s);
        set_error_variant(st, CF_UNAUTHENTICATED);
        return NULL;
    }
    Chat *c = obj_new(sizeof *c, "ChatClientBridge", chat_drop);
    pthread_mutex_init(&c->mu, NULL);
    c->session = s; /* takes over the reference the call was given */
    c->account = account;
    c->revision = 1;
    return c;
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_session_chat_client(void *p, RustCallStatus *st)
{
    return chat_new(p, st);
}

char *chat_answered_conversation(Session *s, const char *prompt)
{
    RustCallStatus st = {0, {0, 0, NULL}};
    Chat *c = chat_new(obj_clone(s), &st);
    if (!c) {
        rb_release(st.error_buf);
        return NULL;
    }
    char *id = new_conversation_id();
    char *reply = compose_reply(prompt);
    pthread_mutex_lock(&c->mu);
    chat_open_locked(c, id);
    char *turn = qw_printf("turn-%lld", (long long)c->seq + 1);
    chat_add(c, 1, turn, prompt, 0);
    chat_add(c, 2, turn, reply, 0)->done_ms = now_ms();
    chat_save_locked(c);
    pthread_mutex_unlock(&c->mu);
    save_answer(s, id, 1, reply);
    free(turn);
    free(reply);
    obj_release(c);
    return id;
}

static uint64_t chat_new_future(void *p)
{
    RustCallStatus st = {0, {0, 0, NULL}};
    void *c = chat_new(p, &st);
    return c ? fut_done_ptr(c) : fut_done_error(st.error_buf);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_coordinated_chat_client(void *p) { return chat_new_future(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_recover_chat_client(void *p) { return chat_new_future(p); }

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatclientbridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatclientbridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

static void chat_sub_drop(QwObj *o)
{
    ChatSub *s = (ChatSub *)o;
    cb_free(VT_chatlistener, s->listener);
    obj_release(s->chat);
}

static void chat_sub_stop(ChatSub *sub)
{
    Chat *c = sub->chat;
    int listed = 0;
    pthread_mutex_lock(&c->mu);
    for (ChatSub **pp = &c->subs; *pp; pp = &(*pp)->next) {
        if (*pp == sub) {
            *pp = sub->next;
            listed = 1;
            break;
        }
    }
    sub->active = 0;
    pthread_mutex_unlock(&c->mu);
    if (listed) obj_release(sub);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(void *p, uint64_t listener)
{
    Chat *c = p;
    ChatSub *sub = obj_new(sizeof *sub, "ChatSubscription", chat_sub_drop);
    sub->chat = obj_clone(c);
    sub->listener = listener;
    sub->active = 1;
    pthread_mutex_lock(&c->mu);
    sub->next = c->subs;
    c->subs = obj_clone(sub);
    RustBuffer snap = chat_snapshot_locked(c);
    pthread_mutex_unlock(&c->mu);
    cb_call_buf(VT_chatlistener, 0, listener, snap);
    obj_release(p);
    return fut_done_ptr(sub);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatsubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatsubscription_shutdown(void *p)
{
    chat_sub_stop(p);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(void *p)
{
    Chat *c = p;
    pthread_mutex_lock(&c->mu);
    RustBuffer b = chat_snapshot_locked(c);
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
    return fut_done_buf(b);
}

/* Opens a conversation by id (an unknown id starts an empty one); the result is whether it opened. */
static int chat_open(Chat *c, const char *id)
{
    pthread_mutex_lock(&c->mu);
    int ok = !c->closed && id[0] && !c->running;
    if (ok && (!c->conversation || strcmp(c->conversation, id) != 0)) chat_open_locked(c, id);
    pthread_mutex_unlock(&c->mu);
    if (ok) chat_publish(c);
    return ok;
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(void *p, RustBuffer id_buf, RustBuffer mode)
{
    char *id = take_str(id_buf);
    int ok = chat_open(p, id);
    free(id);
    rb_release(mode);
    obj_release(p);
    return fut_done_i(ok);
}

typedef struct {
    QwObj base;
    int cancelled;
} OpenCancellation;

QW_EXPORT void *uniffi_qw_ffi_fn_constructor_chatopencancellation_new(RustCallStatus *st)
{
    (void)st;
    return obj_new(sizeof(OpenCancellation), "ChatOpenCancellation", NULL);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_chatopencancellation(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_chatopencancellation(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatopencancellation_cancel(void *p, RustCallStatus *st)
{
    (void)st;
    __atomic_store_n(&((OpenCancellation *)p)->cancelled, 1, __ATOMIC_SEQ_CST);
    obj_release(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(void *p, RustBuffer id_buf, RustBuffer mode,
                                                                                 void *cancellation)
{
    OpenCancellation *oc = cancellation;
    char *id = take_str(id_buf);
    int ok = !(oc && __atomic_load_n(&oc->cancelled, __ATOMIC_SEQ_CST)) && chat_open(p, id);
    free(id);
    rb_release(mode);
    obj_release(cancellation);
    obj_release(p);
    return fut_done_i(ok);
}

/* PromptRequest(prompt, client turn id, files: ChatPromptFile(name, reference, MIME type, size?,
 * locator?, listening?, source incomplete)); the app's files carry no locator nor listening. */
static int read_prompt(Rd *r, char **prompt, char **turn, PromptFile **files, int32_t *nfiles)
{
    *prompt = r_str(r);
    *turn = r_str(r);
    *files = NULL;
    int32_t n = r_i32(r);
    *nfiles = 0;
    if (r->bad || n < 0 || n > 64) return -1;
    *files = calloc(n ? n : 1, sizeof **files);
    for (; *nfiles < n; (*nfiles)++) {
        PromptFile *f = &(*files)[*nfiles];
        f->name = r_str(r);
        f->ref = r_str(r);
        f->mime = r_str(r);
        f->size = r_i8(r) ? r_i64(r) : -1;
        if (r_i8(r) || r_i8(r) || r->bad) {
            (*nfiles)++;
            return -1;
        }
        r_i8(r);
    }
    return r->bad ? -1 : 0;
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(void *p, RustBuffer request)
{
    Rd r = rd_of(request);
    char *prompt, *turn;
    PromptFile *files;
    int32_t nfiles;
    int rc = CF_REQUEST_REJECTED;
    if (read_prompt(&r, &prompt, &turn, &files, &nfiles)) files_free(files, nfiles);
    else rc = chat_send(p, turn, prompt, files, nfiles);
    free(prompt);
    free(turn);
    rb_release(request);
    obj_release(p);
    if (rc) {
        Wr w = {0};
        w_i32(&w, rc);
        return fut_done_error(w_finish(&w));
    }
    return fut_done_void();
}

/* retry_prompt(model id): the conversation's last prompt is asked again, its earlier answer dropped;
 * the stand-in has one way of answering, whatever the model. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(void *p, RustBuffer model)
{
    Chat *c = p;
    char *prompt = NULL;
    PromptFile *files = NULL;
    int32_t nfiles = 0;
    int rc = 0;
    rb_release(model);
    pthread_mutex_lock(&c->mu);
    size_t last = c->n;
    for (size_t i = c->n; i-- > 0;)
        if (c->msgs[i].role == 1) {
            last = i;
            break;
        }
    if (c->closed) {
        rc = CF_CLOSED;
    } else if (c->running || last == c->n) {
        rc = CF_REQUEST_REJECTED;
    } else {
        prompt = qw_strdup(c->msgs[last].text);
        files = c->msgs[last].files; /* asked again with the same files */
        nfiles = c->msgs[last].nfiles;
        c->msgs[last].files = NULL;
        c->msgs[last].nfiles = 0;
        for (size_t i = last; i < c->n; i++) msg_free(&c->msgs[i]);
        c->n = last;
    }
    pthread_mutex_unlock(&c->mu);
    if (!rc) rc = chat_send(c, NULL, prompt, files, nfiles);
    free(prompt);
    obj_release(p);
    if (rc) {
        Wr w = {0};
        w_i32(&w, rc);
        return fut_done_error(w_finish(&w));
    }
    return fut_done_void();
}

/* ChatCreateRequest(session id?, prompt, metadata, title?) -> ChatCreated(session id, turn id?, title?) */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(void *p, RustBuffer request)
{
    Chat *c = p;
    Rd r = rd_of(request);
    char *wanted = r_opt_str(&r);
    char *prompt, *turn, *title = NULL;
    PromptFile *files;
    int32_t nfiles;
    int rc = read_prompt(&r, &prompt, &turn, &files, &nfiles) ? CF_REQUEST_REJECTED : 0;
    if (!rc) { /* the metadata, which the stand-in does not read, then the title */
        int32_t entries = r_i32(&r);
        for (int32_t i = 0; i < entries && !r.bad; i++) {
            free(r_str(&r));
            free(r_str(&r));
        }
        title = r_opt_str(&r);
    }
    rb_release(request);
    if (!rc) {
        pthread_mutex_lock(&c->mu);
        rc = c->running ? CF_REQUEST_REJECTED : c->closed ? CF_CLOSED : 0;
        if (!rc) {
            char *id = wanted && wanted[0] ? qw_strdup(wanted) : new_conversation_id();
            chat_open_locked(c, id);
            free(id);
        }
        pthread_mutex_unlock(&c->mu);
    }
    if (!rc && prompt[0]) rc = chat_send(c, turn, prompt, files, nfiles);
    else files_free(files, nfiles);
    RustBuffer out = rb_empty();
    if (!rc) {
        Wr w = {0};
        pthread_mutex_lock(&c->mu);
        w_str(&w, c->conversation);
        w_opt_str(&w, c->turn);
        w_opt_str(&w, title);
        pthread_mutex_unlock(&c->mu);
        out = w_finish(&w);
    }
    free(wanted);
    free(prompt);
    free(turn);
    free(title);
    obj_release(p);
    if (rc) {
        Wr w = {0};
        w_i32(&w, rc);
        return fut_done_error(w_finish(&w));
    }
    return fut_done_buf(out);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(void *p)
{
    Chat *c = p;
    pthread_mutex_lock(&c->mu);
    if (c->running) c->cancel = 1;
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(void *p)
{
    Chat *c = p;
    pthread_mutex_lock(&c->mu);
    if (c->running) c->cancel = 1;
    chat_clear(c);
    free(c->conversation);
    c->conversation = NULL;
    pthread_mutex_unlock(&c->mu);
    chat_publish(c);
    obj_release(p);
    return fut_done_void();
}

/* The connection steps: the stand-in is always connected, so each only republishes the state. */
static uint64_t chat_refresh(void *p)
{
    chat_publish(p);
    obj_release(p);
    return fut_done_void();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(void *p) { return chat_refresh(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(void *p) { return chat_refresh(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(void *p) { return chat_refresh(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(void *p) { return chat_refresh(p); }
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(void *p) { return chat_refresh(p); }

/* Answers to a timeline item: the stand-in's answers hold no permission request, question or failure
 * card, so whatever item a call names is not the conversation's and the request is rejected. */
static uint64_t chat_no_such_item(void *p, RustBuffer item)
{
    rb_release(item);
    obj_release(p);
    Wr w = {0};
    w_i32(&w, CF_REQUEST_REJECTED);
    return fut_done_error(w_finish(&w));
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(void *p, RustBuffer response)
{
    return chat_no_such_item(p, response);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(void *p, RustBuffer intent)
{
    return chat_no_such_item(p, intent);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(void *p, RustBuffer item)
{
    return chat_no_such_item(p, item);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(void *p, RustBuffer lifecycle)
{
    rb_release(lifecycle);
    return chat_refresh(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(void *p, RustBuffer language,
                                                                                  RustCallStatus *st)
{
    (void)st;
    rb_release(language);
    obj_release(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(void *p)
{
    Chat *c = p;
    pthread_mutex_lock(&c->mu);
    c->closed = 1;
    if (c->running) c->cancel = 1;
    ChatSub *subs = c->subs;
    c->subs = NULL;
    pthread_mutex_unlock(&c->mu);
    while (subs) {
        ChatSub *next = subs->next;
        subs->active = 0;
        obj_release(subs);
        subs = next;
    }
    obj_release(p);
    return fut_done_void();
}

/* present_user_message(text, client message id?) -> ChatUserMessagePresentation, with the files of
 * the message of that id */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(void *p, RustBuffer text_buf,
                                                                                  RustBuffer id_buf, RustCallStatus *st)
{
    Chat *c = p;
    Rd r = rd_of(id_buf);
    char *id = r_opt_str(&r);
    Msg shown = {.role = 1, .text = take_str(text_buf)};
    Wr w = {0};
    (void)st;
    rb_release(id_buf);
    pthread_mutex_lock(&c->mu);
    for (size_t i = 0; id && i < c->n; i++) {
        Msg *m = &c->msgs[i];
        if (m->role == 1 && (strcmp(m->item_id, id) == 0 || (m->turn_id && strcmp(m->turn_id, id) == 0))) {
            shown.files = m->files;
            shown.nfiles = m->nfiles;
        }
    }
    w_user_presentation(&w, &shown);
    pthread_mutex_unlock(&c->mu);
    free(shown.text);
    free(id);
    obj_release(p);
    return w_finish(&w);
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_generate_client_turn_id(RustCallStatus *st)
{
    static unsigned long long counter;
    unsigned long long n = __atomic_add_fetch(&counter, 1, __ATOMIC_SEQ_CST);
    char *id = qw_printf("turn-%llx-%llx-%04x", (long long)now_ms(), n, (unsigned)(rand() & 0xffff));
    (void)st;
    RustBuffer b = str_val(id);
    free(id);
    return b;
}

/* ------------------------------------------------------------------ new task greeting */

/* NewTaskGreetingWindow: MORNING 1, MIDDAY 2, AFTERNOON 3, EVENING 4, LATE_NIGHT 5 */
static int greeting_window(int hour)
{
    if (hour >= 5 && hour < 11) return 1;
    if (hour >= 11 && hour < 14) return 2;
    if (hour >= 14 && hour < 18) return 3;
    if (hour >= 18 && hour < 23) return 4;
    return 5;
}

#define GREETING_GROUPS 3

static const char *const greeting_window_names[] = {"", "morning", "midday", "afternoon", "evening", "late_night"};

/* new_task_greeting(previous selection?, trigger, local hour, seed) ->
 * NewTaskGreetingResult(selection(window, group), hello key, invite key).
 * The window follows the hour; the group is drawn from the seed, and a greeting shown again
 * in the same window moves on to another group. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_new_task_greeting(RustBuffer previous, RustBuffer trigger, int8_t hour,
                                                             uint64_t seed, RustCallStatus *st)
{
    Rd r = rd_of(previous);
    int has_previous = previous.len && r_i8(&r);
    int prev_window = has_previous ? r_i32(&r) : 0;
    int prev_group = has_previous ? (uint8_t)r_i8(&r) : -1;
    rb_release(previous);
    rb_release(trigger);
    if (hour < 0 || hour > 23) {
        set_error_variant(st, 1); /* InvalidLocalHour */
        return rb_empty();
    }
    int window = greeting_window(hour);
    int group = (int)(seed % GREETING_GROUPS);
    if (prev_window == window && group == prev_group) group = (group + 1) % GREETING_GROUPS;
    char *base = qw_printf("compose.new_task.greeting.%s_%d", greeting_window_names[window], group + 1);
    char *hello = qw_printf("%s.hello", base), *invite = qw_printf("%s.invite", base);
    Wr w = {0};
    w_i32(&w, window);
    w_i8(&w, (int8_t)group);
    w_str(&w, hello);
    w_str(&w, invite);
    free(base);
    free(hello);
    free(invite);
    return w_finish(&w);
}

/* ------------------------------------------------------------------ chat content reads */

/* The conversation's content as pages (its window, the pages before an entry or around it, the
 * parts of one message, and the content listeners) comes from the chat service's content store,
 * which is not behind this stand-in: each read fails as the content being unavailable
 * (ChatContentReadFailure), or as closed once the chat client is shut down; a content subscription
 * is refused the same way and its listener handed back. */
enum { CRF_CLOSED = 2, CRF_UNAVAILABLE = 6 };

/* The failure for a content read; drops the call's reference to the chat. */
static int32_t content_unread(void *p)
{
    Chat *c = p;
    pthread_mutex_lock(&c->mu);
    int closed = c->closed;
    pthread_mutex_unlock(&c->mu);
    obj_release(p);
    return closed ? CRF_CLOSED : CRF_UNAVAILABLE;
}

static uint64_t content_unread_async(void *p)
{
    Wr w = {0};
    w_i32(&w, content_unread(p));
    return fut_done_error(w_finish(&w));
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatclientbridge_content_window(void *p, RustCallStatus *st)
{
    set_error_variant(st, content_unread(p));
    return rb_empty();
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatclientbridge_content_older(void *p, RustBuffer anchor, RustCallStatus *st)
{
    rb_release(anchor);
    set_error_variant(st, content_unread(p));
    return rb_empty();
}

QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(void *p, RustBuffer message, RustCallStatus *st)
{
    rb_release(message);
    set_error_variant(st, content_unread(p));
    return rb_empty();
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(void *p, RustBuffer anchor)
{
    rb_release(anchor);
    return content_unread_async(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(void *p, int64_t revision, RustBuffer anchor)
{
    (void)revision;
    rb_release(anchor);
    return content_unread_async(p);
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(void *p, RustBuffer message)
{
    rb_release(message);
    return content_unread_async(p);
}

QW_EXPORT void *uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(void *p, uint64_t listener, RustCallStatus *st)
{
    cb_free(VT_chatcontentlistener, listener);
    set_error_variant(st, content_unread(p));
    return NULL;
}

/* ------------------------------------------------------------------ timeline helpers */

/* The chat timeline as rows: the real core folds runs of tool calls and of their artifacts into
 * groups by rules of its own; this stand-in keeps each item on its own row (ChatTimelineEntry
 * Single with the item's id), in the items' order, whatever the turn's state and the clock.
 * Input: ChatTimelineInputItem list (1 Tool(ChatToolCall), 2 Thinking(itemId),
 * 3 ToolArtifacts(itemId, sourceToolItemId), 4 AssistantTurnActions(itemId), 5 Other(itemId)). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_func_chat_group_timeline(RustBuffer items, RustBuffer turn_state,
                                                             uint64_t now_ms, RustCallStatus *st)
{
    (void)now_ms;
    rb_release(turn_state);
    Rd r = rd_of(items);
    int32_t n = r_i32(&r);
    Wr w = {0};
    w_i32(&w, n > 0 ? n : 0);
    for (int32_t i = 0; i < n && !r.bad; i++) {
        int32_t tag = r_i32(&r);
        char *id = r_str(&r);
        if (tag == 1) {          /* ChatToolCall: id, phase, createdAt, updatedAt, running, cancelled */
            r_i32(&r);
            r_i64(&r);
            r_i64(&r);
            r_i8(&r);
            r_i8(&r);
        } else if (tag == 3) {   /* the artifacts' source tool item */
            free(r_str(&r));
        } else if (tag < 1 || tag > 5) {
            r.bad = 1;
        }
        w_i32(&w, 1);            /* Single */
        w_str(&w, id);
        free(id);
    }
    int bad = r.bad;
    rb_release(items);
    if (bad) {
        rb_release(w_finish(&w));
        set_panic(st, "chat timeline: malformed timeline items");
        return rb_empty();
    }
    return w_finish(&w);
}

/* Whether the chat shows a file of this MIME type as an image: any image/ type. */
QW_EXPORT int8_t uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(RustBuffer mime, RustCallStatus *st)
{
    (void)st;
    char *m = take_str(mime);
    int image = strncasecmp(m, "image/", 6) == 0;
    free(m);
    return (int8_t)image;
}
