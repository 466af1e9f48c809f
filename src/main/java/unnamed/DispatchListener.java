package unnamed;

/**
 * Receives the result of a DingTalk authorization that the DingTalk app hands back to this app
 * through {@link EventDispatcher}.
 */
public interface DispatchListener {

    void onCallback(@NonNull3 DispatchEvent callback);
}
