package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.session.LoginPageSource;
import cn.dalrinia.mobile.android.base.session.StepResult;
import cn.dalrinia.mobile.android.base.session.LoginResult;

import kotlin.coroutines.Continuation;

/**
 * Session and user operations. Methods taking a Continuation follow Kotlin's suspend convention.
 * Their Object return is either the result or the suspension marker, so it must not be cast
 * directly.
 */
public interface LoginSession {
    /**
     * Synchronous accessor that returns without suspending, unlike the Continuation-taking
     * fetches.
     */
    @NonNull LoginSession2 getCachedUser();

    @Nullable2 Object fetchLogs(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchProfile(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object updateNickname(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object updatePassword(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object bindAccount(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchAvatar(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object refreshSession(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchBadge(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchNotices(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchFavorites(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchContacts(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchFriends(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchGroups(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchRoles(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchHistory(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchStatus(@NonNull Continuation<? super LoginSession2> continuation);

    /**
     * Looks up a user by name synchronously. The return is declared non-null.
     */
    @NonNull LoginSession2 findUserByName(@NonNull String param);

    @Nullable2 Object fetchDevices(@NonNull Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchPrivacy(@NonNull Continuation<? super LoginSession2> continuation);

    @NonNull LoginSession2 getCurrentUser();

    @Nullable2 Object fetchSettings(@NonNull Continuation<? super LoginSession2> continuation);

    /**
     * Unlike the user-returning calls, this resumes with a StepResult.
     */
    @Nullable2 Object fetchLoginInfo(@NonNull Continuation<? super StepResult> continuation);

    @NonNull LoginSession2 getDefaultUser();

    /**
     * Synchronous check on the given string, with no continuation.
     */
    boolean isValid(@NonNull String param);

    @NonNull LoginStartup getSessionInfo();

    /**
     * Takes a numeric argument and the page source that requested the login page.
     */
    void openLoginPage(long param, @NonNull LoginPageSource src);

    /**
     * Resumes with a LoginResult wrapping a string, not a user.
     */
    @Nullable2 Object fetchTokenResult(@NonNull Continuation<? super LoginResult<String>> continuation);

    @NonNull LoginSession2 findUser(@NonNull String param);

    /**
     * Synchronous, so it completes without going through a continuation.
     */
    void clearSession();

    @Nullable2 Object logout(@NonNull Continuation<? super LoginSession2> continuation);

    @NonNull LoginSession2 getRequestUser();

    void setUserId(long param);

    @NonNull LoginSession2 getLocalUser();

    @Nullable2 Object verifyToken(@NonNull String param, @NonNull Continuation<? super LoginSession2> continuation);

    /**
     * Paired with encodeParam. Both map a non-null string to a non-null string.
     */
    @NonNull String decodeParam(@NonNull String param);

    @NonNull String encodeParam(@NonNull String param);

}
