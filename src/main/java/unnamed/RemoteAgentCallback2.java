/*
 * Captures a RemoteAgent, an ICoreService and a RemotePidListener. When its a callback receives a
 * string, it passes all four to the static RemoteAgent.j and returns true regardless.
 */
package unnamed;

import com.selrovel.protocol.multiprocess.ICoreService;
import com.selrovel.protocol.multiprocess.agent.RemoteAgent;

public final class RemoteAgentCallback2 implements RemoteAgent.e {
    public final RemoteAgent agent;
    public final ICoreService service;
    public final PushProcessManager.RemotePidListener listener;

    public RemoteAgentCallback2(RemoteAgent agent, ICoreService service,
                                PushProcessManager.RemotePidListener listener) {
        this.agent = agent;
        this.service = service;
        this.listener = listener;
    }

    @Override
    public boolean a(String value) {
        RemoteAgent.j(agent, service, listener, value);
        return true;
    }
}
