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
    LoginFlowSnapshot cachedUser();

    @NonNull2
    LoginFlowSnapshot localUser();

    /**
     * Resumes with a LoginStartupSnapshot, while most other suspend methods here resume with a
     * LoginFlowSnapshot.
     */
    @Nullable2
    Object awaitLoginState(@NonNull2 Continuation<? super LoginStartupSnapshot> continuation);

    @Nullable2
    Object closePhoneVerification(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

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

    boolean attachDiagnostics(@NonNull2 AutomaticDiagnosticsBridge automaticDiagnosticsBridge);

    @Nullable2
    Object dismissWorkspaceSeat(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void onAppleAuthorized(long id, @NonNull2 AppleAuthorizationResult appleAuthorizationResult);

    void onLoginResult(long id, @NonNull2 LoginResultStatus loginResultStatus, boolean flag);

    void openLoginPage(long id, @NonNull2 LoginPageSource loginPageSource);

    @Nullable2
    Object confirmPersonalAccountCreation(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * The only suspend method here that resumes with a LoginStartupSubscription, and it takes a
     * listener as well.
     */
    @Nullable2
    Object submitParams(@NonNull2 EventListener9 listener, @NonNull2 Continuation<? super LoginStartupSubscription> continuation);

    @NonNull2
    LoginFlowSnapshot currentUser();

    @Nullable2
    Object cancelPendingIdentity(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void setUserId(long loginTime);

    @Nullable2
    Object submitPendingIdentity(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object verifyCurrentBindingCode(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object retryPendingIdentity(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object submitWorkspaceSelection(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object refreshBindingCooldown(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * The second string may be null; the first may not.
     */
    @Nullable2
    Object startDingTalkPhoneBinding(@NonNull2 String first, @Nullable2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object completeDingTalkLogin(@NonNull2 String first, @Nullable2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object recheckWorkspaceSeat(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object sendPhoneCode(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Unlike the DingTalk binding and login, both strings are required here.
     */
    @Nullable2
    Object verifyBindingCode(@NonNull2 String first, @NonNull2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object resendPhoneCode(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object resendBindingCode(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Resumes with a String rather than a snapshot.
     */
    @Nullable2
    Object workspaceAdministrationLink(@NonNull2 Continuation<? super String> continuation);

    @NonNull2
    LoginFlowSnapshot requestUser();

    @Nullable2
    Object restore(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object sendBindingCode(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * selectPendingMember, findUser and findUserByName return a snapshot synchronously rather than
     * suspending.
     */
    @NonNull2
    LoginFlowSnapshot selectPendingMember(@NonNull2 String value);

    @NonNull2
    LoginFlowSnapshot findUser(@NonNull2 String value);

    @NonNull2
    LoginFlowSnapshot findUserByName(@NonNull2 String value);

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
    LoginFlowSnapshot defaultUser();

    @Nullable2
    Object verifyCurrentPhoneCode(@NonNull2 String value, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object closePendingIdentity(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object restartLogin(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object requestWorkspaceSeat(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object refreshPhoneCooldown(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable2
    Object retryWorkspaceSelection(@NonNull2 Continuation<? super LoginFlowSnapshot> continuation);

    void reset();

    @Nullable2
    Object verifyPhoneCode(@NonNull2 String first, @NonNull2 String second, @NonNull2 Continuation<? super LoginFlowSnapshot> continuation);
}
