/*
 * Reports whether the app's private shared-preferences file holds a bearer token, with
 * SessionSchema judging all stored entries. Any exception while opening or reading the preferences
 * is logged under the privacy_consent tag with its class and message, and becomes a false result
 * instead of propagating.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.content.SharedPreferences;

import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Map;

import kotlin.Pair;

public final class PersistedSessionReader {
    @NonNull
    public static final String PREFS_NAME = "qwen_formal_session";

    public static boolean hasPersistedSession(@NonNull Context context) {
        try {
            SharedPreferences prefs =
                    context.getApplicationContext()
                            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            Map<String, ?> entries = prefs.getAll();
            return SessionSchema.Companion.containsBearerToken(entries);
        } catch (Exception e) {
            // getMessage() may be null, so the detail attribute falls back to a fixed text.
            String message = e.getMessage();
            Log.INSTANCE.warn(
                    "persisted session evidence read failed",
                    "privacy_consent",
                    LogAttributesKt.toLogAttributes(
                            new Pair<String, Object>("cause", e.getClass().getName()),
                            new Pair<String, Object>("detail", message == null ? "no message" : message),
                            new Pair<String, Object>(
                                    "impact",
                                    "treated as no persisted session; gated capabilities stay uninitialized this launch"),
                            new Pair<String, Object>(
                                    "recovery",
                                    "next cold start re-probes the session file")));
            // A failed read counts as no session, so callers get the same false as when no token
            // is stored.
            return false;
        }
    }
}
