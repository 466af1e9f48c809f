/*
 * Declares the login flow operations: starting and restoring login, phone and binding code
 * exchange, pending identity and workspace seat handling, and session queries. Methods that take a
 * Continuation and return Object follow the Kotlin suspend calling convention. They return either
 * their result or a suspension marker, and the value they resolve to is the type named in the
 * Continuation. Most resolve to a LoginFlowSnapshot, so each step hands back the flow's new state.
 * Plain methods answer synchronously, such as the snapshot getters and the event and callback
 * hooks taking a long id.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.AppleAuthorizationResult;
import com.alibaba.dalrinia.core.AutomaticDiagnosticsBridge;
import com.alibaba.dalrinia.core.LoginPageSource;
import com.alibaba.dalrinia.core.LoginResultStatus;
import com.alibaba.dalrinia.core.LoginStartupSubscription;

import kotlin.ULong;
import kotlin.coroutines.Continuation;

public interface LoginService {

    /**
     * Stateless companion; INSTANCE is built once through the int constructor.
     */
    @NonNull
    public static final Companion companion = Companion.INSTANCE;

    void clearSession();

    @NonNull
    LoginFlowSnapshot cachedUser();

    @NonNull
    LoginFlowSnapshot localUser();

    /**
     * Suspending counterpart of getLoginState; it resolves to a LoginStartupSnapshot rather than a
     * LoginFlowSnapshot.
     */
    @Nullable
    Object awaitLoginState(@NonNull Continuation<? super LoginStartupSnapshot> continuation);

    @Nullable
    Object closePhoneVerification(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @NonNull
    LoginStartupSnapshot getLoginState();

    /**
     * Boxed Kotlin unsigned value that may be null, so callers must null-check it and treat the
     * bits as unsigned; values above Long.MAX_VALUE read as negative if taken as a signed long.
     */
    @Nullable
    ULong getSessionId();

    boolean handleEvent(@NonNull LoginEvent loginEvent);

    boolean attachDiagnostics(@NonNull AutomaticDiagnosticsBridge automaticDiagnosticsBridge);

    @Nullable
    Object dismissWorkspaceSeat(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    void onAppleAuthorized(long id, @NonNull AppleAuthorizationResult appleAuthorizationResult);

    void onLoginResult(long id, @NonNull LoginResultStatus loginResultStatus, boolean flag);

    void openLoginPage(long id, @NonNull LoginPageSource loginPageSource);

    @Nullable
    Object confirmPersonalAccountCreation(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * The only suspending method that takes a listener, and it resolves to a
     * LoginStartupSubscription instead of a snapshot.
     */
    @Nullable
    Object submitParams(@NonNull EventListener9 listener, @NonNull Continuation<? super LoginStartupSubscription> continuation);

    @NonNull
    LoginFlowSnapshot currentUser();

    @Nullable
    Object cancelPendingIdentity(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    void setUserId(long loginTime);

    @Nullable
    Object submitPendingIdentity(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Single-string variant of verifyBindingCode, matching how verifyCurrentPhoneCode relates to
     * verifyPhoneCode.
     */
    @Nullable
    Object verifyCurrentBindingCode(@NonNull String value, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object retryPendingIdentity(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object submitWorkspaceSelection(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object refreshBindingCooldown(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object startDingTalkPhoneBinding(@NonNull String first, @Nullable String second, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object completeDingTalkLogin(@NonNull String first, @Nullable String second, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object recheckWorkspaceSeat(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object sendPhoneCode(@NonNull String value, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Unlike the DingTalk binding and login, both strings are required here.
     */
    @Nullable
    Object verifyBindingCode(@NonNull String first, @NonNull String second, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object resendPhoneCode(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object resendBindingCode(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Resolves to a String rather than a snapshot, unlike the other workspace operations.
     */
    @Nullable
    Object workspaceAdministrationLink(@NonNull Continuation<? super String> continuation);

    @NonNull
    LoginFlowSnapshot requestUser();

    @Nullable
    Object restore(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * Takes one required string, paired with resendBindingCode and refreshBindingCooldown for the
     * same binding step.
     */
    @Nullable
    Object sendBindingCode(@NonNull String value, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    /**
     * selectPendingMember, findUser and findUserByName return a snapshot synchronously rather than
     * suspending.
     */
    @NonNull
    LoginFlowSnapshot selectPendingMember(@NonNull String value);

    @NonNull
    LoginFlowSnapshot findUser(@NonNull String value);

    @NonNull
    LoginFlowSnapshot findUserByName(@NonNull String value);

    /**
     * Holds no state; both constructors do nothing, and INSTANCE uses the int overload with its
     * argument ignored.
     */
    public static final class Companion {
        public static final Companion INSTANCE = new Companion(0);

        public Companion() {
        }

        public Companion(int i) {
        }
    }

    @NonNull
    LoginFlowSnapshot defaultUser();

    @Nullable
    Object verifyCurrentPhoneCode(@NonNull String value, @NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object closePendingIdentity(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object restartLogin(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object requestWorkspaceSeat(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object refreshPhoneCooldown(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    @Nullable
    Object retryWorkspaceSelection(@NonNull Continuation<? super LoginFlowSnapshot> continuation);

    void reset();

    /**
     * Both strings are required here, as with verifyBindingCode; verifyCurrentPhoneCode takes a
     * single string instead.
     */
    @Nullable
    Object verifyPhoneCode(@NonNull String first, @NonNull String second, @NonNull Continuation<? super LoginFlowSnapshot> continuation);
}
