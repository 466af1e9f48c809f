package unnamed;

/**
 * A session that carries custom messages between the call's two ends: sends one (type and
 * content) and tells its listeners of each one received. P2pSession implements it.
 */
public interface CustomMessageCapable {

    interface CustomMessageListener {
        void onCustomMessage(String type, String content);
    }

    void addCustomMessageListener(CustomMessageListener listener);

    void removeCustomMessageListener(CustomMessageListener listener);

    void sendCustomMessage(String type, String content, ResultCallback6 callback);
}
