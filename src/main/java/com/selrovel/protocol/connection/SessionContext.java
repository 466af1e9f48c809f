package com.selrovel.protocol.connection;

import com.selrovel.lws.protocol.LwsSession;

/**
 * clear drops both session and id together.
 */
public class SessionContext {

    public LwsSession session;
    public String sessionId;

    public LwsSession getSession() {
        return session;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void clear() {
        session = null;
        sessionId = null;
    }

    public void setSession(LwsSession session) {
        this.session = session;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
