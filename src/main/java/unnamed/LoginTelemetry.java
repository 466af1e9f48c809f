/*
 * Writes structured log entries for the login flow through the shared Log instance, each passing
 * "login" alongside its message: an info entry when an operation starts, a warning when it fails,
 * and an info entry when it completes. Every entry carries the operation name and the correlation
 * id, so the start, failure and completion lines of one attempt can be matched. Failure and
 * completion entries add the outcome and duration, and failure entries also add the cause, the
 * recovery and a fixed impact text.
 */
package unnamed;

import android.annotation.NonNull;
import cn.dalrinia.mobile.android.base.logging.Log;
import com.alibaba.dalrinia.core.UnsignedValues;

import kotlin.Pair;

public final class LoginTelemetry implements SwiftAndKotlinCoordinationLoggerLogEvent0 {
    @NonNull
    public static final LoginTelemetry INSTANCE = new LoginTelemetry();

    public LoginTelemetry() { }

    @Override
    public void logLoginStarted(@NonNull final String operation, @NonNull final String correlationId) {
        Log.INSTANCE.info("login operation started", "login", LogAttributesKt.toLogAttributes(
                new Pair<>("operation", operation),
                new Pair<>("correlation_id_value", correlationId)));
    }

    @Override
    public void logLoginFailed(@NonNull final String operation, @NonNull final String cause, @NonNull final String recovery, @NonNull final String outcome, final long durationMs, @NonNull final String correlationId) {
        Log.INSTANCE.warn("login operation failed", "login", LogAttributesKt.toLogAttributes(
                new Pair<>("operation", operation),
                new Pair<>("outcome", outcome),
                new Pair<>("duration_ms", UnsignedValues.boxULong(durationMs)),
                new Pair<>("cause", cause),
                new Pair<>("impact", "the requested Android login transition did not complete"),
                new Pair<>("recovery", recovery),
                new Pair<>("correlation_id_value", correlationId)));
    }

    @Override
    public void logLoginCompleted(@NonNull final String operation, @NonNull final String outcome, final long durationMs, @NonNull final String correlationId) {
        Log.INSTANCE.info("login operation completed", "login", LogAttributesKt.toLogAttributes(
                new Pair<>("operation", operation),
                new Pair<>("outcome", outcome),
                new Pair<>("duration_ms", UnsignedValues.boxULong(durationMs)),
                new Pair<>("correlation_id_value", correlationId)));
    }
}
