package unnamed;

/**
 * A signed-in session handed out by the session scope: the scope's teardown generation when it
 * was taken, the session host and the host's login session. Two leases are equal when their
 * generation matches and they hold the very same host; a lease from before a teardown never
 * equals one taken after it.
 */
public final class SessionLease {
    public final long generation;
    public final SessionClient2 host;
    public final LoginSession loginSession;

    public SessionLease(long generation, SessionClient2 host, LoginSession loginSession) {
        this.generation = generation;
        this.host = host;
        this.loginSession = loginSession;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionLease)) {
            return false;
        }
        SessionLease that = (SessionLease) other;
        return generation == that.generation && host == that.host;
    }

    @Override
    public int hashCode() {
        return 31 * Long.hashCode(generation) + System.identityHashCode(host);
    }

    @Override
    public String toString() {
        return "SessionLease(generation=" + generation + ", host=" + host + ')';
    }
}
