/*
 * Lifecycle of start, attaching a Session, and stop.
 */
package unnamed;

import anet.channel.Session;

public interface SessionHandler {
    void start();

    void attach(Session session);

    void stop();
}
