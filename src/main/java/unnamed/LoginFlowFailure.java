/*
 * Holds a login failure as a mutable value: a non-null kind and localization key, plus an optional
 * server message and an optional retry delay stored as an unsigned integer. The constructor, copy
 * and the non-null setters check their arguments through Kotlin intrinsics and throw on null.
 * copyWithDefaults takes from an existing instance each field whose bit is set in a mask, then
 * delegates to copy. equals and hashCode both cover all four fields.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.LoginFlowFailureKind;

import kotlin.UInt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginFlowFailure {

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
        }

        public Companion(int marker) {
        }
    }

    @NonNull
    public LoginFlowFailureKind kind;
    @Nullable
    public UInt retryAfterSeconds;
    @Nullable
    public String serverMessage;
    @NonNull
    public String localizationKey;
    /**
     * Built through the int-marker overload, which ignores its argument; the companion holds no
     * state.
     */
    @NonNull
    public static final Companion companion = new Companion(0);

    /**
     * Rejects a null failureKind or localizationKey before any field is set; the message and retry
     * delay may be null.
     */
    public LoginFlowFailure(LoginFlowFailureKind failureKind, String localizationKey, String serverMessage, UInt retryAfterSeconds) {
        Intrinsics.checkNotNullParameter((Object) failureKind, "failureKind");
        Intrinsics.checkNotNullParameter(localizationKey, "localizedKey");
        this.kind = failureKind;
        this.localizationKey = localizationKey;
        this.serverMessage = serverMessage;
        this.retryAfterSeconds = retryAfterSeconds;
    }

    /**
     * The marker argument is ignored; this overload only forwards to the four-argument
     * constructor.
     */
    public LoginFlowFailure(LoginFlowFailureKind loginFlowFailureKind, String localizationKey, String serverMessage, UInt retryAfterSeconds, DefaultConstructorMarker constructorMarker) {
        this(loginFlowFailureKind, localizationKey, serverMessage, retryAfterSeconds);
    }

    /**
     * getFailureKind, getLocalizedKey, getRetryDelay and getMessageText return the same fields as
     * getKind, getLocalizationKey, getRetryAfterSeconds and getServerMessage further down.
     */
    @NonNull
    public final LoginFlowFailureKind getFailureKind() {
        return this.kind;
    }

    @NonNull
    public final String getLocalizedKey() {
        return this.localizationKey;
    }

    @Nullable
    public final UInt getRetryDelay() {
        return this.retryAfterSeconds;
    }

    @Nullable
    public final String getMessageText() {
        return this.serverMessage;
    }

    @NonNull
    public final LoginFlowFailure copy(@NonNull LoginFlowFailureKind loginFlowFailureKind, @NonNull String localizationKey, @Nullable String serverMessage, @Nullable UInt u) {
        Intrinsics.checkNotNullParameter((Object) loginFlowFailureKind, "failureKind");
        Intrinsics.checkNotNullParameter(localizationKey, "localizedKey");
        return new LoginFlowFailure(loginFlowFailureKind, localizationKey, serverMessage, u);
    }

    /**
     * Set mask bits replace arguments with the source's values: 1 kind, 2 localizationKey, 4
     * serverMessage, 8 retryAfterSeconds. Mask 5 keeps the source's kind and serverMessage and
     * uses the passed key and retry delay. The last parameter is never read.
     */
    public static LoginFlowFailure copyWithDefaults(LoginFlowFailure loginFlowFailure, LoginFlowFailureKind loginFlowFailureKind, String localizationKey, String serverMessage, UInt retryAfterSeconds, int mask, Object unused) {
        if ((mask & 1) != 0) {
            loginFlowFailureKind = loginFlowFailure.kind;
        }
        if ((mask & 2) != 0) {
            localizationKey = loginFlowFailure.localizationKey;
        }
        if ((mask & 4) != 0) {
            serverMessage = loginFlowFailure.serverMessage;
        }
        if ((mask & 8) != 0) {
            retryAfterSeconds = loginFlowFailure.retryAfterSeconds;
        }
        // copy repeats the null checks, so a cleared bit paired with a null kind or key still
        // throws.
        return loginFlowFailure.copy(loginFlowFailureKind, localizationKey, serverMessage, retryAfterSeconds);
    }

    @Override
    @NonNull
    public String toString() {
        // Fields appear in declaration order, and null optional fields print as "null".
        return "LoginFlowFailure(kind=" + this.kind + ", localizationKey=" + this.localizationKey + ", serverMessage=" + this.serverMessage + ", retryAfterSeconds=" + this.retryAfterSeconds + ')';
    }

    @Override
    public int hashCode() {
        // The hash is folded in the order kind, localizationKey, serverMessage, retryAfterSeconds,
        // with each step multiplied by 31. A null optional field adds 0, so equal objects hash
        // alike.
        int hashCode = this.kind.hashCode() * 31;
        int hashCode1 = HashCodes.mix(this.localizationKey, hashCode, 31);
        String s = this.serverMessage;
        int hashCode2 = (hashCode1 + (s != null ? s.hashCode() : 0)) * 31;
        UInt u = this.retryAfterSeconds;
        // UInt hashes as the int stored inside it.
        return hashCode2 + (u != null ? u.hashCode() : 0);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginFlowFailure)) {
            return false;
        }
        LoginFlowFailure loginFlowFailure = (LoginFlowFailure) obj;
        // kind is compared by reference; the other three fields go through ObjectChecks.areEqual,
        // which also receives null values.
        if (this.kind != loginFlowFailure.kind) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.localizationKey, loginFlowFailure.localizationKey)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.serverMessage, loginFlowFailure.serverMessage)) {
            return false;
        }
        if (!ObjectChecks.areEqual(this.retryAfterSeconds, loginFlowFailure.retryAfterSeconds)) {
            return false;
        }
        return true;
    }

    @NonNull
    public final LoginFlowFailureKind getKind() {
        return this.kind;
    }

    /**
     * Setters change fields that equals and hashCode read. An instance changed while it is held in
     * a hash-based collection stays filed under its old hash.
     */
    public final void setKind(@NonNull LoginFlowFailureKind loginFlowFailureKind) {
        Intrinsics.checkNotNullParameter((Object) loginFlowFailureKind, "<set-?>");
        this.kind = loginFlowFailureKind;
    }

    @NonNull
    public final String getLocalizationKey() {
        return this.localizationKey;
    }

    public final void setLocalizationKey(@NonNull String localizationKey) {
        Intrinsics.checkNotNullParameter(localizationKey, "<set-?>");
        this.localizationKey = localizationKey;
    }

    @Nullable
    public final String getServerMessage() {
        return this.serverMessage;
    }

    /**
     * No null check here: serverMessage and, below, retryAfterSeconds may be cleared to null.
     */
    public final void setServerMessage(@Nullable String serverMessage) {
        this.serverMessage = serverMessage;
    }

    @Nullable
    public final UInt getRetryAfterSeconds() {
        return this.retryAfterSeconds;
    }

    public final void setRetryAfterSeconds(@Nullable UInt retryAfterSeconds) {
        this.retryAfterSeconds = retryAfterSeconds;
    }
}
