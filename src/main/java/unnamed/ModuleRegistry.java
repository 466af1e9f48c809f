/*
 * Declares a Context-based initialize step, an isInitialized check and getters for three
 * collaborators.
 */
package unnamed;

import android.content.Context;

public interface ModuleRegistry {
    void initialize(Context context);

    boolean isInitialized();

    ReportSink getFileStorage();

    StringCallback3 getNetworkClient();

    LoggerApi getLogger();
}
