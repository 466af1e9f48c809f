/*
 * Singleton observer that writes structured log entries for three stages of a login submission:
 * start, completion with a status supplied by the caller, and failure. Every entry uses the login
 * category and the same action attribute. Only the failure entry is written at warn level, and it
 * adds fixed result, cause, impact and recovery attributes.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;

import kotlin.Pair;

public final class LoginSubmissionLogger implements LoginSubmissionObserver {
    @NonNull
    public static final LoginSubmissionLogger INSTANCE = new LoginSubmissionLogger(0);

    public LoginSubmissionLogger() {
    }

    @Override
    public void logCompleted(@NonNull String submissionStatus) {
        Log.instance.info("login submission completed", "login", LogAttributesKt.toLogAttributes(new Pair("action", "android_debug_login_submit"), new Pair("result", submissionStatus)));
    }

    @Override
    public void logFailure() {
        Log.instance.warn("login submission failed", "login", LogAttributesKt.toLogAttributes(new Pair("action", "android_debug_login_submit"), new Pair("result", "rejected"), new Pair("cause", "the submitted verification was not accepted"), new Pair("impact", "the login flow cannot continue"), new Pair("recovery", "review the displayed guidance and retry")));
    }

    @Override
    public void logStarted() {
        Log.instance.info("login submission started", "login", LogAttributesKt.toLogAttributes(new Pair("action", "android_debug_login_submit")));
    }

    public LoginSubmissionLogger(int i) {
    }
}
