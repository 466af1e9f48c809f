package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfPushModel;
import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The conference push bus of the process. Push handlers post typed {@link ConfPushEvent}s and the
 * push dispatcher hands on every raw push model it accepts; both go, on the posting thread, to
 * every registered listener. One bus serves all the names callers reach it by (Holder,
 * InstanceHolder, Companion, instance, INSTANCE.getBus()).
 */
public final class ConfEventBus {

    public static final ConfEventBus INSTANCE = new ConfEventBus();
    public static final Companion Companion = new Companion();
    public static final Companion instance = Companion;

    private final CopyOnWriteArrayList<ConfPushListener> listeners = new CopyOnWriteArrayList<>();

    private ConfEventBus() {
    }

    public static ConfEventBus getInstance() {
        return INSTANCE;
    }

    public static ConfEventBus get() {
        return INSTANCE;
    }

    public static ConfEventBus getEventBus() {
        return INSTANCE;
    }

    public ConfEventBus getBus() {
        return this;
    }

    /** Accessors of the one bus. */
    public static final class Companion {
        Companion() {
        }

        public ConfEventBus getInstance() {
            return INSTANCE;
        }

        public ConfEventBus get() {
            return INSTANCE;
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static ConfEventBus getInstance() {
            return INSTANCE;
        }
    }

    public static final class InstanceHolder {
        private InstanceHolder() {
        }

        public static ConfEventBus getInstance() {
            return INSTANCE;
        }
    }

    /**
     * A listener of the bus. The callers name the callback in several ways; each name hands on to
     * the next by default, so a listener overrides whichever one it uses and receives the push.
     */
    public interface ConfPushListener {
        default void onPushEvent(ConfPushEvent event) {
            onConfPushEvent(event);
        }

        default void onConfPushEvent(ConfPushEvent event) {
            onPush(event);
        }

        default void onPush(ConfPushEvent event) {
            onConfPush(event);
        }

        default void onConfPush(ConfPushEvent event) {
            onSystemMessage(event);
        }

        default void onSystemMessage(ConfPushEvent event) {
        }

        /** A raw push model the dispatcher accepted. */
        default void onConfPushReceived(MoziConfPushModel model) {
            onConfPush(model);
        }

        default void onConfPush(MoziConfPushModel model) {
        }
    }

    public interface PushListener extends ConfPushListener {
    }

    public interface ConfPushEventListener extends ConfPushListener {
    }

    public void register(ConfPushListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregister(ConfPushListener listener) {
        listeners.remove(listener);
    }

    public void addListener(ConfPushListener listener) {
        register(listener);
    }

    public void removeListener(ConfPushListener listener) {
        unregister(listener);
    }

    public void addPushListener(ConfPushListener listener) {
        register(listener);
    }

    public void removePushListener(ConfPushListener listener) {
        unregister(listener);
    }

    public void addEventListener(ConfPushListener listener) {
        register(listener);
    }

    public void removeEventListener(ConfPushListener listener) {
        unregister(listener);
    }

    public void subscribe(ConfPushListener listener) {
        register(listener);
    }

    public void unsubscribe(ConfPushListener listener) {
        unregister(listener);
    }

    /** Delivers the event to every listener registered now; anything but a push event is dropped. */
    public void post(Object event) {
        if (!(event instanceof ConfPushEvent)) {
            return;
        }
        for (ConfPushListener listener : listeners) {
            listener.onPushEvent((ConfPushEvent) event);
        }
    }

    /** Posts events that were held back, in their order. */
    public void dispatchPending(List<? extends ConfPushEvent> events) {
        for (ConfPushEvent event : events) {
            post(event);
        }
    }

    /** Hands an accepted push model, which carries a status sequence, to every listener. */
    public void recordStatusSeq(MoziConfPushModel model) {
        if (model == null) {
            return;
        }
        for (ConfPushListener listener : listeners) {
            listener.onConfPushReceived(model);
        }
    }
}
