package unnamed;

/**
 * Hears the conversation list's sync and unread changes (ConversationApi.setSyncListener /
 * setUnreadListener). The callers name no callback.
 */
public interface ConversationSyncListener {
}
