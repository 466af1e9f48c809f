/*
 * Callback that receives a Session together with an int fromType and a SessionResult.
 */
package unnamed;

import anet.channel.Session;

public interface SessionResultListener {
    public void onSessionResult(Session session, int fromType, SessionResult result);
}
