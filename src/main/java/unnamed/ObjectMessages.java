package unnamed;

/**
 * Describes an object for a failure message: its text followed by the message.
 */
public final class ObjectMessages {

    private ObjectMessages() {
    }

    public static String describe(Object object, String message) {
        return String.valueOf(object) + message;
    }
}
