/*
 * Remote action that passes the held agent and the given package name to RemoteAgent's static
 * disconnect handler and always reports true.
 */
package unnamed;

import com.selrovel.protocol.multiprocess.agent.RemoteAgent;

public final class RemoteAgentCallback implements RemoteAgent.RemoteAction {
    public final RemoteAgent agent;

    public RemoteAgentCallback(RemoteAgent agent) {
        this.agent = agent;
    }

    @Override
    public final boolean execute(String pkg) {
        RemoteAgent.onServiceDisconnected(this.agent, pkg);
        return true;
    }
}
