/*
 * Two static, process-wide listener lists: one for pass-through pushes and one for pushed
 * messages. Adding ignores null and any listener already present. Removing drops the listener if
 * present and does nothing otherwise.
 */
package unnamed;

import com.alibaba.wukong.im.MessageListener;
import com.alibaba.wukong.push.WKPushListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners WKManager.registerListener keeps for custom pass-through pushes (WKPushListener) and pushed IM
 * messages (MessageListener); each is held once, in registration order.
 */
public final class PushRegistry {
    /**
     * Copy-on-write lists, so code that walks them sees a snapshot and never gets a
     * ConcurrentModificationException while listeners are added or removed.
     */
    public static final List<WKPushListener> pushListeners = new CopyOnWriteArrayList<>();
    public static final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private PushRegistry() {
    }

    public static void addPushListener(WKPushListener listener) {
        if (listener != null && !pushListeners.contains(listener)) {
            pushListeners.add(listener);
        }
    }

    public static void removePushListener(WKPushListener listener) {
        pushListeners.remove(listener);
    }

    public static void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public static void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }
}
