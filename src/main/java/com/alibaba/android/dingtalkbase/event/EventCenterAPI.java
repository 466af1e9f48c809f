package com.alibaba.android.dingtalkbase.event;

/**
 * The app's event center: events are posted to every registered listener (EventCenterImpl
 * delivers them on the main thread).
 */
public interface EventCenterAPI {

    void postEvent(MessageEvent sysEvent);

    int getListenerCount();

    void registerListener(EventListener eventListener);

    void unregisterListener(EventListener eventListener);

    /** Receives each posted event. */
    interface EventListener {
        void onEvent(MessageEvent event);
    }

    /** One posted event and its payload (a user profile, ...). */
    class MessageEvent {
        public Object data;
    }
}
