package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The long link's topic message handlers by topic. SyncUtils.getHandlerMap reads the map itself
 * (the field "a", by reflection) to remove a topic's handler.
 */
public final class MessageHandlerRegistry {
    public static final MessageHandlerRegistry INSTANCE = new MessageHandlerRegistry();

    private final Map<String, TopicMessageHandler<Object>> a = new ConcurrentHashMap<>();

    private MessageHandlerRegistry() {
    }
}
