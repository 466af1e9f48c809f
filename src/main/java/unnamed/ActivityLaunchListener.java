package unnamed;

/**
 * Receives the events of the recorder screen (a type such as "record_action_showview" and its
 * payload). Senders call dispatch; a listener overrides onEvent or onState, each form handing on
 * to the next.
 */
public interface ActivityLaunchListener {

    default void dispatch(String type, Object payload) {
        onEvent(type, payload);
    }

    default void onEvent(String type, Object payload) {
        onState(type, payload);
    }

    default void onState(String type, Object payload) {
    }
}
