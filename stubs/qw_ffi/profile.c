/*
 * qw_ffi stand-in: the signed-in local account's own profile — its context (the settings' user
 * record), the profile snapshot and its subscription, and the nickname and avatar it saves.
 *
 * The real core asks the service for the account's profile and saves changes through it. Here the
 * local account (session.c) is the whole account, so its profile is kept in files beside the
 * conversation storage the app handed the session ("<storage>/profile/<account>/"): "nickname"
 * holds the saved nickname, "avatar" the name of the saved avatar image in that folder, whose
 * address (file://) the profile answers. Until a nickname is saved the masked number stands as
 * the name; a blank nickname is refused as invalid input, as is an empty image. An image is kept
 * as it comes (the app sends it cropped and encoded) and is published at once: there is no review.
 * Each saved change tells the account's live profile subscriptions the new profile.
 */
#define _GNU_SOURCE
#include "qw_ffi.h"

#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* SessionFailure wire values */
enum { SF_SESSION_CLOSED = 1, SF_UNAUTHENTICATED = 3 };
/* SettingsFailure wire values */
enum { SET_INVALID_INPUT = 1, SET_UNAUTHENTICATED = 2, SET_STORAGE_UNAVAILABLE = 6 };
/* AvatarReviewStatus wire values */
enum { AVATAR_PUBLISHED = 2 };

static uint64_t failed(int32_t variant)
{
    Wr w = {0};
    w_i32(&w, variant);
    return fut_done_error(w_finish(&w));
}

static char *profile_dir(Kv *kv, const char *account)
{
    if (!kv || !account) return NULL;
    char *base = kv_dir(kv);
    char *dir = qw_printf("%s/profile/%s", base, account);
    free(base);
    return dir;
}

void profile_read(Kv *kv, const char *account, char **nickname, char **avatar)
{
    *nickname = *avatar = NULL;
    char *dir = profile_dir(kv, account);
    if (!dir) return;
    char *path = qw_printf("%s/nickname", dir);
    *nickname = read_file(path, NULL);
    free(path);
    path = qw_printf("%s/avatar", dir);
    char *name = read_file(path, NULL);
    free(path);
    if (name && *name) *avatar = qw_printf("file://%s/%s", dir, name);
    free(name);
    free(dir);
}

/* The signed-in account's profile folder (made if missing) in *dir, or a SettingsFailure value. */
static int profile_folder(Session *s, char **dir)
{
    char *account = NULL;
    if (!session_signed_in(s, &account)) return SET_UNAUTHENTICATED;
    Kv *kv = session_conversation_storage(s);
    *dir = profile_dir(kv, account);
    obj_release(kv);
    free(account);
    if (*dir && mkdirs(*dir) == 0) return 0;
    free(*dir);
    *dir = NULL;
    return SET_STORAGE_UNAVAILABLE;
}

/* ------------------------------------------------------------------ profile subscriptions */

/* The account profile's subscription: the listener is told the signed-in account's profile when it
 * subscribes and after each saved change, until shutdown. */
typedef struct ProfileSub {
    QwObj base;
    pthread_mutex_t mu;
    Session *session;  /* not a reference: compared only, while the subscription is listed */
    uint64_t listener; /* AccountProfileListener callback handle, QW_NO_HANDLE after shutdown */
    struct ProfileSub *next;
} ProfileSub;

static pthread_mutex_t subs_mu = PTHREAD_MUTEX_INITIALIZER;
static ProfileSub *subs;

static void profile_sub_stop(ProfileSub *sub)
{
    pthread_mutex_lock(&subs_mu);
    for (ProfileSub **at = &subs; *at; at = &(*at)->next) {
        if (*at == sub) {
            *at = sub->next;
            break;
        }
    }
    pthread_mutex_unlock(&subs_mu);
    pthread_mutex_lock(&sub->mu);
    uint64_t listener = sub->listener;
    sub->listener = QW_NO_HANDLE;
    pthread_mutex_unlock(&sub->mu);
    cb_free(VT_accountprofilelistener, listener);
}

static void profile_sub_drop(QwObj *o)
{
    profile_sub_stop((ProfileSub *)o);
    pthread_mutex_destroy(&((ProfileSub *)o)->mu);
}

/* Tells the session's live subscriptions its profile as it stands now (outside the list's lock, as
 * a listener may end its subscription). */
static void profile_changed(Session *s)
{
    uint64_t listeners[64];
    size_t n = 0;
    pthread_mutex_lock(&subs_mu);
    for (ProfileSub *sub = subs; sub && n < 64; sub = sub->next) {
        pthread_mutex_lock(&sub->mu);
        if (sub->session == s && sub->listener != QW_NO_HANDLE) listeners[n++] = sub->listener;
        pthread_mutex_unlock(&sub->mu);
    }
    pthread_mutex_unlock(&subs_mu);
    for (size_t i = 0; i < n; i++) {
        Wr w = {0};
        if (session_write_profile(&w, s))
            cb_call_buf(VT_accountprofilelistener, 0, listeners[i], w_finish(&w));
        else
            free(w.p);
    }
}

QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_observe_account_profile(void *p, uint64_t listener)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    int closed = s->closed;
    pthread_mutex_unlock(&s->mu);
    if (closed) {
        cb_free(VT_accountprofilelistener, listener);
        obj_release(p);
        return failed(SF_SESSION_CLOSED);
    }
    ProfileSub *sub = obj_new(sizeof *sub, "AccountProfileSubscription", profile_sub_drop);
    pthread_mutex_init(&sub->mu, NULL);
    sub->session = s;
    sub->listener = listener;
    Wr w = {0};
    if (session_write_profile(&w, s))
        cb_call_buf(VT_accountprofilelistener, 0, listener, w_finish(&w));
    else
        free(w.p);
    pthread_mutex_lock(&subs_mu);
    sub->next = subs;
    subs = sub;
    pthread_mutex_unlock(&subs_mu);
    obj_release(p);
    return fut_done_ptr(sub);
}

QW_EXPORT void *uniffi_qw_ffi_fn_clone_accountprofilesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    return obj_clone(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_free_accountprofilesubscription(void *p, RustCallStatus *st)
{
    (void)st;
    obj_release(p);
}

QW_EXPORT void uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(void *p, RustCallStatus *st)
{
    (void)st;
    profile_sub_stop(p);
    obj_release(p);
}

/* ------------------------------------------------------------------ reads */

/* The profile kept with the session: the signed-in account's, none when signed out. */
QW_EXPORT RustBuffer uniffi_qw_ffi_fn_method_session_account_profile_snapshot(void *p, RustCallStatus *st)
{
    Wr w = {0}, profile = {0};
    (void)st;
    if (session_write_profile(&profile, p)) {
        w_some(&w);
        w_bytes(&w, profile.p, profile.len);
    } else {
        w_none(&w);
    }
    free(profile.p);
    obj_release(p);
    return w_finish(&w);
}

/* The signed-in account's context; closed, or not signed in, fail as such. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_account_context(void *p)
{
    Session *s = p;
    pthread_mutex_lock(&s->mu);
    int closed = s->closed;
    pthread_mutex_unlock(&s->mu);
    Wr w = {0};
    int in = !closed && session_write_account_context(&w, s);
    obj_release(p);
    if (in) return fut_done_buf(w_finish(&w));
    free(w.p);
    return failed(closed ? SF_SESSION_CLOSED : SF_UNAUTHENTICATED);
}

/* ------------------------------------------------------------------ changes */

/* update_nickname(nickname): keeps the nickname, without its surrounding blanks, and answers it. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_update_nickname(void *p, RustBuffer nickname)
{
    char *raw = take_str(nickname), *name = raw, *dir = NULL;
    while (isspace((unsigned char)*name)) name++;
    size_t n = strlen(name);
    while (n && isspace((unsigned char)name[n - 1])) n--;
    name[n] = 0;
    int failure = n ? profile_folder(p, &dir) : SET_INVALID_INPUT;
    if (!failure) {
        char *path = qw_printf("%s/nickname", dir);
        if (write_file_atomic(path, name, n) != 0) failure = SET_STORAGE_UNAVAILABLE;
        free(path);
    }
    free(dir);
    uint64_t answer = failure ? failed(failure) : fut_done_buf(str_buf(name));
    if (!failure) profile_changed(p);
    free(raw);
    obj_release(p);
    return answer;
}

/* upload_avatar(image bytes): keeps the image as the account's avatar (the one before it goes) and
 * answers its address, published. */
QW_EXPORT uint64_t uniffi_qw_ffi_fn_method_session_upload_avatar(void *p, RustBuffer image)
{
    Rd r = rd_of(image);
    int32_t len = r_i32(&r);
    int failure = r.bad || len <= 0 || (size_t)len > r.len - r.pos ? SET_INVALID_INPUT : 0;
    char *dir = NULL, *url = NULL;
    if (!failure) failure = profile_folder(p, &dir);
    if (!failure) {
        char *name = qw_printf("avatar-%lld.jpg", (long long)now_ms());
        char *path = qw_printf("%s/%s", dir, name), *pointer = qw_printf("%s/avatar", dir);
        char *old = read_file(pointer, NULL);
        if (write_file_atomic(path, r.p + r.pos, (size_t)len) != 0 ||
            write_file_atomic(pointer, name, strlen(name)) != 0) {
            failure = SET_STORAGE_UNAVAILABLE;
        } else {
            url = qw_printf("file://%s", path);
            if (old && *old && strcmp(old, name) != 0) {
                char *gone = qw_printf("%s/%s", dir, old);
                unlink(gone);
                free(gone);
            }
        }
        free(old);
        free(pointer);
        free(path);
        free(name);
    }
    free(dir);
    rb_release(image);
    uint64_t answer;
    if (failure) {
        answer = failed(failure);
    } else {
        Wr w = {0};
        w_str(&w, url); /* avatar address */
        w_str(&w, ""); /* message */
        w_some(&w);
        w_i32(&w, AVATAR_PUBLISHED);
        answer = fut_done_buf(w_finish(&w));
        profile_changed(p);
    }
    free(url);
    obj_release(p);
    return answer;
}
