/*
 * Declares a login session API that mixes synchronous getters returning LoginSession2 values with
 * Kotlin suspend-style calls. Each suspend-style method takes a Continuation and returns Object.
 * Under Kotlin's convention, that return is either the finished result or the coroutine suspension
 * marker, and a suspended call later resumes the continuation instead. Most of them resume with a
 * LoginSession2; the login-info and token calls are the exceptions. Java callers must handle both
 * return paths.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import cn.dalrinia.mobile.android.base.session.LoginPageSource;
import cn.dalrinia.mobile.android.base.session.StepResult;
import cn.dalrinia.mobile.android.base.session.LoginResult;

import kotlin.coroutines.Continuation;

public interface LoginSession {
    @NonNull LoginSession2 getCachedUser();

    /**
     * A non-null return here is either the LoginSession2 result or the suspension marker; every
     * method shaped like this one behaves the same way.
     */
    @Nullable Object fetchLogs(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchProfile(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object updateNickname(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object updatePassword(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object bindAccount(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchAvatar(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object refreshSession(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchBadge(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchNotices(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchFavorites(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchContacts(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchFriends(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchGroups(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchRoles(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchHistory(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchStatus(@NonNull Continuation<? super LoginSession2> continuation);

    /**
     * Synchronous: returns a LoginSession2 at once instead of taking a continuation.
     */
    @NonNull LoginSession2 findUserByName(@NonNull String param);

    @Nullable Object fetchDevices(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable Object fetchPrivacy(@NonNull Continuation<? super LoginSession2> continuation);

    @NonNull LoginSession2 getCurrentUser();

    @Nullable Object fetchSettings(@NonNull Continuation<? super LoginSession2> continuation);

    /**
     * Unlike its neighbours, this resumes with a StepResult rather than a LoginSession2.
     */
    @Nullable Object fetchLoginInfo(@NonNull Continuation<? super StepResult> continuation);

    @NonNull LoginSession2 getDefaultUser();

    /**
     * Plain synchronous check on a string that returns a boolean, with no continuation.
     */
    boolean isValid(@NonNull String param);

    @NonNull LoginStartup getSessionInfo();

    void openLoginPage(long param, @NonNull LoginPageSource src);

    /**
     * Resumes with a LoginResult wrapping a string, not a user.
     */
    @Nullable Object fetchTokenResult(@NonNull Continuation<? super LoginResult<String>> continuation);

    @NonNull LoginSession2 findUser(@NonNull String param);

    /**
     * Returns nothing and takes no continuation, so it completes before returning.
     */
    void clearSession();

    @Nullable Object logout(@NonNull Continuation<? super LoginSession2> continuation);

    @NonNull LoginSession2 getRequestUser();

    void setUserId(long param);

    @NonNull LoginSession2 getLocalUser();

    @Nullable Object verifyToken(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    /**
     * decodeParam and encodeParam are plain synchronous String-to-String calls.
     */
    @NonNull String decodeParam(@NonNull String param);

    @NonNull String encodeParam(@NonNull String param);

}
