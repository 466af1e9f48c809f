package unnamed;

import com.alibaba.dalrinia.core.AppleAuthorizationResult;
import com.alibaba.dalrinia.core.AutomaticDiagnosticsBridge;
import com.alibaba.dalrinia.core.LoginPageSource;
import com.alibaba.dalrinia.core.LoginResultStatus;
import com.alibaba.dalrinia.core.LoginStartupSubscription;

import kotlin.ULong;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation are Kotlin suspend functions in compiled form. Their Object return
 * is either the result or the coroutine-suspended marker, and the result is also delivered through
 * the continuation.
 */
public interface LoginService {

    /**
     * A single shared Companion instance. It carries no state.
     */
    @NonNull2
    public static final Companion companion = Companion.INSTANCE;

    void clearSession();

    @NonNull2
    LoginFlowSnapshot createLoginResult();

    @NonNull2
    LoginFlowSnapshot currentResult();

    /**
     * Resumes with a LoginStartupSnapshot, while most other suspend methods here resume with a
     * LoginFlowSnapshot.
     */
    @Nullable2
    Object fetchLoginState(@NonNull2 Continuation<? super LoginStartupSnapshot> continuation);

    @Nullable2
    Object fetchProfile(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @NonNull2
    LoginStartupSnapshot getLoginState();

    /**
     * Boxed unsigned 64-bit value; null is a permitted return.
     */
    @Nullable2
    ULong getSessionId();

    /**
     * Returns a boolean to the caller about the event it was given.
     */
    boolean handleEvent(@NonNull2 LoginEvent loginEvent);

    boolean isAllowed(@NonNull2 AutomaticDiagnosticsBridge automaticDiagnosticsBridge);

    @Nullable2
    Object loadUser(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void onAppleAuthorized(long id, @NonNull2 AppleAuthorizationResult appleAuthorizationResult);

    void onLoginResult(long id, @NonNull2 LoginResultStatus loginResultStatus, boolean flag);

    void onPageShown(long id, @NonNull2 LoginPageSource loginPageSource);

    @Nullable2
    Object signOut(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * The only suspend method here that resumes with a LoginStartupSubscription, and it takes a
     * listener as well.
     */
    @Nullable2
    Object submitParams(@NonNull2 EventListener9 listener, @NonNull2 Continuation<? super LoginStartupSubscription> continuation);

    @NonNull2
    LoginFlowSnapshot guestResult();

    @Nullable2
    Object checkLogin(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void setLastLoginTime(long loginTime);

    @Nullable2
    Object loadSession(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object loginWithOAuth(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object refreshToken(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object cancelLogin(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object fetchConfig(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * The second string may be null; the first may not.
     */
    @Nullable2
    Object loginWithCode(@NonNull2 String first, @Nullable2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object loginWithEmail(@NonNull2 String first, @Nullable2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object requestCode(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object loginWithPhone(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Unlike the code and email variants, both strings are required here.
     */
    @Nullable2
    Object loginWithPassword(@NonNull2 String first, @NonNull2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object refreshLogin(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object resendCode(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Resumes with a String rather than a snapshot.
     */
    @Nullable2
    Object getToken(@NonNull2 Continuation<? super String> continuation);

    @NonNull2
    LoginFlowSnapshot loginDefault();

    @Nullable2
    Object loginSilently(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object verifyCode(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * withAccount, withRegion and withScene return a snapshot synchronously rather than
     * suspending.
     */
    @NonNull2
    LoginFlowSnapshot withAccount(@NonNull2 String value);

    @NonNull2
    LoginFlowSnapshot withRegion(@NonNull2 String value);

    @NonNull2
    LoginFlowSnapshot withScene(@NonNull2 String value);

    /**
     * Created only through the int constructor, whose argument is ignored.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull2
    LoginFlowSnapshot newSession();

    @Nullable2
    Object loginWithToken(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object getUserInfo(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object requestFlowSnapshot(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object loadFlowSnapshot(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object fetchFlowSnapshot(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object awaitFlowSnapshot(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void reset();

    @Nullable2
    Object bindAccount(@NonNull2 String first, @NonNull2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);
}
