package unnamed;

/**
 * The recorder's tracking part, as SessionClientProvider.createRecorderPart hands it to the
 * recorder session (beside the importer's CrashReporter and the exporter's ExportCallbacks). No
 * member of it is called yet.
 */
public interface MediaTracker {
}
