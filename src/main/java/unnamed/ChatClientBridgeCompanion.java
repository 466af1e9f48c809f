package unnamed;

/**
 * Commits success and failure alarms of a monitor point (module and point name; failures with their error code and message).
 */
public interface ChatClientBridgeCompanion {

    void commitSuccess(@NonNull3 String module, @NonNull3 String monitorPoint);

    void commitFailure(@NonNull3 String module, @NonNull3 String monitorPoint, @NonNull3 String errorCode, @NonNull3 String errorMessage);
}
