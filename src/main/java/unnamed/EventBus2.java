package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The launch framework's event bus: the objects that listen for launch events (the friendly
 * strategies, LaunchDelayedTaskRunner) register here until they are done.
 */
public class EventBus2 {

    public static final EventBus2 INSTANCE = new EventBus2();

    public final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static EventBus2 getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        if (subscriber != null) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
