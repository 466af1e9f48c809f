package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The topic message handlers by topic: every TopicMessageHandler registers itself here when it is
 * built; a later handler of the same topic replaces the earlier one.
 */
public final class MessageRouter {

    public static final MessageRouter instance = new MessageRouter();

    public final Map<String, TopicMessageHandler<Object>> handlers = new ConcurrentHashMap<>();

    public void register(TopicMessageHandler<Object> handler) {
        if (handler != null && handler.getTopic() != null) {
            handlers.put(handler.getTopic(), handler);
        }
    }
}
