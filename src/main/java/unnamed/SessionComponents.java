package unnamed;

/**
 * Exposes the session manager and the key-value storage to a session.
 */
public interface SessionComponents {
    /**
     * 返回 Session Manager。
     */
    public SessionManager getSessionManager();

    /**
     * 返回存储。
     */
    public KeyValueStore4 getStorage();
}
