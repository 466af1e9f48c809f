package unnamed;

/**
 * Hears the IM link's connection changes (ConversationApi.setConnectionListener). The callers name no
 * callback.
 */
public interface ConnectionListener {
}
