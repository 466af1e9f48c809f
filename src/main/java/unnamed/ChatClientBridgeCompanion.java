package unnamed;

import android.annotation.NonNull;

/**
 * Commits success and failure alarms of a monitor point (module and point name; failures with their error code and message).
 */
public interface ChatClientBridgeCompanion {

    void commitSuccess(@NonNull String module, @NonNull String monitorPoint);

    void commitFailure(@NonNull String module, @NonNull String monitorPoint, @NonNull String errorCode, @NonNull String errorMessage);
}
