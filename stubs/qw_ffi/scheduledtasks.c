/*
 * qw_ffi stand-in: the session's scheduled task workspace (home -> scheduled tasks).
 *
 * The real core opens a workspace whose task list, drafts and executions live on the service's
 * servers, which run each task on its schedule. No such service is behind this stand-in: the
 * workspace keeps the signed-in account's tasks and their runs in a file beside the conversation
 * storage the app handed the session ("<storage>/scheduled/<account>/tasks"), and does the
 * workspace's work on them: its view (ScheduledTaskViewState) lists the tasks, newest first, each
 * with its schedule's summary and next firing time, and their runs; the editor's draft is begun for
 * a new task (a daily rule at 09:00) or a task's own fields, changed field by field, and submitted
 * (a draft with no name or instruction cannot be); a task is paused and resumed (the list's switch,
 * or the task actions), deleted once its deletion is confirmed, and run: a run is a conversation begun
 * with the task's instruction and answered as the chat answers any prompt (chat.c), finished at once,
 * listed among the runs; its result opens that conversation (the view's navigation, until the app
 * acknowledges it), and a run is run again while its task is there. A run's
 * detail opens from its row; the runs' filter (a task, a state, a time range) is chosen in its editor
 * and narrows the runs listed once confirmed. Nothing fires on its own, as no service runs the
 * schedules. Each change raises the view's version and
 * hands it to the view's subscribers. A session with no conversation storage, or signed out, opens
 * no workspace (the service being unavailable).
 *
 * Not stood in (no view offers them): the instruction editor's references and resources, file
 * uploads, connectors, templates and search.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* ScheduledTaskWorkspaceFailure wire tag: the service being unavailable */
enum { STF_UNAVAILABLE = 1 };
/* ScheduledTimeRule tags */
enum { RULE_ONCE = 1, RULE_INTERVAL, RULE_HOURLY, RULE_DAILY, RULE_WEEKLY, RULE_MONTHLY, RULE_CUSTOM };
/* ScheduledTaskAction wire values */
enum { ACT_RUN = 1, ACT_PAUSE, ACT_RESUME, ACT_REQUEST_DELETE, ACT_CONFIRM_DELETE };

#define MAX_LISTENERS 8
#define MAX_RUNS 50

typedef struct {
    char *id, *name, *instruction;
    int32_t kind;     /* RULE_* */
    int32_t a, b, c;  /* interval minutes | hourly minute | daily, weekly: hour, minute | monthly: day, hour, minute */
    int32_t weekdays; /* weekly: bit d set for weekday d (0 Sunday, 1 Monday .. 6 Saturday) */
    char *text;       /* once: local date-time; custom: expression */
    int enabled;
    int64_t created;
} Task;

typedef struct {
    char *id, *task_id, *name;
    int64_t at;        /* ms */
    char *answer;
    char *session;     /* its conversation, NULL for a run kept before runs had one */
} Run;

/* ScheduledExecutionFilter: the task (NULL: every task), the state group (its wire value, 0 any) and
 * the time range (ScheduledExecutionTimeRange's wire value: 1 the last day .. 4 the last 90 days) */
typedef struct {
    char *task_id;
    int32_t state, range;
} Filter;

typedef struct {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;  /* its runs' conversations are the session's */
    char *path;        /* the tasks file */
    char *time_zone;
    int64_t version, seq;
    int32_t page;
    int foreground;
    Task *tasks;
    size_t n_tasks;
    Run *runs;
    size_t n_runs;
    /* the editor's draft */
    int has_draft, dirty, discard;
    int64_t draft_id;
    char *draft_source; /* the task edited, NULL for a new one */
    Task draft;
    char *interval_text;
    char *confirm_id;   /* the task whose deletion waits for confirmation */
    char *open_run;     /* the run whose detail is open */
    char *result_run;   /* the run whose conversation the navigation opens, until acknowledged */
    int64_t result_at;  /* the navigation's time */
    Filter filter;      /* the runs listed */
    int editing_filter; /* the filter's editor is open, with its choices in edited */
    int64_t filter_editor_id;
    Filter edited;
    uint64_t listeners[MAX_LISTENERS];
    size_t n_listeners;
} Workspace;

typedef struct {
    QwObj base;
    Workspace *ws;
    uint64_t listener;
} ViewSub;

static void task_free(Task *t)
{
    free(t->id);
    free(t->name);
    free(t->instruction);
    free(t->text);
    memset(t, 0, sizeof *t);
}

static Task task_copy(const Task *t)
{
    Task c = *t;
    c.id = qw_strdup(t->id);
    c.name = qw_strdup(t->name ? t->name : "");
    c.instruction = qw_strdup(t->instruction ? t->instruction : "");
    c.text = t->text ? qw_strdup(t->text) : NULL;
    return c;
}

/* ------------------------------------------------------------------ the tasks file */

static void ws_save(Workspace *w)
{
    Wr o = {0};
    w_i64(&o, w->seq);
    w_i32(&o, (int32_t)w->n_tasks);
    for (size_t i = 0; i < w->n_tasks; i++) {
        Task *t = &w->tasks[i];
        w_str(&o, t->id);
        w_str(&o, t->name);
        w_str(&o, t->instruction);
        w_i32(&o, t->kind);
        w_i32(&o, t->a);
        w_i32(&o, t->b);
        w_i32(&o, t->c);
        w_i32(&o, t->weekdays);
        w_opt_str(&o, t->text);
        w_bool(&o, t->enabled);
        w_i64(&o, t->created);
    }
    w_i32(&o, (int32_t)w->n_runs);
    for (size_t i = 0; i < w->n_runs; i++) {
        Run *r = &w->runs[i];
        w_str(&o, r->id);
        w_str(&o, r->task_id);
        w_str(&o, r->name);
        w_i64(&o, r->at);
        w_str(&o, r->answer);
    }
    for (size_t i = 0; i < w->n_runs; i++) w_opt_str(&o, w->runs[i].session); /* then the runs' conversations */
    write_file_atomic(w->path, o.p, o.len);
    free(o.p);
}

static void ws_load(Workspace *w)
{
    size_t len = 0;
    char *data = read_file(w->path, &len);
    if (!data) return;
    RustBuffer b = {len, len, (uint8_t *)data};
    Rd r = rd_of(b);
    w->seq = r_i64(&r);
    int32_t n = r_i32(&r);
    for (int32_t i = 0; i < n && !r.bad; i++) {
        Task t = {0};
        t.id = r_str(&r);
        t.name = r_str(&r);
        t.instruction = r_str(&r);
        t.kind = r_i32(&r);
        t.a = r_i32(&r);
        t.b = r_i32(&r);
        t.c = r_i32(&r);
        t.weekdays = r_i32(&r);
        t.text = r_opt_str(&r);
        t.enabled = r_i8(&r) != 0;
        t.created = r_i64(&r);
        w->tasks = realloc(w->tasks, (w->n_tasks + 1) * sizeof *w->tasks);
        w->tasks[w->n_tasks++] = t;
    }
    n = r_i32(&r);
    for (int32_t i = 0; i < n && !r.bad; i++) {
        Run run = {0};
        run.id = r_str(&r);
        run.task_id = r_str(&r);
        run.name = r_str(&r);
        run.at = r_i64(&r);
        run.answer = r_str(&r);
        w->runs = realloc(w->runs, (w->n_runs + 1) * sizeof *w->runs);
        w->runs[w->n_runs++] = run;
    }
    for (size_t i = 0; i < w->n_runs && !r.bad; i++) w->runs[i].session = r_opt_str(&r);
    free(data);
}

static Task *find_task(Workspace *w, const char *id)
{
    for (size_t i = 0; id && i < w->n_tasks; i++)
        if (strcmp(w->tasks[i].id, id) == 0) return &w->tasks[i];
    return NULL;
}

static Run *find_run(Workspace *w, const char *id)
{
    for (size_t i = 0; id && i < w->n_runs; i++)
        if (strcmp(w->runs[i].id, id) == 0) return &w->runs[i];
    return NULL;
}

/* The task's name, kept by its runs once it is deleted. */
static const char *task_name(Workspace *w, const char *id)
{
    Task *t = find_task(w, id);
    for (size_t i = w->n_runs; !t && id && i-- > 0;)
        if (strcmp(w->runs[i].task_id, id) == 0) return w->runs[i].name;
    return t ? t->name : NULL;
}

/* ------------------------------------------------------------------ schedules */

static void iso_utc(char *out, size_t n, time_t t)
{
    struct tm tm;
    gmtime_r(&t, &tm);
    strftime(out, n, "%Y-%m-%dT%H:%M:%SZ", &tm);
}

/* The next time the rule fires after now (local time), 0 when it fires no more or cannot be told. */
static time_t next_fire(const Task *t, time_t now)
{
    struct tm tm;
    localtime_r(&now, &tm);
    tm.tm_sec = 0;
    switch (t->kind) {
    case RULE_ONCE: {
        struct tm at = {0};
        if (!t->text || !strptime(t->text, "%Y-%m-%dT%H:%M", &at)) return 0;
        at.tm_isdst = -1;
        time_t when = mktime(&at);
        return when > now ? when : 0;
    }
    case RULE_INTERVAL:
        return t->a > 0 ? now - now % 60 + (time_t)t->a * 60 : 0;
    case RULE_HOURLY:
        tm.tm_min = t->a;
        break;
    case RULE_DAILY:
    case RULE_WEEKLY:
        tm.tm_hour = t->a;
        tm.tm_min = t->b;
        break;
    case RULE_MONTHLY:
        tm.tm_mday = t->a;
        tm.tm_hour = t->b;
        tm.tm_min = t->c;
        break;
    default:
        return 0;
    }
    for (int step = 0; step < 400; step++) {
        struct tm c = tm;
        if (t->kind == RULE_HOURLY) c.tm_hour += step;
        else if (t->kind == RULE_MONTHLY) c.tm_mon += step;
        else c.tm_mday += step;
        c.tm_isdst = -1;
        time_t when = mktime(&c);
        if (when <= now) continue;
        if (t->kind == RULE_MONTHLY && c.tm_mday != t->a) continue;
        if (t->kind == RULE_WEEKLY && !(t->weekdays & (1 << c.tm_wday))) continue;
        return when;
    }
    return 0;
}

/* The schedule in words (the row's summary, which the app shows when it cannot format the rule). */
static char *summary(const Task *t)
{
    switch (t->kind) {
    case RULE_ONCE: return qw_printf("Once at %s", t->text ? t->text : "");
    case RULE_INTERVAL: return qw_printf("Every %d minutes", t->a);
    case RULE_HOURLY: return qw_printf("Hourly at minute %d", t->a);
    case RULE_DAILY: return qw_printf("Daily at %02d:%02d", t->a, t->b);
    case RULE_WEEKLY: return qw_printf("Weekly at %02d:%02d", t->a, t->b);
    case RULE_MONTHLY: return qw_printf("Monthly on day %d at %02d:%02d", t->a, t->b, t->c);
    default: return qw_printf("%s", t->text ? t->text : "");
    }
}

/* A new rule of the kind (ScheduledTimeRuleKind, in ScheduledTimeRule's order) with its defaults. */
static void default_rule(Task *t, int32_t kind)
{
    free(t->text);
    t->text = NULL;
    t->kind = kind >= RULE_ONCE && kind <= RULE_CUSTOM ? kind : RULE_DAILY;
    t->a = t->b = t->c = t->weekdays = 0;
    switch (t->kind) {
    case RULE_ONCE: {
        time_t tomorrow = time(NULL) + 86400;
        struct tm tm;
        localtime_r(&tomorrow, &tm);
        t->text = qw_printf("%04d-%02d-%02dT09:00:00", tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday);
        break;
    }
    case RULE_INTERVAL: t->a = 60; break;
    case RULE_HOURLY: break;
    case RULE_DAILY: t->a = 9; break;
    case RULE_WEEKLY: t->weekdays = 1 << 1; t->a = 9; break;
    case RULE_MONTHLY: t->a = 1; t->b = 9; break;
    default: t->text = qw_strdup("0 9 * * *"); break;
    }
}

/* ScheduledTimeRule */
static void write_rule(Wr *o, const Task *t)
{
    w_i32(o, t->kind);
    switch (t->kind) {
    case RULE_ONCE:
    case RULE_CUSTOM: w_str(o, t->text ? t->text : ""); break;
    case RULE_INTERVAL:
    case RULE_HOURLY: w_i32(o, t->a); break;
    case RULE_DAILY: w_i32(o, t->a); w_i32(o, t->b); break;
    case RULE_WEEKLY: {
        int32_t n = 0;
        for (int d = 0; d <= 6; d++) n += (t->weekdays >> d) & 1;
        w_i32(o, n);
        for (int d = 0; d <= 6; d++)
            if ((t->weekdays >> d) & 1) w_i32(o, d);
        w_i32(o, t->a);
        w_i32(o, t->b);
        break;
    }
    default: w_i32(o, t->a); w_i32(o, t->b); w_i32(o, t->c); break;
    }
}

/* Reads a ScheduledTimeRule into t's rule fields. */
static void read_rule(Rd *r, Task *t)
{
    free(t->text);
    t->text = NULL;
    t->a = t->b = t->c = t->weekdays = 0;
    t->kind = r_i32(r);
    switch (t->kind) {
    case RULE_ONCE:
    case RULE_CUSTOM: t->text = r_str(r); break;
    case RULE_INTERVAL:
    case RULE_HOURLY: t->a = r_i32(r); break;
    case RULE_DAILY: t->a = r_i32(r); t->b = r_i32(r); break;
    case RULE_WEEKLY: {
        int32_t n = r_i32(r);
        for (int32_t i = 0; i < n && !r->bad; i++) {
            int32_t d = r_i32(r);
            if (d >= 0 && d <= 6) t->weekdays |= 1 << d;
        }
        t->a = r_i32(r);
        t->b = r_i32(r);
        break;
    }
    default: t->a = r_i32(r); t->b = r_i32(r); t->c = r_i32(r); break;
    }
}

/* ------------------------------------------------------------------ the view */

static void write_flags(Wr *o)
{
    /* SessionFlags: initial loading, refreshing, submitting, loading more, has more, failure? */
    for (int i = 0; i < 5; i++) w_bool(o, 0);
    w_none(o);
    /* ScheduledListTail: next page anchor?, flag, navigation? */
    w_none(o);
    w_bool(o, 0);
    w_none(o);
}

static void write_row(Wr *o, const Task *t)
{
    char *sum = summary(t), at[32];
    time_t when = t->enabled ? next_fire(t, time(NULL)) : 0;
    if (when) iso_utc(at, sizeof at, when);
    w_str(o, t->id);
    w_str(o, t->name);
    w_str(o, t->instruction);
    w_str(o, sum);
    w_some(o);
    write_rule(o, t);
    w_none(o); /* the task's own time zone: the workspace's */
    w_opt_str(o, when ? at : NULL);
    if (when) { /* next run */
        w_i32(o, 8);
        w_str(o, at);
    } else {
        w_i32(o, 2);
    }
    w_bool(o, t->enabled);
    w_bool(o, 0);           /* busy */
    w_bool(o, 1);           /* can edit */
    w_bool(o, 1);           /* can run */
    w_bool(o, t->enabled);  /* can pause */
    w_bool(o, !t->enabled); /* can resume */
    w_bool(o, 1);           /* can delete */
    free(sum);
}

static void write_run(Wr *o, const Run *r, int deleted)
{
    char at[32], day[16];
    time_t t = (time_t)(r->at / 1000);
    iso_utc(at, sizeof at, t);
    memcpy(day, at, 10);
    day[10] = 0;
    w_str(o, r->task_id); /* locator: task, run */
    w_str(o, r->id);
    w_str(o, r->task_id);
    w_str(o, r->name);
    w_i32(o, 2);          /* SUCCEEDED */
    w_none(o);
    w_str(o, day);        /* date group */
    w_str(o, at);         /* scheduled */
    w_opt_str(o, at);     /* started */
    w_opt_str(o, at);     /* finished */
    w_some(o);
    w_i64(o, 0);          /* duration */
    w_bool(o, deleted);
    w_bool(o, r->session != NULL); /* its result opens its conversation */
}

static void filter_copy(Filter *to, const Filter *from)
{
    free(to->task_id);
    to->task_id = from->task_id ? qw_strdup(from->task_id) : NULL;
    to->state = from->state;
    to->range = from->range;
}

static void write_filter(Wr *o, const Filter *f)
{
    w_opt_str(o, f->task_id);
    if (f->state) {
        w_some(o);
        w_i32(o, f->state);
    } else {
        w_none(o);
    }
    w_i32(o, f->range);
}

/* The run passes the runs' filter: its task, its state (a run here has succeeded), its time. */
static int run_listed(const Workspace *w, const Run *r)
{
    static const int64_t days[] = {1, 7, 30, 90};
    const Filter *f = &w->filter;
    int32_t range = f->range >= 1 && f->range <= 4 ? f->range : 4;
    return (!f->task_id || strcmp(f->task_id, r->task_id) == 0) && (!f->state || f->state == 2)
        && now_ms() - r->at <= days[range - 1] * 86400000;
}

static int draft_complete(const Workspace *w)
{
    const char *n = w->draft.name, *i = w->draft.instruction;
    return n && n[strspn(n, " \t\n")] && i && i[strspn(i, " \t\n")];
}

/* ScheduledTaskDraft */
static void write_draft(Wr *o, Workspace *w)
{
    w_i64(o, w->draft_id);
    if (w->draft_source) {
        w_i32(o, 2);
        w_str(o, w->draft_source);
    } else {
        w_i32(o, 1);
    }
    w_str(o, w->draft.name);
    w_str(o, w->draft.instruction);
    w_i64(o, w->version);  /* the instruction editor: version, no segments, the text */
    w_i32(o, 0);
    w_str(o, w->draft.instruction);
    w_i32(o, 0);           /* remaining attachments */
    w_bool(o, 0);
    write_rule(o, &w->draft);
    w_opt_str(o, w->draft.kind == RULE_INTERVAL ? w->interval_text : NULL);
    w_str(o, w->time_zone);
    w_none(o);             /* model */
    w_i32(o, 0);           /* models */
    w_bool(o, 0);
    w_none(o);
    w_i32(o, 0);           /* files */
    w_i32(o, 0);           /* uploads */
    w_i32(o, 0);           /* connectors */
    w_i32(o, 0);
    w_i32(o, 1);           /* trigger editing supported */
    w_i32(o, 1);           /* target editing supported */
    w_bool(o, w->dirty);
    w_bool(o, 0);          /* submitting */
    w_bool(o, draft_complete(w));
    w_bool(o, w->dirty);   /* can reset */
    w_bool(o, w->discard);
    w_i32(o, 0);           /* issues */
}

/* ScheduledTaskViewState. Lock held. */
static void write_state(Wr *o, Workspace *w)
{
    w_i64(o, w->version);
    w_i32(o, w->page);
    w_bool(o, w->foreground);
    w_bool(o, 0);
    /* the tasks, newest first */
    w_i32(o, (int32_t)w->n_tasks);
    for (size_t i = w->n_tasks; i-- > 0;) write_row(o, &w->tasks[i]);
    w_i64(o, (int64_t)w->n_tasks);
    w_i32(o, 1); /* CREATED_DESC */
    write_flags(o);
    /* the runs the filter lets through, newest first */
    int32_t listed = 0;
    for (size_t i = 0; i < w->n_runs; i++) listed += run_listed(w, &w->runs[i]);
    w_i32(o, listed);
    for (size_t i = w->n_runs; i-- > 0;)
        if (run_listed(w, &w->runs[i])) write_run(o, &w->runs[i], !find_task(w, w->runs[i].task_id));
    write_filter(o, &w->filter);
    w_none(o);
    w_none(o);
    write_flags(o);
    if (w->editing_filter) { /* the filter editor: its choices and the tasks to choose from */
        w_some(o);
        w_i64(o, w->filter_editor_id);
        write_filter(o, &w->edited);
        w_opt_str(o, task_name(w, w->edited.task_id));
        w_bool(o, w->edited.task_id && !find_task(w, w->edited.task_id));
        w_i32(o, (int32_t)w->n_tasks);
        for (size_t i = w->n_tasks; i-- > 0;) {
            w_str(o, w->tasks[i].id);
            w_str(o, w->tasks[i].name);
        }
        for (int i = 0; i < 5; i++) w_bool(o, 0); /* all of them listed at once */
        w_none(o);
    } else {
        w_none(o);
    }
    w_i32(o, 0); /* templates */
    w_bool(o, 0);
    w_none(o);
    w_none(o);   /* search */
    if (w->has_draft) {
        w_some(o);
        write_draft(o, w);
    } else {
        w_none(o);
    }
    w_none(o);   /* resources */
    w_none(o);   /* authorization */
    Run *open = find_run(w, w->open_run);
    if (open) { /* the run's detail: a run of the task's Run action, no failure, run again while its task is there */
        w_some(o);
        write_run(o, open, !find_task(w, open->task_id));
        w_str(o, "schedules.execution.source.manual");
        w_none(o);
        w_bool(o, find_task(w, open->task_id) != NULL);
        w_bool(o, 0);
    } else {
        w_none(o);
    }
    Task *confirm = find_task(w, w->confirm_id);
    if (confirm) {
        w_some(o);
        w_str(o, confirm->id);
        w_str(o, confirm->name);
    } else {
        w_none(o);
    }
    w_i32(o, 0); /* unknown writes */
    Run *result = find_run(w, w->result_run);
    if (result && result->session) { /* navigation: to the run's conversation (its id, no more) */
        w_some(o);
        w_i64(o, w->result_at);
        w_i32(o, 3);
        w_str(o, result->session);
        w_none(o);
        w_none(o);
    } else {
        w_none(o);
    }
    w_none(o);   /* failure */
}

/* Raises the version and hands the view to the subscribers; unlocks. */
static void publish_unlock(Workspace *w)
{
    w->version++;
    uint64_t listeners[MAX_LISTENERS];
    size_t n = w->n_listeners;
    memcpy(listeners, w->listeners, n * sizeof *listeners);
    Wr views[MAX_LISTENERS] = {{0}};
    for (size_t i = 0; i < n; i++) write_state(&views[i], w);
    pthread_mutex_unlock(&w->mu);
    for (size_t i = 0; i < n; i++) cb_call_buf(VT_scheduledtaskworkspacelistener, 0, listeners[i], w_finish(&views[i]));
}

/* ------------------------------------------------------------------ commands */

static void close_draft(Workspace *w)
{
    w->has_draft = w->dirty = w->discard = 0;
    free(w->draft_source);
    w->draft_source = NULL;
    free(w->interval_text);
    w->interval_text = NULL;
    task_free(&w->draft);
}

static void begin_editor(Workspace *w, char *source)
{
    close_draft(w);
    Task *t = find_task(w, source);
    if (t) {
        w->draft = task_copy(t);
        w->draft_source = source;
    } else {
        free(source);
        w->draft.name = qw_strdup("");
        w->draft.instruction = qw_strdup("");
        default_rule(&w->draft, RULE_DAILY);
        w->draft.enabled = 1;
    }
    w->draft_id = ++w->seq;
    w->has_draft = 1;
}

static void submit(Workspace *w)
{
    if (!w->has_draft || !draft_complete(w)) return;
    Task *t = find_task(w, w->draft_source);
    if (t) {
        Task kept = task_copy(&w->draft);
        kept.created = t->created;
        kept.enabled = t->enabled;
        free(kept.id);
        kept.id = qw_strdup(t->id);
        task_free(t);
        *t = kept;
    } else {
        Task made = task_copy(&w->draft);
        free(made.id);
        made.id = qw_printf("task-%lld", (long long)++w->seq);
        made.enabled = 1;
        made.created = now_ms();
        w->tasks = realloc(w->tasks, (w->n_tasks + 1) * sizeof *w->tasks);
        w->tasks[w->n_tasks++] = made;
    }
    close_draft(w);
    ws_save(w);
}

static void delete_task(Workspace *w, const char *id)
{
    Task *t = find_task(w, id);
    if (!t) return;
    size_t i = (size_t)(t - w->tasks);
    task_free(t);
    memmove(t, t + 1, (w->n_tasks - i - 1) * sizeof *t);
    w->n_tasks--;
    ws_save(w);
}

/* A run: a conversation begun with the task's instruction, answered as the chat answers it. */
static void run_task(Workspace *w, Task *t)
{
    if (w->n_runs == MAX_RUNS) {
        Run *old = &w->runs[0];
        free(old->id);
        free(old->task_id);
        free(old->name);
        free(old->answer);
        free(old->session);
        memmove(old, old + 1, (MAX_RUNS - 1) * sizeof *old);
        w->n_runs--;
    }
    Run r = {0};
    r.id = qw_printf("run-%lld", (long long)++w->seq);
    r.task_id = qw_strdup(t->id);
    r.name = qw_strdup(t->name);
    r.at = now_ms();
    r.answer = qw_printf("## %s\n\n- %s\n", t->name, t->instruction);
    r.session = chat_answered_conversation(w->session, t->instruction);
    w->runs = realloc(w->runs, (w->n_runs + 1) * sizeof *w->runs);
    w->runs[w->n_runs++] = r;
    ws_save(w);
}

static void change_draft(Workspace *w, Rd *r)
{
    int32_t field = r_i32(r);
    char *s;
    switch (field) {
    case 1: /* name */
        free(w->draft.name);
        w->draft.name = r_str(r);
        break;
    case 2: /* instruction */
        free(w->draft.instruction);
        w->draft.instruction = r_str(r);
        break;
    case 3: /* time rule */
        read_rule(r, &w->draft);
        break;
    case 4: /* interval minutes, as typed; finished or not */
        free(w->interval_text);
        w->interval_text = r_str(r);
        if (atoi(w->interval_text) > 0) w->draft.a = atoi(w->interval_text);
        break;
    default: /* time zone, model: the workspace's own are kept */
        s = r_str(r);
        free(s);
        break;
    }
    w->dirty = 1;
}

/* Runs one ScheduledTaskCommand on the workspace. Lock held. */
static void run_command(Workspace *w, Rd *r)
{
    int32_t tag = r_i32(r);
    char *s;
    switch (tag) {
    case 34: /* dismiss: a run's detail closes, and as with cancel */
        free(w->open_run);
        w->open_run = NULL;
        /* fall through */
    case 1: /* cancel: a waiting deletion is not confirmed, and the discard prompt goes */
        free(w->confirm_id);
        w->confirm_id = NULL;
        w->discard = 0;
        break;
    case 2: /* select page */
        w->page = r_i32(r);
        break;
    case 3: /* submit */
        submit(w);
        break;
    case 10: /* discard confirmed */
    case 14: /* close editor */
        close_draft(w);
        break;
    case 12: /* begin editor: new, or an existing task's */
        begin_editor(w, r_i32(r) == 2 ? r_str(r) : NULL);
        break;
    case 13:
        if (w->has_draft) change_draft(w, r);
        break;
    case 15: /* close the editor, unless input would be lost: then the discard prompt */
        if (w->dirty) w->discard = 1;
        else close_draft(w);
        break;
    case 19: /* confirm the waiting deletion */
        delete_task(w, w->confirm_id);
        free(w->confirm_id);
        w->confirm_id = NULL;
        break;
    case 20:
        w->foreground = r_i8(r) != 0;
        break;
    case 32: { /* a task action */
        s = r_str(r);
        int32_t action = r_i32(r);
        Task *t = find_task(w, s);
        if (t && action == ACT_RUN) {
            run_task(w, t);
        } else if (t && (action == ACT_PAUSE || action == ACT_RESUME)) {
            t->enabled = action == ACT_RESUME;
            ws_save(w);
        } else if (t && action == ACT_REQUEST_DELETE) {
            free(w->confirm_id);
            w->confirm_id = qw_strdup(s);
        } else if (t && action == ACT_CONFIRM_DELETE) {
            delete_task(w, s);
        }
        free(s);
        break;
    }
    case 33: /* a run's detail: its locator, the task's id and the run's */
        s = r_str(r);
        free(s);
        free(w->open_run);
        w->open_run = r_str(r);
        break;
    case 42: /* the filter editor's reset: every run of the last day */
        filter_copy(&w->edited, &(Filter){NULL, 0, 1});
        break;
    case 43: /* the filter editor closes, its choices dropped */
        w->editing_filter = 0;
        break;
    case 44: /* the runs' filter: its editor opens on the filter as it stands */
        filter_copy(&w->edited, &w->filter);
        w->filter_editor_id = ++w->seq;
        w->editing_filter = 1;
        break;
    case 46: /* the editor's choices confirmed: they filter the runs */
        if (w->editing_filter) filter_copy(&w->filter, &w->edited);
        w->editing_filter = 0;
        break;
    case 50: /* the editor's task, or every task */
        free(w->edited.task_id);
        w->edited.task_id = r_opt_str(r);
        break;
    case 51: /* the editor's state (or any) and time range */
        w->edited.state = r_i8(r) ? r_i32(r) : 0;
        w->edited.range = r_i32(r);
        break;
    case 38: { /* a run again: a new run of its task, while the task is there */
        free(r_str(r));
        s = r_str(r);
        Run *again = find_run(w, s);
        Task *t = again ? find_task(w, again->task_id) : NULL;
        if (t) run_task(w, t);
        free(s);
        break;
    }
    case 39: /* a run's result: the navigation to its conversation */
        free(r_str(r));
        s = r_str(r);
        free(w->result_run);
        w->result_run = s;
        w->result_at = now_ms();
        break;
    case 40: /* the navigation acknowledged, by its time */
        if (r_i64(r) == w->result_at) {
            free(w->result_run);
            w->result_run = NULL;
        }
        break;
    case 37: /* a new time rule kind for the draft */
        if (w->has_draft) {
            default_rule(&w->draft, r_i32(r));
            w->dirty = 1;
        }
        break;
    default: /* refreshes, paging, filters and the rest: the view as it stands */
        break;
    }
}

/* ------------------------------------------------------------------ the bridge */

static void ws_drop(QwObj *o)
{
    Workspace *w = (Workspace *)o;
    for (size_t i = 0; i < w->n_listeners; i++) cb_free(VT_scheduledtaskworkspacelistener, w->listeners[i]);
    for (size_t i = 0; i < w->n_tasks; i++) task_free(&w->tasks[i]);
    for (size_t i = 0; i < w->n_runs; i++) {
        free(w->runs[i].id);
        free(w->runs[i].task_id);
        free(w->runs[i].name);
        free(w->runs[i].answer);
        free(w->runs[i].session);
    }
    free(w->tasks);
    free(w->runs);
    close_draft(w);
    free(w->confirm_id);
    free(w->open_run);
    free(w->result_run);
    free(w->filter.task_id);
    free(w->edited.task_id);
    free(w->path);
    free(w->time_zone);
    obj_release(w->session);
    pthread_mutex_destroy(&w->mu);
}

/* time zone id (whole-buffer string), the chat model selection the drafts would use */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(void *p, RustBuffer time_zone,
                                                                              void *chat_models,
                                                                              RustCallStatus *st)
{
    (void)st;
    char *zone = take_str(time_zone), *account = NULL, *dir = NULL;
    obj_release(chat_models);
    if (session_signed_in(p, &account)) {
        Kv *kv = session_conversation_storage(p);
        if (kv) {
            char *base = kv_dir(kv);
            dir = qw_printf("%s/scheduled/%s", base, account);
            free(base);
            obj_release(kv);
        }
    }
    free(account);
    Wr o = {0};
    if (!dir || mkdirs(dir) != 0) {
        obj_release(p);
        free(dir);
        free(zone);
        w_none(&o); /* no workspace bridge */
        w_some(&o); /* its failure */
        w_i32(&o, STF_UNAVAILABLE);
        return w_finish(&o);
    }
    Workspace *w = obj_new(sizeof *w, "ScheduledTaskWorkspaceBridge", ws_drop);
    pthread_mutex_init(&w->mu, NULL);
    w->session = p; /* takes over the reference the call was given */
    w->path = qw_printf("%s/tasks", dir);
    w->time_zone = zone;
    w->version = 1;
    w->page = 1; /* SCHEDULED */
    w->filter.range = 1; /* the last day's runs */
    free(dir);
    ws_load(w);
    w_some(&o);
    w_i64(&o, (int64_t)(uintptr_t)w);
    w_none(&o);
    return w_finish(&o);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

/* ViewSnapshot: the view, no failure. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(void *p, RustCallStatus *st)
{
    Workspace *w = p;
    (void)st;
    Wr o = {0};
    pthread_mutex_lock(&w->mu);
    w_some(&o);
    write_state(&o, w);
    pthread_mutex_unlock(&w->mu);
    w_none(&o);
    obj_release(p);
    return w_finish(&o);
}

static void view_sub_stop(ViewSub *sub)
{
    Workspace *w = sub->ws;
    if (!w) return;
    int listed = 0;
    pthread_mutex_lock(&w->mu);
    for (size_t i = 0; i < w->n_listeners; i++) {
        if (w->listeners[i] == sub->listener) {
            w->listeners[i] = w->listeners[--w->n_listeners];
            listed = 1;
            break;
        }
    }
    pthread_mutex_unlock(&w->mu);
    /* a listener the owner's leaving already handed back is not handed back again */
    if (listed) cb_free(VT_scheduledtaskworkspacelistener, sub->listener);
    sub->ws = NULL;
    obj_release(w);
}

static void view_sub_drop(QwObj *o)
{
    view_sub_stop((ViewSub *)o);
}

/* ViewSubscription: the subscription, no failure (or none and the failure, past the listener cap). */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(void *p, uint64_t listener,
                                                                                       RustCallStatus *st)
{
    Workspace *w = p;
    (void)st;
    Wr o = {0};
    pthread_mutex_lock(&w->mu);
    int room = w->n_listeners < MAX_LISTENERS;
    if (room) w->listeners[w->n_listeners++] = listener;
    pthread_mutex_unlock(&w->mu);
    if (!room) {
        cb_free(VT_scheduledtaskworkspacelistener, listener);
        obj_release(p);
        w_none(&o);
        w_some(&o);
        w_i32(&o, STF_UNAVAILABLE);
        return w_finish(&o);
    }
    ViewSub *sub = obj_new(sizeof *sub, "ScheduledTaskWorkspaceSubscription", view_sub_drop);
    sub->ws = w; /* takes over the reference this call was given */
    sub->listener = listener;
    w_some(&o);
    w_i64(&o, (int64_t)(uintptr_t)sub);
    w_none(&o);
    return w_finish(&o);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(void *p, RustCallStatus *st)
{
    (void)st;
    view_sub_stop(p);
    obj_release(p);
}

/* The owner leaves: the subscribers hear no more. */
QW_EXPORT void uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(void *p, RustCallStatus *st)
{
    Workspace *w = p;
    (void)st;
    pthread_mutex_lock(&w->mu);
    size_t n = w->n_listeners;
    uint64_t listeners[MAX_LISTENERS];
    memcpy(listeners, w->listeners, n * sizeof *listeners);
    w->n_listeners = 0;
    pthread_mutex_unlock(&w->mu);
    for (size_t i = 0; i < n; i++) cb_free(VT_scheduledtaskworkspacelistener, listeners[i]);
    obj_release(p);
}

/* dispatch(command): ScheduledTaskCommandResult, no failure; the view changes and is published. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(void *p, RustBuffer command)
{
    Workspace *w = p;
    Rd r = rd_of(command);
    pthread_mutex_lock(&w->mu);
    run_command(w, &r);
    publish_unlock(w);
    rb_release(command);
    obj_release(p);
    Wr o = {0};
    w_none(&o);
    return fut_done_buf(w_finish(&o));
}

/* set_task_enabled(task id, enabled): the task's switch as it stands after, or the failure when
 * the workspace has no such task. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(void *p, RustBuffer task_id,
                                                                                       int8_t enabled)
{
    Workspace *w = p;
    char *id = take_str(task_id);
    Wr o = {0};
    pthread_mutex_lock(&w->mu);
    Task *t = find_task(w, id);
    if (t) {
        t->enabled = enabled != 0;
        ws_save(w);
        w_some(&o);
        w_bool(&o, t->enabled);
        w_none(&o);
        publish_unlock(w);
    } else {
        pthread_mutex_unlock(&w->mu);
        w_none(&o);
        w_some(&o);
        w_i32(&o, STF_UNAVAILABLE);
    }
    free(id);
    obj_release(p);
    return fut_done_buf(w_finish(&o));
}
