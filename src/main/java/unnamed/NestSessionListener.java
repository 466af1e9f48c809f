/*
 * Callbacks that bind a NestManager to a session id and detach managers again.
 */
package unnamed;

import com.dingtalk.nest.core.NestManager;

public interface NestSessionListener {
    void attachManager(long sessionId, NestManager nestManager);

    void attachManagerForId(long sessionId, NestManager nestManager);

    void detachAll();

    void detachManager();
}
