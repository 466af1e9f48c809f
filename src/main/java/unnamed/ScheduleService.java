/*
 * Service contract of six operations: count notification, event handling, item removal, priority
 * setting, and starting and stopping sync; each may throw IOException.
 */
package unnamed;

import java.io.IOException;

@ApiContract
@ApiSurface
public interface ScheduleService extends ApiService {
    void notifyCount(String id, int count) throws IOException;

    void handleEvent(ScheduleEvent event) throws IOException;

    void removeItem(String id) throws IOException;

    void setPriority(int priority) throws IOException;

    void startSync() throws IOException;

    void stopSync() throws IOException;
}
