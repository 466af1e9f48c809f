package unnamed;

import android.annotation.NonNull;

/**
 * Where the formal-login observations write: one start, then one failure or completion per
 * operation, each under the operation's correlation id.
 */
public interface SwiftAndKotlinCoordinationLoggerLogEvent0 {
    void logLoginStarted(@NonNull String operation, @NonNull String correlationId);

    void logLoginFailed(@NonNull String operation, @NonNull String cause, @NonNull String recovery,
            @NonNull String outcome, long durationMs, @NonNull String correlationId);

    void logLoginCompleted(@NonNull String operation, @NonNull String outcome, long durationMs,
            @NonNull String correlationId);
}
