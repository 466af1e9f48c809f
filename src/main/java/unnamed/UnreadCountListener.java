package unnamed;

/**
 * A listener for the IM conversations' unread counts; ConversationListener2 takes it on for its
 * subclasses. Nothing in the app calls or implements its callbacks, so it declares none.
 */
public interface UnreadCountListener {
}
