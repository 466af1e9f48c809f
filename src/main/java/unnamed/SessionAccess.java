package unnamed;

/** The chat session a conversation state holder is given access to; the holder calls nothing on it yet. */
public interface SessionAccess {
}
