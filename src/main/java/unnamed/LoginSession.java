package unnamed;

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
    @NonNull3 LoginSession2 getCachedUser();

    @Nullable2 Object fetchLogs(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchProfile(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object updateNickname(@NonNull3 String param, @NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object updatePassword(@NonNull3 String param, @NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object bindAccount(@NonNull3 String param, @NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchAvatar(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object refreshSession(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchBadge(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchNotices(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchFavorites(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchContacts(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchFriends(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchGroups(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchRoles(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchHistory(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchStatus(@NonNull3 Continuation<? super LoginSession2> continuation);

    /**
     * Looks up a user by name synchronously. The return is declared non-null.
     */
    @NonNull3 LoginSession2 findUserByName(@NonNull3 String param);

    @Nullable2 Object fetchDevices(@NonNull3 Continuation<? super LoginSession2> continuation);

    @Nullable2 Object fetchPrivacy(@NonNull3 Continuation<? super LoginSession2> continuation);

    @NonNull3 LoginSession2 getCurrentUser();

    @Nullable2 Object fetchSettings(@NonNull3 Continuation<? super LoginSession2> continuation);

    /**
     * Unlike the user-returning calls, this resumes with a StepResult.
     */
    @Nullable2 Object fetchLoginInfo(@NonNull3 Continuation<? super StepResult> continuation);

    @NonNull3 LoginSession2 getDefaultUser();

    /**
     * Synchronous check on the given string, with no continuation.
     */
    boolean isValid(@NonNull3 String param);

    @NonNull3 LoginStartup getSessionInfo();

    /**
     * Takes a numeric argument and the page source that requested the login page.
     */
    void openLoginPage(long param, @NonNull3 LoginPageSource src);

    /**
     * Resumes with a LoginResult wrapping a string, not a user.
     */
    @Nullable2 Object fetchTokenResult(@NonNull3 Continuation<? super LoginResult<String>> continuation);

    @NonNull3 LoginSession2 findUser(@NonNull3 String param);

    /**
     * Synchronous, so it completes without going through a continuation.
     */
    void clearSession();

    @Nullable2 Object logout(@NonNull3 Continuation<? super LoginSession2> continuation);

    @NonNull3 LoginSession2 getRequestUser();

    void setUserId(long param);

    @NonNull3 LoginSession2 getLocalUser();

    @Nullable2 Object verifyToken(@NonNull3 String param, @NonNull3 Continuation<? super LoginSession2> continuation);

    /**
     * Paired with encodeParam. Both map a non-null string to a non-null string.
     */
    @NonNull3 String decodeParam(@NonNull3 String param);

    @NonNull3 String encodeParam(@NonNull3 String param);

}
