/*
 * Supplies a session id string on demand; each implementation decides where it comes from.
 */
package unnamed;

public interface SessionProvider2 {
    String getSessionId();
}
