/*
 * Wraps one session handle and reports whether it is open. isActive and release both lock this
 * instance, so a check cannot overlap a close.
 */
package unnamed;

/**
 * 持有一个session对象
 */
public class SessionHolder {
    /**
     * session对象
     */
    public SessionHandle session;

    /**
     * constructor
     *
     * @param sessionHandle session对象
     */
    public SessionHolder(SessionHandle sessionHandle) {
        this.session = sessionHandle;
        isActive();
    }

    /**
     * session是否有效
     */
    public boolean isActive() {
        synchronized (SessionHolder.this) {
            return (session != null) && session.isOpen();
        }
    }

    /**
     * 关闭该session对象
     */
    public synchronized void release() {
        if (session == null) {
            return;
        }
        // The handle is closed but not cleared, so later isActive calls report whatever its isOpen
        // returns.
        session.close();
    }
}
