package unnamed;

import cn.dalrinia.mobile.android.base.session.LoginFailureKind;

import kotlin.UInt;

/**
 * A login failure as the login screens report it: its kind, the localization key of its message,
 * the server's own message when it sent one, and the seconds to wait before retrying, if any.
 * Written for the start path (the session scope, identity results and login snapshots hold it).
 */
public final class ResumeToken {
    public final LoginFailureKind kind;
    public final String localizationKey;
    public final String serverMessage;
    public final UInt retryAfterSeconds;

    public ResumeToken(LoginFailureKind kind, String localizationKey) {
        this(kind, localizationKey, null, null);
    }

    public ResumeToken(LoginFailureKind kind, String localizationKey, String serverMessage, UInt retryAfterSeconds) {
        this.kind = kind;
        this.localizationKey = localizationKey;
        this.serverMessage = serverMessage;
        this.retryAfterSeconds = retryAfterSeconds;
    }
}
