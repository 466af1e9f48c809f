package unnamed;

/**
 * A renderer of a session's content, as Sessions.createSessionRenderer hands it out; nothing in
 * the program calls a member of it yet.
 */
public interface SessionRenderer {
}
