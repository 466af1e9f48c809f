package unnamed;

/**
 * A named plugin on the editor's method channel: it handles a call's arguments and answers
 * through the callback. Plugins implement either {@link #handle} or {@link #onMethodCall} (the same
 * call under its two names); each default hands on to the other.
 */
public interface MethodChannelHandler {

    String getName();

    default void handle(Object arguments, Callback callback) {
        onMethodCall(arguments, callback::callback);
    }

    default void onMethodCall(Object arguments, Result result) {
        handle(arguments, result);
    }

    /** Receives the answer of one call. */
    interface Callback {
        void callback(Object result);
    }

    /** The answer callback under the name {@link #onMethodCall} uses. */
    interface Result extends Callback {
    }
}
