package unnamed;

/**
 * The session manager a nest session is given (SessionComponents); the Java code only passes it
 * on, so it declares no members.
 */
public abstract class SessionManager {
}
